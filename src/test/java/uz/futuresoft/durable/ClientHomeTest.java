/*
 * Covers the signed-in client's home screen, order detail and truck tracking against the seeded
 * server. The home lists the client's three orders newest first, colours each row by status and
 * stores reference data in Realm. Row taps and buttons each start one screen, and the test reads
 * the intents back in order. Order details are opened with intents captured from home taps.
 * Tracking places the client's truck on the map and polls every 5 s while the screen is open.
 * Other checks cover a refused session and going offline.
 */
package uz.futuresoft.durable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import io.realm.Realm;

import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import uz.futuresoft.durable.ClientActivities.MainActivity;
import uz.futuresoft.durable.ClientActivities.OrderActivity;
import uz.futuresoft.durable.ClientActivities.OrderDetailActivity;
import uz.futuresoft.durable.ClientActivities.SettingsActivity;
import uz.futuresoft.durable.ClientActivities.TrackActivity;
import uz.futuresoft.durable.Models.Products;
import uz.futuresoft.durable.Network.RetrofitClient;
import uz.futuresoft.durable.Utils.AndroidUtilities;

/** Jobs 4, 9 and 10: the client's home, order detail and tracking. */
public class ClientHomeTest extends ClientTest {

    /** The home's order list once get-orders has filled it. */
    private static ListView orders(MainActivity activity) {
        ListView list = activity.findViewById(R.id.listView);
        // get-orders fills the adapter asynchronously. The signed-in client has three orders on
        // the server, so three rows mean the answer has arrived.
        idleUntil(() -> list.getAdapter().getCount() == 3);
        return list;
    }

    private static GoogleMap map(TrackActivity activity) {
        return mapOf((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map));
    }

    @Test
    public void homeListsOrdersAndOpensScreens() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = c.get();
            ListView list = orders(activity);
            // Rows run newest first, so position 2 is order 1 and position 0 is order 3.
            assertEquals(List.of("Заказ #3 — Завершен | Раствор М100, 10 м3, 18.08.2025 09:30",
                    "Заказ #2 — В процессе | Бетон М200, 20 м3, 08.09.2025 11:00",
                    "Заказ #1 — Новый | Бетон М300, 12 м3, 10.09.2025 14:20"), rows(list));
            View row = list.getAdapter().getView(1, null, list);
            // An in-progress order, the middle row, takes entry 3 of stateColors as its
            // background.
            assertEquals(AndroidUtilities.stateColors[3], ((ColorDrawable) row.getBackground()).getColor());
            // The order form's reference data is stored too.
            idleUntil(() -> Realm.getDefaultInstance().where(Products.class).findAll().size() == 4);

            // Position 2 is the oldest order, so the detail intent carries id 1.
            clickRow(list, 2);
            Intent detail = started(activity);
            assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(1, detail.getLongExtra("id", 0));
            // Buttons and screens are paired by index. started takes each next started intent, so
            // each check reads only the screen its own click opened.
            int[] buttons = {R.id.fab, R.id.trackBtn, R.id.settingsBtn};
            Class<?>[] screens = {OrderActivity.class, TrackActivity.class, SettingsActivity.class};
            for (int i = 0; i < 3; i++) {
                click(activity.findViewById(buttons[i]));
                assertEquals(screens[i].getName(), started(activity).getComponent().getClassName());
            }
        }
    }

    @Test
    public void offlineHomeShowsToastAndEmptyList() {
        // Going offline before setup means the first fetch already finds no network.
        offline();
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Idling runs the posted failure handling that shows the toast and the empty view.
            idle();
            assertEquals("Пожалуйста проверьте подключение к интернету", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.empty).getVisibility());
        }
    }

    @Test
    public void orderDetailShowsStoredOrder() {
        // Intents are taken from home row taps, then replayed into separate detail screens after
        // home is closed.
        Intent[] intents = new Intent[2];
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            ListView list = orders(c.get());
            clickRow(list, 2);
            intents[0] = started(c.get());
            clickRow(list, 0);
            intents[1] = started(c.get());
        }
        try (ActivityController<OrderDetailActivity> c = Robolectric.buildActivity(OrderDetailActivity.class, intents[0]).setup()) {
            assertEquals("Заказ #1", c.get().getSupportActionBar().getTitle().toString());
            // Volume shows as a double, 12.0, and the pump row shows a length in metres.
            assertEquals(List.of("Продукт | Бетон М300", "Объем | 12.0", "Дата и время доставки | 15.09.2025 09:00",
                    "Интервал поставки | 01:00", "Название объекта | ЖК «Бахор»",
                    "Адрес | Юнусабадский район, ул. Амира Темура, 107", "Ориентир | Рядом с метро", "Локация",
                    "Ответственное лицо | Рустам Назаров; +998 90 123 45 67", "С автобетононасосом (POMPA) | 48 м",
                    "Примечания к заказу | Въезд со стороны двора", "Дата | 10.09.2025 14:20", "Статус | Новый"),
                    rows(c.get().findViewById(R.id.listView)));
        }
        // A pickup order has no delivery rows.
        try (ActivityController<OrderDetailActivity> c = Robolectric.buildActivity(OrderDetailActivity.class, intents[1]).setup()) {
            // A pickup order lists only product, volume, note, date and status.
            assertEquals(List.of("Продукт | Раствор М100", "Объем | 10.0", "Примечания к заказу | Самовывоз",
                    "Дата | 18.08.2025 09:30", "Статус | Завершен"), rows(c.get().findViewById(R.id.listView)));
        }
    }

    @Test
    public void trackingPutsClientsTruckOnMap() throws InterruptedException {
        try (ActivityController<TrackActivity> c = Robolectric.buildActivity(TrackActivity.class).setup()) {
            GoogleMap map = map(c.get());
            idleUntil(() -> map.getMarkers().size() == 1);
            // One more idle runs the camera move posted after the marker is added.
            idle();
            // The one truck on an unfinished order (order 2), followed by the camera at zoom 11.
            LatLng truck = new LatLng(41.2995, 69.2401);
            assertEquals("01 A 101 AA", map.getMarkers().get(0).getTitle());
            assertEquals(truck, map.getMarkers().get(0).getPosition());
            assertEquals(truck, map.getCameraPosition().target);
            assertEquals(11, map.getCameraPosition().zoom, 0);
        }
        // Closed, the screen polls no more: offline, its next 5 s poll would show a toast.
        offline();
        // The wait covers one 5 s interval, and idle runs anything then due. An unchanged toast
        // count shows the closed screen made no offline poll.
        int toasts = ShadowToast.shownToastCount();
        Thread.sleep(5500);
        idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void trackingSurvivesRefusedSessionAndOfflinePoll() {
        String token = AndroidUtilities.getPreference("accessToken", null);
        // The server refuses this token. The real token is kept and restored at the second block
        // so that block runs with a valid session.
        AndroidUtilities.setPreference("accessToken", "signed-in-elsewhere");
        try (ActivityController<TrackActivity> c = Robolectric.buildActivity(TrackActivity.class).setup()) {
            OkHttpClient http = (OkHttpClient) RetrofitClient.getRetrofitInstance().callFactory();
            // No running OkHttp calls means the refusal has arrived. Its callback still waits on
            // the main looper, hence the idle.
            idleUntil(() -> http.dispatcher().runningCallsCount() == 0);
            idle(); // the refusal is handled
            // The refused session must leave the map empty, with no crash.
            assertTrue(map(c.get()).getMarkers().isEmpty());
        }
        AndroidUtilities.setPreference("accessToken", token);
        try (ActivityController<TrackActivity> c = Robolectric.buildActivity(TrackActivity.class).setup()) {
            // The first answer then schedules a poll that finds the device offline and shows the
            // connection toast.
            offline(); // before the first answer, so the poll it starts finds the device offline
            idleUntil(() -> ShadowToast.showedToast("Пожалуйста проверьте подключение к интернету"));
        }
    }
}
