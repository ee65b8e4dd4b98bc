/*
 * Drives the factories tab of a dispatcher's order. A form adds, edits or deletes a factory's
 * share, and each save must keep the shares within the order's volume. After every change the test
 * checks the remaining-volume label, the list rows and the shares stored on the test server.
 */
package uz.futuresoft.durable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import uz.futuresoft.durable.DispatcherActivities.OrderActivity;

/** Job 20: a dispatcher shares an order's volume among factories. */
public class OrderFactoriesTest extends StaffTest {

    /** Enters the volume in the open form and saves it. */
    static void save(AlertDialog form, String volume) {
        ((EditText) form.findViewById(R.id.volume)).setText(volume);
        click(form.findViewById(R.id.addBtn));
        // Waits for the save request and the screen's refresh before the caller checks the result.
        settle();
    }

    @Test
    public void addEditAndDeleteWithinTheOrdersVolume() {
        signedInAs("dispatcher");
        try (ActivityController<OrderActivity> c = openOrder(1)) {
            OrderActivity a = c.get();
            tab(a, 1);
            ListView list = list(a);
            // Order 1 holds 12 m3 and starts with no factories.
            assertEquals("Осталось: 12 м3", text(a, R.id.rest));
            assertEquals(View.VISIBLE, a.findViewById(R.id.empty).getVisibility());

            click(a.findViewById(R.id.fab));
            AlertDialog form = latestAlert();
            save(form, "");
            assertAlert("Пожалуйста введите объем!");
            // A lone dot is refused like an empty field rather than accepted as a number.
            save(form, ".");
            assertAlert("Пожалуйста введите объем!");
            save(form, "13");
            assertAlert("Вы ввели объем больше чем положено. Положено максимум 12 м3");
            // Saving 5 of 12 leaves 7.
            save(form, "5");
            assertFalse(form.isShowing());
            assertEquals("Осталось: 7 м3", text(a, R.id.rest));
            assertEquals(List.of("Завод №1 | 15.09.2025 09:00, 5.0 м3"), rows(list));

            // Editing may use the row's own volume besides the rest.
            clickRow(list, 0);
            form = latestAlert();
            assertEquals("5.0", ((EditText) form.findViewById(R.id.volume)).getText().toString());
            // When editing, the limit is the 7 left plus this row's own 5, so 13 is refused and 12
            // is quoted as the maximum.
            save(form, "13");
            assertAlert("Вы ввели объем больше чем положено. Положено максимум 12 м3");
            // Replacing 5 with 8 leaves 12 minus 8, that is 4.
            save(form, "8");
            assertFalse(form.isShowing());
            assertEquals("Осталось: 4 м3", text(a, R.id.rest));
            assertEquals(8, server.orders().get(0).factories().get(0).volume(), 0);

            clickRow(list, 0);
            click(latestAlert().findViewById(R.id.deleteBtn));
            // Deletion asks for confirmation before the share is removed.
            press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
            assertEquals("Осталось: 12 м3", text(a, R.id.rest));
            assertEquals(View.VISIBLE, a.findViewById(R.id.empty).getVisibility());
            assertEquals(0, server.orders().get(0).factories().size());
        }
    }
}
