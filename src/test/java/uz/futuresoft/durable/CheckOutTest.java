/*
 * Drives checkout from a saved draft through to the done screen. The confirm helper stores a draft
 * as JSON in the "form" preference, opens the checkout screen, compares its summary rows, taps
 * confirm and returns the intent of the screen it opens. The tests then check the order the server
 * recorded, the contacts saved in Realm and what remains of the draft. The server starts with four
 * orders, so a new order gets id 5 and index 4. A closing test checks that the done screen shows
 * the number it is given and that its back button returns home.
 */
package uz.futuresoft.durable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import apiserver.ApiServer;

import com.google.gson.Gson;

import io.realm.Realm;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import uz.futuresoft.durable.ClientActivities.CheckOutActivity;
import uz.futuresoft.durable.ClientActivities.DoneActivity;
import uz.futuresoft.durable.ClientActivities.MainActivity;
import uz.futuresoft.durable.Models.Objects;
import uz.futuresoft.durable.Models.OrderForm;
import uz.futuresoft.durable.Models.Persons;
import uz.futuresoft.durable.Utils.AndroidUtilities;

/** Jobs 7 and 8: checkout of the draft and the done screen. */
public class CheckOutTest extends ClientTest {

    /**
     * Draft fields shared by both orders, written as the inside of a JSON object; confirm wraps
     * them in braces.
     */
    private static final String PRODUCT = "productId: 2, productName: 'Бетон М300', productUnit: 'м3', volume: 12";

    /** Checks out the given draft: its rows, then confirm; returns the intent of the screen opened. */
    private static Intent confirm(String draft, String... rows) {
        // The screen reads the draft while setup runs, so the preference must be written before
        // the activity is built.
        AndroidUtilities.setPreference("form", "{" + draft + "}");
        try (ActivityController<CheckOutActivity> c = Robolectric.buildActivity(CheckOutActivity.class).setup()) {
            CheckOutActivity activity = c.get();
            // The whole list is compared in order, so a missing, extra or reordered row fails.
            assertEquals(List.of(rows), rows(activity.findViewById(R.id.listView)));
            click(activity.findViewById(R.id.confirmBtn));
            // Confirm waits for the server's answer before finishing, so the started intent is
            // read only after finishing.
            idleUntil(activity::isFinishing);
            return started(activity);
        }
    }

    @Test
    public void deliveryOrderIsCreatedWithItsContactsSaved() {
        // With delivery, the day-month-year date and the time reach the server as one
        // year-month-day string with seconds. The pump code shows as its label row.
        Intent done = confirm(PRODUCT + ", isWithDelivery: true, date: '15.01.2030', time: '10:30', interval: '01:00',"
                        + " objectName: 'ЖК «Бахор»', regionId: 1, regionName: 'Юнусабадский район', street: 'ул. Амира Темура',"
                        + " home: '107', latitude: 41.35, longitude: 69.3, personName: 'Рустам Назаров',"
                        + " personPhone: '+998 90 123 45 67', isWithPump: true, pump: 's'",
                "Продукт | Бетон М300", "Объем | 12.0 м3", "Дата и время доставки | 15.01.2030 10:30",
                "Интервал поставки | 01:00", "Название объекта | ЖК «Бахор»", "Адрес | Юнусабадский район, ул. Амира Темура, 107",
                "Локация", "Ответственное лицо | Рустам Назаров, +998 90 123 45 67", "С автобетононасосом (POMPA) | Стационарный");
        assertEquals(DoneActivity.class.getName(), done.getComponent().getClassName());
        // The new order is the fifth on the server, so its id is 5 and it sits at index 4.
        assertEquals(5, done.getLongExtra("id", 0));

        ApiServer.Order order = server.orders().get(4);
        assertEquals("client", order.clientLogin());
        assertEquals(2, order.productId());
        assertEquals("2030-01-15 10:30:00", order.deliveryDate());
        assertEquals("+998 90 123 45 67", order.personPhone());
        assertEquals("s", order.pump());
        // A delivery order also stores its person and object locally, including the picked
        // coordinates.
        assertEquals("Рустам Назаров", Realm.getDefaultInstance().where(Persons.class).findFirst().getName());
        assertEquals(41.35, Realm.getDefaultInstance().where(Objects.class).findFirst().getLatitude(), 0);
        // The draft forgets the product and dates, keeps the address.
        OrderForm left = new Gson().fromJson(AndroidUtilities.getPreference("form", null), OrderForm.class);
        // productId falls back to 0 and date to an empty string, which gives the double space,
        // while the street stays for the next order.
        assertEquals("0  ул. Амира Темура", left.productId + " " + left.date + " " + left.street);
    }

    @Test
    public void pickupOrderSavesNoEmptyContactsAndOfflineIsRefused() {
        // A pickup draft has no delivery fields, so only product, volume and note rows appear.
        Intent done = confirm(PRODUCT + ", description: 'Самовывоз'",
                "Продукт | Бетон М300", "Объем | 12.0 м3", "Примечания к заказу | Самовывоз");
        assertEquals(5, done.getLongExtra("id", 0));
        assertFalse(server.orders().get(4).withDelivery());
        // No person or object is stored, because the draft holds no contact fields.
        assertEquals(0, Realm.getDefaultInstance().where(Persons.class).findAll().size());
        assertEquals(0, Realm.getDefaultInstance().where(Objects.class).findAll().size());

        // The second screen reopens the draft left over from the first checkout. Offline, confirm
        // only shows a toast, and the server still has its four seeded orders plus the pickup.
        offline();
        try (ActivityController<CheckOutActivity> c = Robolectric.buildActivity(CheckOutActivity.class).setup()) {
            click(c.get().findViewById(R.id.confirmBtn));
            assertEquals("Пожалуйста проверьте подключение к интернету", ShadowToast.getTextOfLatestToast());
            assertEquals(5, server.orders().size());
        }
    }

    @Test
    public void doneShowsNumberAndGoesBackHome() {
        // The done screen reads "id" with getLongExtra, so the extra must be a long.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoneActivity.class).putExtra("id", 7L);
        try (ActivityController<DoneActivity> c = Robolectric.buildActivity(DoneActivity.class, intent).setup()) {
            DoneActivity activity = c.get();
            assertEquals("Ваш заказ #7 принят", text(activity, R.id.orderId));
            click(activity.findViewById(R.id.backBtn));
            assertTrue(activity.isFinishing());
            Intent home = started(activity);
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            // CLEAR_TOP is tested as a bit of the flags, because other flags may be set too.
            assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }
}
