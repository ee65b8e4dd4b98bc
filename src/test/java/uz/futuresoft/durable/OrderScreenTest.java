/*
 * Exercises the staff order screen, whose toolbar shows the order number and state and whose
 * second tab depends on the user type. A dispatcher may accept a new order and change its delivery
 * date. An operator may finish an order only once trucks carry its whole volume. Each action goes
 * through a confirmation or a form, and then the test waits for the test server's change to show
 * on screen. Detail rows open the dialer or the order's location on a map.
 */
package uz.futuresoft.durable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import uz.futuresoft.durable.DispatcherActivities.MapsActivity;
import uz.futuresoft.durable.DispatcherActivities.OrderActivity;
import uz.futuresoft.durable.DispatcherFragments.OrderFactoriesFragment;
import uz.futuresoft.durable.DispatcherFragments.OrderInfoFragment;
import uz.futuresoft.durable.OperatorFragments.OperatorTransportsFragment;

/** Jobs 18, 19 and 27: the order screen, its info tab and the order's location. */
public class OrderScreenTest extends StaffTest {

    /**
     * The fragment in the container is the tab currently shown.
     */
    static Fragment shown(OrderActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Checks the toolbar's title and state, both tab labels, and that the info tab is the one
     * shown.
     */
    static void assertScreen(OrderActivity a, String title, String state, String secondTab) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        assertEquals(title, toolbar.getTitle());
        assertEquals(state, toolbar.getSubtitle());
        TabLayout tabs = a.findViewById(R.id.tabs);
        assertEquals("Информация", tabs.getTabAt(0).getText());
        assertEquals(secondTab, tabs.getTabAt(1).getText());
        assertTrue(shown(a) instanceof OrderInfoFragment);
    }

    @Test
    public void dispatcherAcceptsANewOrderChangesItsDateAndDialsThePerson() {
        signedInAs("dispatcher");
        try (ActivityController<OrderActivity> c = openOrder(1)) {
            OrderActivity a = c.get();
            assertScreen(a, "Заказ #1", "Новый", "Заводы");
            // On a new order, a dispatcher sees accept and not finish.
            assertEquals(View.GONE, a.findViewById(R.id.finishBtn).getVisibility());
            assertEquals(View.VISIBLE, a.findViewById(R.id.acceptBtn).getVisibility());
            click(a.findViewById(R.id.acceptBtn));
            press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
            // The accept request is answered asynchronously, so the test waits for the new state
            // to appear in the subtitle.
            idleUntil(() -> "Принят".equals(((Toolbar) a.findViewById(R.id.toolbar)).getSubtitle()));
            assertEquals(View.GONE, a.findViewById(R.id.acceptBtn).getVisibility());
            // The server now holds state code 2 for the order shown as accepted.
            assertEquals(2, server.orders().get(0).stateCode());
            ListView list = list(a);
            assertTrue(rows(list).contains("Статус | Принят"));

            clickDetail(list, "Дата доставки");
            AlertDialog form = latestAlert();
            assertEquals("15.09.2025", ((EditText) form.findViewById(R.id.date)).getText().toString());
            click(form.findViewById(R.id.date));
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Months count from 0 here, so 9 is October and the date becomes 01.10.2025.
            picker.updateDate(2025, 9, 1);
            click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
            click(form.findViewById(R.id.saveBtn));
            settle();
            assertFalse(form.isShowing());
            // Only the date changed: the earlier 09:00 time is kept, and the server stores the
            // value year first.
            assertEquals("2025-10-01 09:00:00", server.orders().get(0).deliveryDate());
            assertTrue(rows(list).contains("Дата доставки | 01.10.2025 09:00"));

            clickDetail(list, "Ответственное лицо");
            // The responsible-person row dials that person's phone.
            Intent dial = started(a);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:+998 90 123 45 67", dial.getDataString());

            tab(a, 1);
            assertTrue(shown(a) instanceof OrderFactoriesFragment);
            // Turned, the screen comes back on the info tab of the same order.
            c.recreate();
            // Settled so the rebuilt screen has reloaded the order before it is checked.
            settle();
            assertScreen(c.get(), "Заказ #1", "Принят", "Заводы");
            // The list is looked up again on the new activity, and it still shows the saved date.
            assertTrue(rows(list(c.get())).contains("Дата доставки | 01.10.2025 09:00"));
        }
    }

    @Test
    public void operatorFinishesOnlyWhenTrucksCarryTheWholeVolume() {
        signedInAs("operator");
        try (ActivityController<OrderActivity> c = openOrder(2)) {
            OrderActivity a = c.get();
            assertScreen(a, "Заказ #2", "В процессе", "Транспорт");
            assertEquals(View.GONE, a.findViewById(R.id.acceptBtn).getVisibility());
            assertEquals(View.VISIBLE, a.findViewById(R.id.finishBtn).getVisibility());
            click(a.findViewById(R.id.finishBtn));
            // Order 2 still has 12 m3 unprocessed, so finishing is refused with that amount and
            // the state code stays 3.
            assertAlert("Вы не сможете закрыть заказ пока не обработаете его полностью. Вы еще не обработали 12 м3");
            assertEquals(3, server.orders().get(1).stateCode());

            // The trucks tab: the rest loaded, then the tab is full.
            tab(a, 1);
            assertTrue(shown(a) instanceof OperatorTransportsFragment);
            assertEquals("Осталось: 12 м3", text(a, R.id.rest));
            // Loading all 12 m3 onto a truck empties the rest.
            AlertDialog form = OrderTransportsTest.load(a, "12");
            assertFalse(form.isShowing());
            assertEquals("Осталось: 0 м3", text(a, R.id.rest));
            assertEquals(2, list(a).getAdapter().getCount());
            click(a.findViewById(R.id.fab));
            // With nothing left, the add button is refused instead of opening a form.
            assertAlert("Вес объем этого заказа распределено!");

            tab(a, 0);
            click(a.findViewById(R.id.finishBtn));
            AlertDialog confirm = latestAlert();
            press(confirm, DialogInterface.BUTTON_POSITIVE);
            idleUntil(() -> "Завершен".equals(((Toolbar) a.findViewById(R.id.toolbar)).getSubtitle()));
            // A finished order's state code on the server is 5, and the finish button hides.
            assertEquals(5, server.orders().get(1).stateCode());
            assertEquals(View.GONE, a.findViewById(R.id.finishBtn).getVisibility());
        }
    }

    @Test
    public void acceptOnlyForADispatcherOnANewOrderAndDateOnlyForADispatcher() {
        signedInAs("dispatcher");
        try (ActivityController<OrderActivity> c = openOrder(2)) {
            // Order 2 is in progress, so a dispatcher sees neither button.
            assertEquals(View.GONE, c.get().findViewById(R.id.acceptBtn).getVisibility());
            assertEquals(View.GONE, c.get().findViewById(R.id.finishBtn).getVisibility());
        }
        signedInAs("operator");
        try (ActivityController<OrderActivity> c = openOrder(4)) {
            OrderActivity a = c.get();
            assertEquals(View.GONE, a.findViewById(R.id.acceptBtn).getVisibility());
            assertEquals(View.VISIBLE, a.findViewById(R.id.finishBtn).getVisibility());
            // Tapping the date row as an operator must not open a new dialog, so the latest dialog
            // stays the same object.
            AlertDialog before = latestAlert();
            clickDetail(list(a), "Дата доставки");
            assertSame(before, latestAlert());
        }
    }

    @Test
    public void addressRowOpensTheOrderLocationWithItsMarker() {
        signedInAs("dispatcher");
        Intent intent;
        try (ActivityController<OrderActivity> c = openOrder(1)) {
            clickDetail(list(c.get()), "Адрес");
            // The started intent is kept so the map screen can be built from it after this screen
            // closes.
            intent = started(c.get());
        }
        assertEquals(MapsActivity.class.getName(), intent.getComponent().getClassName());
        try (ActivityController<MapsActivity> c = Robolectric.buildActivity(MapsActivity.class, intent).setup()) {
            MapsActivity a = c.get();
            assertEquals("ЖК «Бахор»", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle());
            GoogleMap map = mapOf((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map));
            // The map shows one marker at the order's point, titled with the object name, and
            // centres the camera on it.
            assertEquals(1, map.getMarkers().size());
            assertEquals(new LatLng(41.3645, 69.2873), map.getMarkers().get(0).getPosition());
            assertEquals("ЖК «Бахор»", map.getMarkers().get(0).getTitle());
            assertEquals(new LatLng(41.3645, 69.2873), map.getCameraPosition().target);
        }
    }
}
