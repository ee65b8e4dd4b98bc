/*
 * Fills the client's new-order form step by step and checks that checkout is refused with a toast
 * until every field the chosen options require is valid. A completed form is saved as a JSON draft
 * in preferences, and reopening the form restores it. A point chosen on the map screen is written
 * to the same draft. Both the order form and the open add-object dialog pick that point up on
 * their next refresh.
 */
package uz.futuresoft.durable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import io.realm.Realm;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uz.futuresoft.durable.ClientActivities.CheckOutActivity;
import uz.futuresoft.durable.ClientActivities.ObjectsActivity;
import uz.futuresoft.durable.ClientActivities.OrderActivity;
import uz.futuresoft.durable.ClientActivities.ShowOnMapActivity;
import uz.futuresoft.durable.Models.Objects;
import uz.futuresoft.durable.Models.OrderForm;
import uz.futuresoft.durable.Utils.AndroidUtilities;

/** Jobs 5 and 6: the new-order form and a point picked on the map. */
public class OrderFormTest extends ClientTest {

    @Before
    public void openHome() {
        // Every test starts from the client home loaded by the shared base class.
        loadHome();
    }

    private static OrderForm draft() {
        // Reads the draft that the form stores as JSON under the "form" preference, so the tests
        // can check what the screen saved.
        return new Gson().fromJson(AndroidUtilities.getPreference("form", null), OrderForm.class);
    }

    /** Taps a field that opens a list dialog and picks a row. */
    private static void pick(OrderActivity activity, int id, int row) {
        // The tapped field opens a dialog, and the row at the given position in its list is
        // clicked.
        click(activity.findViewById(id));
        clickRow(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView), row);
    }

    private static void setTime(OrderActivity activity, int id, int hour, int minute) {
        click(activity.findViewById(id));
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the picker's value directly, then confirms it as a user would.
        dialog.updateTime(hour, minute);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void assertRefused(OrderActivity activity) {
        // Cleared first so the check reads the toast this tap raises.
        ShadowToast.reset();
        click(activity.findViewById(R.id.checkOutBtn));
        assertEquals("Пожалуйста заполните все обязательные поля.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void formIsCheckedKeptAsDraftAndGoesToCheckout() {
        // A date in the next year stays in the future whenever the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        try (ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class).setup()) {
            OrderActivity a = c.get();
            idle();
            assertRefused(a);
            // Row 1 is the product that the draft stores as id 2.
            pick(a, R.id.productEditText, 1);
            assertEquals("Бетон М300 м3", text(a, R.id.productEditText) + " " + text(a, R.id.volumeUnit));
            assertRefused(a); // no volume yet
            type(a, R.id.volumeEditText, ".");
            assertRefused(a); // not a number
            // 12.5 shows that decimal volumes are accepted and kept as typed in the draft.
            type(a, R.id.volumeEditText, "12.5");

            // Turning on delivery reveals a block of fields that then also become required.
            click(a.findViewById(R.id.withDelivery));
            assertEquals(View.VISIBLE, a.findViewById(R.id.deliveryBlock).getVisibility());
            assertRefused(a);
            click(a.findViewById(R.id.deliveryDateEditText));
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Calendar months count from 0, so the constant is used rather than 1.
            date.updateDate(year, Calendar.JANUARY, 15);
            click(date.getButton(DialogInterface.BUTTON_POSITIVE));
            setTime(a, R.id.deliveryTimeEditText, 10, 30);
            assertEquals("15.01." + year + " 10:30", text(a, R.id.deliveryDateEditText) + " " + text(a, R.id.deliveryTimeEditText));
            assertRefused(a); // no interval yet
            // The interval is picked on a time dialog and saved as hours and minutes.
            setTime(a, R.id.deliveryIntervalEditText, 1, 0);
            // Region row 0 is stored as region id 1.
            pick(a, R.id.objectRegionEditText, 0);
            type(a, R.id.objectStreetEditText, "ул. Амира Темура");
            type(a, R.id.personPhoneEditText, "+998 90 123 45 67");

            // Turning on a pump makes a pump type required; the one checked next is stored as 48.
            click(a.findViewById(R.id.withPump));
            assertRefused(a); // no pump type
            ((RadioGroup) a.findViewById(R.id.pumpTypes)).check(R.id.pump48);
            // Every required field is now filled, so checkout opens.
            click(a.findViewById(R.id.checkOutBtn));
            assertEquals(CheckOutActivity.class.getName(), started(a).getComponent().getClassName());
        }
        // The draft is read after the screen has closed, showing it was saved on the way to
        // checkout.
        OrderForm form = draft();
        assertEquals("2 12.5 1 48", form.productId + " " + form.volume + " " + form.regionId + " " + form.pump);
        assertEquals("15.01." + year + " 10:30 01:00", form.date + " " + form.time + " " + form.interval);
        assertEquals("+998 90 123 45 67", form.personPhone);

        // The draft comes back when the form is opened again.
        try (ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class).setup()) {
            OrderActivity a = c.get();
            idle();
            assertEquals("Бетон М300 12.5", text(a, R.id.productEditText) + " " + text(a, R.id.volumeEditText));
            assertEquals("01:00", text(a, R.id.deliveryIntervalEditText));
            assertEquals("+998 90 123 45 67", text(a, R.id.personPhoneEditText));
            assertEquals(R.id.pump48, ((RadioGroup) a.findViewById(R.id.pumpTypes)).getCheckedRadioButtonId());
        }
    }

    @Test
    public void mapPointReachesOrderFormAndNewObject() {
        // Both screens are opened first, so each must pick up the map point when it next refreshes
        // rather than when it is created.
        try (ActivityController<OrderActivity> order = Robolectric.buildActivity(OrderActivity.class).setup();
             ActivityController<ObjectsActivity> objects = Robolectric.buildActivity(ObjectsActivity.class).setup()) {
            idle();
            click(order.get().findViewById(R.id.withDelivery));
            click(order.get().findViewById(R.id.showOnMap));
            assertEquals(ShowOnMapActivity.class.getName(), started(order.get()).getComponent().getClassName());
            click(objects.get().findViewById(R.id.fab));
            AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();

            LatLng point = new LatLng(41.35, 69.3);
            try (ActivityController<ShowOnMapActivity> c = Robolectric.buildActivity(ShowOnMapActivity.class).setup()) {
                GoogleMap map = mapOf((SupportMapFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.map));
                // The map opens on a fixed default point before any draft point exists.
                assertEquals(new LatLng(41.311380, 69.279582), map.getCameraPosition().target);
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 15)); // the user drags the map
                // The select button takes the point under the camera, so the moved-to point is the
                // one saved.
                click(c.get().findViewById(R.id.selectBtn));
                assertTrue(c.get().isFinishing());
            }
            // The order form keeps the point and shows its preview when it returns.
            order.pause().resume();
            idle();
            assertEquals(point, new LatLng(draft().latitude, draft().longitude));
            assertEquals(View.VISIBLE, order.get().findViewById(R.id.mapImageView).getVisibility());

            // The open "add object" dialog shows it and saves it with the object.
            assertEquals(View.VISIBLE, add.findViewById(R.id.mapImageView).getVisibility());
            set(add, R.id.name, "Склад №3");
            ((Spinner) add.findViewById(R.id.region)).setSelection(3);
            set(add, R.id.street, "ул. Янги Сергели");
            set(add, R.id.home, "15");
            // Spinner position 3, set above, is the region checked on the saved object.
            click(add.findViewById(R.id.addBtn));
            // The saved object is read back from Realm to check its region and point.
            Objects saved = Realm.getDefaultInstance().where(Objects.class).findFirst();
            assertEquals("Сергелийский район", saved.getRegion());
            assertEquals(point, new LatLng(saved.getLatitude(), saved.getLongitude()));
        }
    }
}
