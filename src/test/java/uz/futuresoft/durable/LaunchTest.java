/*
 * Starts the splash screen under successive stored sign-in preferences and checks which screen it
 * hands off to. Preferences set earlier in the test carry over to later launches, so the order of
 * the steps matters.
 */
package uz.futuresoft.durable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import uz.futuresoft.durable.ClientActivities.MainActivity;
import uz.futuresoft.durable.OperatorActivities.OperatorActivity;
import uz.futuresoft.durable.Utils.AndroidUtilities;

/** Job 1: the launcher routes by sign-in state and user type. */
public class LaunchTest extends AppTest {

    /**
     * Runs the splash screen through setup, requires it to have finished already, and returns the
     * class name of the activity it started.
     */
    private String launch() {
        try (ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup()) {
            Activity splash = controller.get();
            assertTrue(splash.isFinishing());
            return started(splash).getComponent().getClassName();
        }
    }

    @Test
    public void routesSignedOutToLoginAndSignedInToTheirHome() {
        assertEquals(LoginActivity.class.getName(), launch());

        // Once authorized is set, the stored type alone picks the home screen.
        AndroidUtilities.setPreference("authorized", "true");
        AndroidUtilities.setPreference("type", "client");
        assertEquals(MainActivity.class.getName(), launch());
        AndroidUtilities.setPreference("type", "dispatcher");
        assertEquals(OperatorActivity.class.getName(), launch());
    }
}
