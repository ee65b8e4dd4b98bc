/*
 * Tests the client settings list and the screens it opens: objects, persons, feedback and about.
 * Object and person dialogs are driven through add, failed validation, save, edit via a bottom
 * sheet and delete with confirmation. Between steps, the order form is opened to check that the
 * saved entry is offered in its picker. Objects need the regions that loadHome stores, so that
 * test opens home first. Feedback is checked for missing fields, a successful send recorded by the
 * server and an offline refusal.
 */
package uz.futuresoft.durable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import apiserver.ApiServer;

import io.realm.Realm;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uz.futuresoft.durable.ClientActivities.AboutActivity;
import uz.futuresoft.durable.ClientActivities.FeedbackActivity;
import uz.futuresoft.durable.ClientActivities.ObjectsActivity;
import uz.futuresoft.durable.ClientActivities.OrderActivity;
import uz.futuresoft.durable.ClientActivities.PersonsActivity;
import uz.futuresoft.durable.ClientActivities.SettingsActivity;
import uz.futuresoft.durable.Models.Objects;
import uz.futuresoft.durable.Models.Persons;
import uz.futuresoft.durable.Utils.LocationEvent;

/** Jobs 11 to 15: settings and the screens it opens. */
public class ClientSettingsTest extends ClientTest {

    /**
     * Toast shown when an add/edit dialog is saved with a required field empty.
     */
    private static final String REQUIRED = "Пожалуйста заполните все обязательные поля.";

    /** Taps a row, then the bottom sheet's entry (edit or delete). */
    private static void sheet(ListView list, int row, int entry) {
        clickRow(list, row);
        // The row tap shows the bottom sheet as the latest dialog. entry is its edit or delete
        // item ID.
        click(ShadowDialog.getLatestDialog().findViewById(entry));
    }

    /** Saves the add/edit dialog, which closes. */
    private static void save(AlertDialog dialog) {
        click(dialog.findViewById(R.id.addBtn));
        // The dialog closes only when every required field is filled, so a closed dialog shows the
        // save passed.
        assertFalse(dialog.isShowing());
    }

    /** Deletes the row through its bottom sheet and the confirmation. */
    private static void delete(ListView list, int row) {
        sheet(list, row, R.id.bottom_sheet_delete);
        // Deleting needs the confirmation's positive button; the bottom sheet alone removes
        // nothing.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Opens the order form, taps a picker and takes its first row; returns the given field's text. */
    private static String picked(int picker, int field) {
        try (ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class).setup()) {
            idle();
            // The picker must be visible when the form opens; the test relies on the saved entry
            // being there to offer.
            assertEquals(View.VISIBLE, c.get().findViewById(picker).getVisibility());
            click(c.get().findViewById(picker));
            // The picker's list is in the latest alert dialog; row 0 is the only saved entry.
            clickRow(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView), 0);
            // Choosing a row fills the form's fields, and the text of the given field is returned.
            return text(c.get(), field);
        }
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        try (ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            ListView list = c.get().findViewById(R.id.listView);
            // Row order matches screens, so index i pairs each row with its screen.
            assertEquals(List.of("Мои объекты", "Ответственные лица", "Обратная связь", "О программе"), rows(list));
            Class<?>[] screens = {ObjectsActivity.class, PersonsActivity.class, FeedbackActivity.class, AboutActivity.class};
            for (int i = 0; i < 4; i++) {
                clickRow(list, i);
                assertEquals(screens[i].getName(), started(c.get()).getComponent().getClassName());
            }
        }
    }

    @Test
    public void objectsAreCheckedAddedEditedPickedAndDeleted() {
        // Home stores the regions the region spinner offers; without them, selection 1 would not
        // exist.
        loadHome();
        try (ActivityController<ObjectsActivity> c = Robolectric.buildActivity(ObjectsActivity.class).setup()) {
            ObjectsActivity activity = c.get();
            ListView list = activity.findViewById(R.id.listView);
            click(activity.findViewById(R.id.fab));
            // The location event is posted after the dialog opens, and its point is what gets
            // saved, checked later through latitude 41.3.
            EventBus.getDefault().post(new LocationEvent(41.3, 69.2)); // a point picked on the map
            AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
            set(add, R.id.name, "Склад");
            click(add.findViewById(R.id.addBtn));
            // With only a name, saving gives the required-fields toast and the dialog stays open.
            assertEquals(REQUIRED, ShadowToast.getTextOfLatestToast());
            assertTrue(add.isShowing());
            ((Spinner) add.findViewById(R.id.region)).setSelection(1);
            set(add, R.id.street, "ул. Бунёдкор");
            set(add, R.id.home, "42");
            save(add);
            // Rows show the name, then region, street and house.
            assertEquals(List.of("Склад | Чиланзарский район, ул. Бунёдкор, 42"), rows(list));
            assertEquals(41.3, Realm.getDefaultInstance().where(Objects.class).findFirst().getLatitude(), 0);

            sheet(list, 0, R.id.bottom_sheet_edit);
            AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Склад", text(edit, R.id.name));
            // The edit dialog restores the saved region as spinner position 1.
            assertEquals(1, ((Spinner) edit.findViewById(R.id.region)).getSelectedItemPosition());
            set(edit, R.id.home, "44");
            save(edit);
            assertEquals(List.of("Склад | Чиланзарский район, ул. Бунёдкор, 44"), rows(list));

            // The order form's object picker fills its region field from the saved object.
            assertEquals("Чиланзарский район", picked(R.id.objectSelectBtn, R.id.objectRegionEditText)); // offered by the order form

            sheet(list, 0, R.id.bottom_sheet_edit);
            // An edit is opened and then cancelled before the delete, so the next add follows an
            // unsaved edit.
            ShadowAlertDialog.getLatestAlertDialog().cancel(); // an edit closed unsaved
            delete(list, 0);
            assertEquals(0, Realm.getDefaultInstance().where(Objects.class).findAll().size());
            // With the only object deleted, Realm is empty and the empty view shows.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());

            // An object added after an edit, saved or not, does not take the edited object's point.
            click(activity.findViewById(R.id.fab));
            AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
            set(next, R.id.name, "Цех");
            set(next, R.id.street, "ул. Фурката");
            set(next, R.id.home, "3");
            save(next);
            // No location event was posted for this object, so latitude 0 shows it did not take
            // the earlier point.
            assertEquals(0, Realm.getDefaultInstance().where(Objects.class).findFirst().getLatitude(), 0);
        }
    }

    @Test
    public void personsAreCheckedAddedEditedPickedAndDeleted() {
        try (ActivityController<PersonsActivity> c = Robolectric.buildActivity(PersonsActivity.class).setup()) {
            PersonsActivity activity = c.get();
            ListView list = activity.findViewById(R.id.listView);
            click(activity.findViewById(R.id.fab));
            AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
            set(add, R.id.name, "Рустам Назаров");
            click(add.findViewById(R.id.addBtn)); // the phone mask is untouched
            // The phone field still holds only what its input mask leaves, which counts as empty.
            assertEquals(REQUIRED, ShadowToast.getTextOfLatestToast());
            assertTrue(add.isShowing());
            set(add, R.id.position, "Прораб");
            set(add, R.id.phone, "+998 90 123 45 67");
            save(add);
            assertEquals(List.of("Рустам Назаров | Прораб, +998 90 123 45 67"), rows(list));

            sheet(list, 0, R.id.bottom_sheet_edit);
            AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
            // The edit dialog shows the saved phone in full.
            assertEquals("+998 90 123 45 67", text(edit, R.id.phone));
            set(edit, R.id.position, "Инженер");
            save(edit);
            assertEquals(List.of("Рустам Назаров | Инженер, +998 90 123 45 67"), rows(list));

            // The person picker fills the form's phone field.
            assertEquals("+998 90 123 45 67", picked(R.id.personSelectBtn, R.id.personPhoneEditText)); // offered by the order form

            delete(list, 0);
            assertEquals(0, Realm.getDefaultInstance().where(Persons.class).findAll().size());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
        }
    }

    @Test
    public void feedbackIsCheckedSentAndRefusedOffline() {
        try (ActivityController<FeedbackActivity> c = Robolectric.buildActivity(FeedbackActivity.class).setup()) {
            FeedbackActivity activity = c.get();
            type(activity, R.id.title, "Доставка");
            click(activity.findViewById(R.id.sendBtn));
            // The text is missing, so the send is refused before any request.
            assertEquals("Пожалуйста введите все данные.", ShadowToast.getTextOfLatestToast());

            type(activity, R.id.text, "Спасибо за быструю доставку");
            click(activity.findViewById(R.id.sendBtn));
            // The title is cleared only after the server accepts the message, so this waits for
            // the answer.
            idleUntil(() -> text(activity, R.id.title).isEmpty());
            AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Ваше сообщение было отправлено успешно. Спасибо за то что выбрали нас!", shadowOf(done).getMessage().toString());
            assertEquals("", text(activity, R.id.text));
            ApiServer.Feedback sent = server.feedback().get(0);
            // The server records the sender's login with the title and text.
            assertEquals(List.of("client", "Доставка", "Спасибо за быструю доставку"), List.of(sent.login(), sent.title(), sent.text()));

            offline();
            type(activity, R.id.title, "Ещё");
            type(activity, R.id.text, "Сообщение");
            click(activity.findViewById(R.id.sendBtn));
            assertEquals("Пожалуйста проверьте подключение к интернету", ShadowToast.getTextOfLatestToast());
            // Offline, the send only shows a toast, and the server keeps its one message.
            assertEquals(1, server.feedback().size());
        }
    }

    @Test
    public void aboutShowsVersionAndBuild() {
        try (ActivityController<AboutActivity> c = Robolectric.buildActivity(AboutActivity.class).setup()) {
            // Version name and build number come from the build setup.
            assertEquals("Версия: 1.0", text(c.get(), R.id.version));
            assertEquals("Номер сборки: 1", text(c.get(), R.id.code));
        }
    }
}
