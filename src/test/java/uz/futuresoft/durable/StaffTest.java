package uz.futuresoft.durable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import io.realm.Realm;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import uz.futuresoft.durable.DispatcherActivities.OrderActivity;
import uz.futuresoft.durable.Models.Detail;
import uz.futuresoft.durable.Models.Factory;
import uz.futuresoft.durable.Models.Orders;
import uz.futuresoft.durable.OperatorActivities.OperatorActivity;
import uz.futuresoft.durable.Utils.AndroidUtilities;

/** Helpers of the dispatcher's and operator's tests. */
public abstract class StaffTest extends AppTest {

    /**
     * Signs a seeded staff user in as a sign-out then LoginActivity leave it: no stored data, the
     * stored profile and the seeded token.
     */
    static void signedInAs(String login) {
        AndroidUtilities.logOut();
        boolean d = login.equals("dispatcher");
        String[] keys = {"userId", "type", "role", "name", "phone", "email", "description", "factory", "regDate"};
        String[] values = d
                ? new String[]{"2", "dispatcher", "Диспетчер", "Алишер Каримов", "+998 90 222 33 44", "dispatcher@example.com", "Диспетчер отдела продаж", "", "2018-06-15 09:00:00"}
                : new String[]{"3", "operator", "Оператор", "Сергей Иванов", "+998 90 333 44 55", "operator@example.com", "Оператор завода №1", "1", "2018-06-20 09:00:00"};
        for (int i = 0; i < keys.length; i++) AndroidUtilities.setPreference(keys[i], values[i]);
        AndroidUtilities.setPreference("username", login);
        AndroidUtilities.setPreference("accessToken", "seed-token-" + login);
        AndroidUtilities.setPreference("authorized", "true");
    }

    /** The home screen once the order list and the reference data have loaded. */
    static ActivityController<OperatorActivity> home() {
        ActivityController<OperatorActivity> c = Robolectric.buildActivity(OperatorActivity.class).setup();
        idleUntil(() -> list(c.get()).getCount() > 0 && Realm.getDefaultInstance().where(Factory.class).findFirst() != null);
        return c;
    }

    /** Opens an order as the user does: home, a tap on its row, the order screen with its details loaded. */
    static ActivityController<OrderActivity> openOrder(long id) {
        Intent intent;
        try (ActivityController<OperatorActivity> home = home()) {
            ListView list = list(home.get());
            int row = 0;
            while (((Orders) list.getAdapter().getItem(row)).getId() != id) row++;
            clickRow(list, row);
            intent = started(home.get());
        }
        ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class, intent).setup();
        settle();
        return c;
    }

    static ListView list(android.app.Activity activity) {
        return activity.findViewById(R.id.listView);
    }

    /** Runs posted work and waits until the loading dialog, if one is up, is gone. */
    static void settle() {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof ProgressDialog) idleUntil(() -> !d.isShowing());
    }

    /** Taps the order screen's tab at this position. */
    static void tab(OrderActivity activity, int position) {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(position));
        settle();
    }

    /** Taps the detail row with this title. */
    static void clickDetail(ListView list, String title) {
        int row = 0;
        while (!((Detail) list.getAdapter().getItem(row)).getTitle().equals(title)) row++;
        clickRow(list, row);
    }

    static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Asserts the latest alert says this, then closes it. */
    static void assertAlert(String message) {
        AlertDialog alert = latestAlert();
        assertEquals(message, shadowOf(alert).getMessage().toString());
        alert.dismiss();
    }

    /** Presses an alert's button and lets the work it posts run. */
    static void press(AlertDialog dialog, int which) {
        click(dialog.getButton(which));
        settle();
    }
}
