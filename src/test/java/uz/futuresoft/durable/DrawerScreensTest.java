/*
 * Tests the operator drawer's clients, map, products, profile and about screens, signed in as the
 * dispatcher. pick works the navigation menu as a tap does, checks the toolbar title and returns
 * the fragment placed in the container. Server-backed lists and the map are awaited with
 * idleUntil. The profile screen is checked field by field and then used to change the password.
 * The new password is checked on the server.
 */
package uz.futuresoft.durable;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import uz.futuresoft.durable.OperatorActivities.OperatorActivity;

/** Jobs 22 to 26: the drawer's clients, map, products, profile and about screens. */
public class DrawerScreensTest extends StaffTest {

    @Before
    public void signIn() {
        signedInAs("dispatcher");
    }

    /** Picks a drawer item; returns the fragment it shows, after checking the title it sets. */
    static Fragment pick(OperatorActivity a, int item, String title) {
        // performIdentifierAction fires the item's selection handling. idle then lets the fragment
        // change and title update run.
        a.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(item, 0);
        idle();
        assertEquals(title, a.<Toolbar>findViewById(R.id.toolbar).getTitle());
        // The fragment shown is whatever now sits in the container.
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void clientsFromTheServer() {
        try (ActivityController<OperatorActivity> c = home()) {
            pick(c.get(), R.id.nav_clients, "Клиенты");
            ListView list = list(c.get());
            // The clients arrive from the server asynchronously; rows are read once any have
            // arrived.
            idleUntil(() -> list.getAdapter().getCount() > 0);
            assertEquals(List.of("ООО «СтройИнвест» | stroyinvest, +998 90 111 22 33",
                    "ИП «Ахмедов» | ahmedov, +998 91 444 55 66"), rows(list));
        }
    }

    @Test
    public void trucksAsMarkers() {
        try (ActivityController<OperatorActivity> c = home()) {
            Fragment f = pick(c.get(), R.id.nav_maps, "Карта");
            // The map fragment lives inside the drawer fragment, so it is found through the child
            // fragment manager.
            GoogleMap map = mapOf((SupportMapFragment) f.getChildFragmentManager().findFragmentById(R.id.map));
            // Four trucks give four markers; the checks rely on their order, first and last.
            idleUntil(() -> map.getMarkers().size() == 4);
            Marker first = map.getMarkers().get(0);
            assertEquals("01 A 101 AA", first.getTitle());
            assertEquals("+998 90 100 01 01", first.getSnippet());
            assertEquals(new LatLng(41.2995, 69.2401), first.getPosition());
            assertEquals("01 B 202 BB", map.getMarkers().get(3).getTitle());
        }
    }

    @Test
    public void storedProducts() {
        try (ActivityController<OperatorActivity> c = home()) {
            pick(c.get(), R.id.nav_products, "Продукты");
            // Products are read at once, with no wait, so they must already be stored on the
            // device.
            assertEquals(List.of("Бетон М200 | м3", "Бетон М300 | м3", "Бетон М400 | м3", "Раствор М100 | м3"),
                    rows(list(c.get())));
        }
    }

    @Test
    public void profileAndPasswordChange() {
        try (ActivityController<OperatorActivity> c = home()) {
            OperatorActivity a = c.get();
            pick(a, R.id.nav_profile, "Профиль");
            // Each profile field pairs a label with the dispatcher's data from the server.
            assertEquals("Алишер Каримов", text(a, R.id.name));
            assertEquals("Логин: dispatcher", text(a, R.id.username));
            assertEquals("Должность: Диспетчер", text(a, R.id.role));
            assertEquals("Телефон: +998 90 222 33 44", text(a, R.id.phone));
            assertEquals("E-mail: dispatcher@example.com", text(a, R.id.email));
            assertEquals("Диспетчер отдела продаж", text(a, R.id.description));
            assertEquals("Дата регистрации: 15.06.2018", text(a, R.id.regDate));

            type(a, R.id.password, "secret1");
            type(a, R.id.passwordConfirm, "secret2");
            click(a.findViewById(R.id.changeBtn));
            // Mismatched passwords are refused locally with a toast.
            assertEquals("Пароли не совпадают.", ShadowToast.getTextOfLatestToast());
            type(a, R.id.passwordConfirm, "secret1");
            click(a.findViewById(R.id.changeBtn));
            // The success toast comes after the server's answer. The server then holds the new
            // password, and the field is cleared.
            idleUntil(() -> "Пароль изменен".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("secret1", server.passwordOf("dispatcher"));
            assertEquals("", text(a, R.id.password));
        }
    }

    @Test
    public void aboutShowsVersionAndBuild() {
        try (ActivityController<OperatorActivity> c = home()) {
            pick(c.get(), R.id.nav_about, "О программе");
            // The drawer's about screen shows the same version and build texts as the client's.
            assertEquals("Версия: 1.0", text(c.get(), R.id.version));
            assertEquals("Номер сборки: 1", text(c.get(), R.id.code));
        }
    }
}
