/*
 * Shows a settings menu as a list of four entries and opens the matching screen when one is
 * tapped. onCreate sets up the toolbar, the status bar colour and the list. Each list item carries
 * an action key alongside its label. The click listener reads the key of the tapped item and
 * passes the target activity class to goTo, which starts it with custom animations. Back and the
 * toolbar up arrow both leave through onBackPressed, so both use the same exit animation.
 */
package uz.futuresoft.durable.ClientActivities;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import uz.futuresoft.durable.Adapters.SettingsAdapter;
import uz.futuresoft.durable.Models.Settings;
import uz.futuresoft.durable.R;
import uz.futuresoft.durable.Utils.AndroidUtilities;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Holds the activity itself so the anonymous listener and Runnable can reach it where this
     * would refer to the inner object.
     */
    private Context mContext;
    /**
     * Order here is the order on screen; the click handler indexes into this same list by
     * position, so the adapter's list and this one must stay in step.
     */
    private List<Settings> list  = new ArrayList<>();
    private SettingsAdapter adapter;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.listView) ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        mContext = this;

        toolbar.setTitle("Настройки");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Window window = this.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        // The first argument is the action key matched in the click switch below; the second is
        // the visible label.
        list.add(new Settings("objects", "Мои объекты"));
        list.add(new Settings("person", "Ответственные лица"));
        list.add(new Settings("feedback", "Обратная связь"));
        list.add(new Settings("about", "О программе"));

        adapter = new SettingsAdapter(mContext, list);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // A key not listed in the switch falls through, and the tap then does nothing.
                switch (list.get(i).getAction()) {
                    case "objects":
                        goTo(ObjectsActivity.class);
                        break;
                    case "person":
                        goTo(PersonsActivity.class);
                        break;
                    case "feedback":
                        goTo(FeedbackActivity.class);
                        break;
                    case "about":
                        goTo(AboutActivity.class);
                        break;
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the closing transition replaces the default one.
        overridePendingTransition(R.anim.anim_out2, R.anim.anim_out);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routing the up arrow through back gives it the same finish and animation; returning true
        // marks the event as handled.
        onBackPressed();
        return true;
    }

    private void goTo(final Class activityClass) {
        // The start is posted to the UI thread, with enter and exit animations bundled into the
        // launch options.
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext, activityClass);
                Bundle bundle = ActivityOptions.makeCustomAnimation(
                        mContext,
                        R.anim.animation, R.anim.animation2).toBundle();
                startActivity(intent, bundle);
            }
        });
    }

}
