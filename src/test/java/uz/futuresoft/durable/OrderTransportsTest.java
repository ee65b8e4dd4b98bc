/*
 * Drives the operator's order screen through the add-truck form. A 30 m3 order is created,
 * accepted and given whole to factory 1 through the API. The test then checks that a blank volume,
 * a volume over 16 and a volume over the rest each raise an alert, while a 16 m3 load cuts the
 * rest from 30 to 14. load opens the form from the floating button, fills it, saves it and
 * settles, so each check sees the finished save.
 */
package uz.futuresoft.durable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import uz.futuresoft.durable.DispatcherActivities.OrderActivity;
import uz.futuresoft.durable.Network.NetworkInterface;
import uz.futuresoft.durable.Network.RetrofitClient;

/** Job 21: an operator loads trucks on an order, within its rest and a truck's 16 m3. */
public class OrderTransportsTest extends StaffTest {

    /** Opens the add-truck form, enters the volume, saves; the form is returned. */
    static AlertDialog load(OrderActivity a, String volume) {
        click(a.findViewById(R.id.fab));
        AlertDialog form = latestAlert();
        ((EditText) form.findViewById(R.id.volume)).setText(volume);
        click(form.findViewById(R.id.addBtn));
        // Without settle, the rest label and the list could still show their state from before the
        // save's request ended.
        settle();
        return form;
    }

    @Test
    public void loadsAreCheckedAgainstTheRestAndTheTruck() throws Exception {
        // A client's 30 m3 order, accepted and given whole to factory 1.
        NetworkInterface api = RetrofitClient.getRetrofitInstance().create(NetworkInterface.class);
        api.createOrder(null, "seed-token-client", "1", 30, false, "", "", "0", false, "", "", "", "", "", 0, 0, "", "", "", "", "").execute();
        api.acceptOrder(null, "seed-token-dispatcher", 5).execute();
        api.addOrderFactory(null, "seed-token-dispatcher", 5, 1, "01.10.2025 09:00", 30).execute();

        signedInAs("operator");
        try (ActivityController<OrderActivity> c = openOrder(5)) {
            OrderActivity a = c.get();
            tab(a, 1);
            assertEquals("Осталось: 30 м3", text(a, R.id.rest));
            // A lone dot holds no number, so it is refused with the same alert as an empty field.
            load(a, ".");
            assertAlert("Пожалуйста введите объем!");
            load(a, "17");
            assertAlert("Максимальное значение объема 16 м3");
            load(a, "16");
            assertEquals("Осталось: 14 м3", text(a, R.id.rest));
            click(a.findViewById(R.id.fab)); // a new form, saved without typing
            click(latestAlert().findViewById(R.id.addBtn));
            assertAlert("Пожалуйста введите объем!");
            // 15 fits a truck but not the rest: 30 minus 16 leaves 14.
            load(a, "15");
            assertAlert("Вы ввели объем больше чем положено. Положено максимум 14 м3");
            // Only the 16 m3 load reached the list and the server; no refused volume left a row.
            assertEquals(1, list(a).getAdapter().getCount());
            assertTrue(rows(list(a)).get(0).startsWith("01 A 101 AA | "));
            assertEquals(1, server.orders().get(4).transports().size());
            assertEquals(16, server.orders().get(4).transports().get(0).volume(), 0);
        }
    }
}
