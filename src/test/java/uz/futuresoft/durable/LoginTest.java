/*
 * Drives the sign-in screen against the test server. Each credential pair is typed and the button
 * tapped. The outcome is read either as a toast or as the screen finishing with a started
 * activity. A successful sign-in also leaves the profile in stored preferences, while a refusal
 * leaves the screen open and stores nothing. The registration dialog's two buttons are checked for
 * the intents they fire.
 */
package uz.futuresoft.durable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import uz.futuresoft.durable.ClientActivities.MainActivity;
import uz.futuresoft.durable.OperatorActivities.OperatorActivity;
import uz.futuresoft.durable.Utils.AndroidUtilities;

/** Jobs 2 and 3: signing in and the registration instructions. */
public class LoginTest extends AppTest {

    /** Fills the form, taps the button and waits for the answer: a toast or the screen closing. */
    private static LoginActivity auth(LoginActivity activity, String login, String password) {
        // Cleared first so that the wait below and later toast checks see only the toast this
        // attempt raises, not one left by an earlier attempt.
        ShadowToast.reset();
        type(activity, R.id.login, login);
        type(activity, R.id.password, password);
        click(activity.findViewById(R.id.authBtn));
        // Sign-in answers asynchronously, so this idles until the screen closes on success or a
        // toast appears on refusal.
        idleUntil(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
        return activity;
    }

    private static String routed(String login, String password) {
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity activity = auth(c.get(), login, password);
            // Only a finished screen counts as a successful sign-in here.
            assertTrue(activity.isFinishing());
            return started(activity).getComponent().getClassName();
        }
    }

    @Test
    public void usersAreRoutedByTypeWithProfileStored() {
        assertEquals(OperatorActivity.class.getName(), routed("dispatcher", "dispatcher123"));
        assertEquals(OperatorActivity.class.getName(), routed("operator", "operator123"));
        assertEquals(MainActivity.class.getName(), routed("client", "client123"));
        // The last sign-in was the client's, so the stored preferences hold that user's token and
        // profile as the server returned them.
        assertEquals(server.tokenOf("client"), AndroidUtilities.getPreference("accessToken", null));
        assertEquals("1", AndroidUtilities.getPreference("userId", null));
        assertEquals("client", AndroidUtilities.getPreference("type", null));
        assertEquals("ООО «СтройИнвест»", AndroidUtilities.getPreference("name", null));
        assertTrue(AndroidUtilities.isAuth());
    }

    @Test
    public void emptyFieldsWrongPasswordAndOfflineAreRefused() {
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity activity = c.get();
            // A password made only of spaces counts as empty.
            auth(activity, "client", "  ");
            assertEquals("Пожалуйста введите все данные.", ShadowToast.getTextOfLatestToast());
            auth(activity, "client", "wrong");
            assertEquals("Неверный логин или пароль.", ShadowToast.getTextOfLatestToast());
            // Once offline, even the correct password is refused, with the connection message
            // rather than the wrong-password one.
            offline();
            auth(activity, "client", "client123");
            assertEquals("Пожалуйста проверьте подключение к интернету", ShadowToast.getTextOfLatestToast());

            // After all three refusals the screen stays open, starts nothing and stores no
            // sign-in.
            assertFalse(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(AndroidUtilities.isAuth());
        }
    }

    @Test
    public void registrationDialogOpensMapAndDialer() {
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity activity = c.get();
            // The two arrays are paired by index: the button at i must fire the action and data at
            // row i.
            int[] buttons = {R.id.onMapBtn, R.id.callBtn};
            String[][] expected = {{Intent.ACTION_VIEW, "https://maps.example/office"}, {Intent.ACTION_DIAL, "tel:+000000000000"}};
            for (int i = 0; i < 2; i++) {
                // The dialog is reopened on each round because tapping either button closes it.
                click(activity.findViewById(R.id.regBtn));
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals("Инструкция по регистрации", shadowOf(dialog).getTitle().toString());
                click(dialog.findViewById(buttons[i]));
                assertFalse(dialog.isShowing());
                Intent intent = started(activity);
                assertEquals(expected[i][0], intent.getAction());
                assertEquals(expected[i][1], intent.getDataString());
            }
        }
    }
}
