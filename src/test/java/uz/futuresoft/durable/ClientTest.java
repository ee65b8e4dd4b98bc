package uz.futuresoft.durable;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import io.realm.Realm;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import uz.futuresoft.durable.ClientActivities.MainActivity;
import uz.futuresoft.durable.Models.Regions;

/** Base of the client screens' tests: the client "client" is signed in through the login screen. */
public abstract class ClientTest extends AppTest {

    @Before
    public void signInClient() {
        signIn("client", "client123");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Opens the home, which stores the products and regions that the order form and objects offer. */
    static void loadHome() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            idleUntil(() -> Realm.getDefaultInstance().where(Regions.class).findAll().size() == 4);
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void set(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }
}
