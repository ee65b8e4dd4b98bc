/*
 * Checks the staff home screen. The drawer header shows the stored user, the push token reaches
 * the server once, the session token is renewed on start and reference data is loaded into Realm.
 * A refused token must sign the user out and return to the splash screen, which then routes to
 * login. The order list shows the test server's orders newest first, and tapping a row opens that
 * order.
 */
package uz.futuresoft.durable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;

import com.google.firebase.iid.FirebaseInstanceId;

import io.realm.Realm;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import uz.futuresoft.durable.DispatcherActivities.OrderActivity;
import uz.futuresoft.durable.Models.Factory;
import uz.futuresoft.durable.Models.Orders;
import uz.futuresoft.durable.Models.Products;
import uz.futuresoft.durable.Models.Transports;
import uz.futuresoft.durable.OperatorActivities.OperatorActivity;
import uz.futuresoft.durable.Utils.AndroidUtilities;

/** Jobs 16 and 17: the home of a dispatcher and an operator, and its order list. */
public class OperatorHomeTest extends StaffTest {

    @Test
    public void homeShowsTheUserSendsThePushTokenOnceAndRenewsTheSession() {
        signedInAs("dispatcher");
        try (ActivityController<OperatorActivity> c = home()) {
            // The drawer's first header view holds the user's name and role.
            View header = c.get().<NavigationView>findViewById(R.id.nav_view).getHeaderView(0);
            assertEquals("Алишер Каримов", text(header, R.id.userName));
            assertEquals("Диспетчер", text(header, R.id.userRole));
            // The push token is sent in the background, so the test waits until the server has one
            // before comparing.
            idleUntil(() -> server.pushTokenOf("dispatcher") != null);
            assertEquals(FirebaseInstanceId.getInstance().getToken(), server.pushTokenOf("dispatcher"));
            // check-token's new token is kept, and get-data filled Realm with it.
            assertNotEquals("seed-token-dispatcher", server.tokenOf("dispatcher"));
            assertEquals(server.tokenOf("dispatcher"), AndroidUtilities.getPreference("accessToken", null));
            Realm realm = Realm.getDefaultInstance();
            // These counts are what get-data from the test server puts in Realm.
            assertEquals(4, realm.where(Products.class).findAll().size());
            assertEquals(2, realm.where(Factory.class).findAll().size());
            assertEquals(4, realm.where(Transports.class).findAll().size());
        }
        // A fresh server has no push token; the unchanged one is not sent again.
        server.stop();
        // A restarted server keeps no push token, so the null below proves the app did not send
        // its unchanged token again.
        startServer();
        // Putting the seed token back gives the wait below a change to detect once the session is
        // renewed.
        AndroidUtilities.setPreference("accessToken", "seed-token-dispatcher");
        try (ActivityController<OperatorActivity> c = Robolectric.buildActivity(OperatorActivity.class).setup()) {
            idleUntil(() -> !AndroidUtilities.getPreference("accessToken", "").startsWith("seed"));
            assertNull(server.pushTokenOf("dispatcher"));
        }
    }

    @Test
    public void refusedTokenLogsOutToSplash() {
        signedInAs("operator");
        // A token the server does not accept triggers the sign-out path.
        AndroidUtilities.setPreference("accessToken", "expired");
        try (ActivityController<OperatorActivity> c = Robolectric.buildActivity(OperatorActivity.class).setup()) {
            idleUntil(c.get()::isFinishing);
            Intent intent = started(c.get());
            assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
            // The splash screen must start a fresh task, leaving no home screen behind it.
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            // Idled so the sign-out clears the stored preferences before they are checked.
            idle();
            assertTrue(!AndroidUtilities.isAuth() && AndroidUtilities.getPreference("accessToken", null) == null);
            // Starting the splash screen with that same intent confirms that the cleared state now
            // routes to login.
            try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup()) {
                assertEquals(LoginActivity.class.getName(), started(splash.get()).getComponent().getClassName());
            }
        }
    }

    @Test
    public void managedOrdersListedAndTapOpensTheOrder() {
        signedInAs("dispatcher");
        try (ActivityController<OperatorActivity> c = home()) {
            ListView list = list(c.get());
            // Rows are ordered by id, highest first.
            assertEquals(List.of("Заказ #4 — Принят | Бетон М400, 10 м3, 11.09.2025 16:45",
                    "Заказ #3 — Завершен | Раствор М100, 10 м3, 18.08.2025 09:30",
                    "Заказ #2 — В процессе | Бетон М200, 20 м3, 08.09.2025 11:00",
                    "Заказ #1 — Новый | Бетон М300, 12 м3, 10.09.2025 14:20"), rows(list));
            assertEquals(list.getCount(), Realm.getDefaultInstance().where(Orders.class).findAll().size());
            View row = list.getAdapter().getView(0, null, list);
            // Row 0 is order #4, in the accepted state that the server stores as code 2, so its
            // background is the colour at index 2.
            assertEquals(AndroidUtilities.stateColors[2], ((ColorDrawable) row.getBackground()).getColor());
            clickRow(list, 0);
            Intent intent = started(c.get());
            assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
            // The order id is carried in the "id" extra; 0 is only the fallback if the extra were
            // missing.
            assertEquals(4, intent.getLongExtra("id", 0));
        }
    }
}
