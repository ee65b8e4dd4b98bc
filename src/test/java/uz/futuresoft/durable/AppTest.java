package uz.futuresoft.durable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import apiserver.ApiServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the app's tests: the API server stand-in runs on the app's own server setting for each
 * test, seeded afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_url));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, waiting for network callbacks. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view and lets the posted work (and ButterKnife's debounce reset) run. */
    public static void click(View view) {
        idle();
        view.performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void clickRow(ListView listView, int position) {
        idle();
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
        idle();
    }

    /** Each row of the list as its visible texts joined by " | ". */
    public static List<String> rows(ListView listView) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(listView.getAdapter().getView(i, null, listView), texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The map that a map fragment hands to its callbacks (the stand-in keeps markers and camera). */
    public static GoogleMap mapOf(SupportMapFragment fragment) {
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        assertNotNull("map not ready", map[0]);
        return map[0];
    }

    /** Takes the device offline. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The intent of the activity that the given one started last. */
    public static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /** Signs in through the login screen as a user does. */
    public static void signIn(String login, String password) {
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity activity = controller.get();
            type(activity, R.id.login, login);
            type(activity, R.id.password, password);
            click(activity.findViewById(R.id.authBtn));
            idleUntil(activity::isFinishing);
        }
    }
}
