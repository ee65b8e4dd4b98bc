package uz.futuresoft.durable;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import uz.futuresoft.durable.ClientActivities.MainActivity;
import uz.futuresoft.durable.OperatorActivities.OperatorActivity;
import uz.futuresoft.durable.Utils.AndroidUtilities;

/**
 * Launcher. A signed-out user goes to the login screen, a signed-in one to the home of the stored
 * "type"; the splash screen then closes.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Class home = LoginActivity.class;
        if (AndroidUtilities.isAuth()) {
            home = "client".equals(AndroidUtilities.getPreference("type", "")) ? MainActivity.class : OperatorActivity.class;
        }
        startActivity(new Intent(this, home));
        finish();
    }
}
