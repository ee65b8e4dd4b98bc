/*
 * Shows the app's version name and build number on a screen the user can leave with back or the
 * toolbar arrow. onCreate binds the views, sets up the toolbar, then reads both values from the
 * package manager into the fields. If that lookup fails, the fields keep their defaults of "1.0"
 * and 1. The values are then written into the two labels. Back and toolbar-up both exit with the
 * same animation.
 */
package uz.futuresoft.durable.ClientActivities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uz.futuresoft.durable.R;

public class AboutActivity extends AppCompatActivity {
    @BindView(R.id.version)
    TextView versionTextView;
    @BindView(R.id.code)
    TextView codeTextView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private Context mContext;

    private String version = "1.0";
    private int code = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must run after setContentView so the bound views exist; the toolbar and both labels are
        // used just below.
        ButterKnife.bind(this);
        mContext = this;

        toolbar.setTitle("О программе");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));

        // Flag 0 asks for no extra package details, since only the version name and code are read.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            code = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionTextView.setText("Версия: " + version);
        codeTextView.setText("Номер сборки: " + String.valueOf(code));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_out2, R.anim.anim_out);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar up arrow through onBackPressed so the exit animation also plays;
        // returning true marks the event handled.
        onBackPressed();
        return true;
    }
}
