/*
 * Shows one stored order as a read-only list of label and value rows. onCreate loads the Orders
 * record whose id arrives in the intent extra "id" and builds OrderDetail rows in a fixed order.
 * Delivery rows appear only for delivery orders, and optional rows are skipped when their value is
 * empty. The rows are handed to OrderDetailAdapter. A Realm instance opened when the activity
 * object is created stays open for the activity's life and is closed in onDestroy.
 */
package uz.futuresoft.durable.ClientActivities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import uz.futuresoft.durable.Adapters.OrderDetailAdapter;
import uz.futuresoft.durable.Models.OrderDetail;
import uz.futuresoft.durable.Models.Orders;
import uz.futuresoft.durable.R;
import uz.futuresoft.durable.Utils.AndroidUtilities;

public class OrderDetailActivity extends AppCompatActivity {

    private Context mContext;
    /**
     * Rows in display order. The third constructor argument is "text" for plain values or "map"
     * for the row whose value is a static map image URL.
     */
    private List<OrderDetail> list = new ArrayList<>();
    private OrderDetailAdapter adapter;
    private Orders order;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Opened by the field initializer and closed in onDestroy. The Orders object read from it is
     * only usable while this instance is open.
     */
    private Realm realm = Realm.getDefaultInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        ButterKnife.bind(this);

        // A missing extra defaults to 0. findFirst returns null when no record matches, so the
        // caller must pass the id of an existing order.
        long id = getIntent().getLongExtra("id", 0);
        order = realm.where(Orders.class).equalTo("id", id).findFirst();
        mContext = this;

        //toolbar
        toolbar.setTitle("Заказ #" + order.getId());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        String deliveryDate = AndroidUtilities.getFormattedDateTime(order.getDeliveryDate());
        String createDate = AndroidUtilities.getFormattedDateTime(order.getDate());
        // Parts are joined with ", ". For example, region "A", street "B" and home "5" give "A, B,
        // 5". Null parts appear as "null".
        String address = order.getRegion() + ", " + order.getStreet() + ", " + order.getHome();
        String person = order.getPersonName() + "; " + order.getPersonPhone();
        double lat = order.getLatitude();
        double lng = order.getLongitude();
        double volume = order.getVolume();
        boolean withDelivery = order.isWithDelivery();
        boolean withPump = order.isWithPump();

        list.add(new OrderDetail("Продукт", order.getProduct(), "text"));
        list.add(new OrderDetail("Объем", String.valueOf(volume), "text"));
        if (withDelivery) {
            list.add(new OrderDetail("Дата и время доставки", deliveryDate, "text"));
            if (order.getInterval() != null && !order.getInterval().isEmpty()) {
                list.add(new OrderDetail("Интервал поставки", order.getInterval(), "text"));
            }
            list.add(new OrderDetail("Название объекта", order.getObjectName(), "text"));
            list.add(new OrderDetail("Адрес", address, "text"));
            list.add(new OrderDetail("Ориентир", order.getPoint(), "text"));
            // The location row is added only when both coordinates are non-zero, so a point with
            // exactly 0 latitude or longitude counts as unset.
            if (lat != 0 && lng != 0) {
                list.add(new OrderDetail("Локация", getLocationUrl(String.valueOf(lat), String.valueOf(lng)), "map"));
            }
            list.add(new OrderDetail("Ответственное лицо", person, "text"));
        }

        if (withPump) {
            String pCap = order.getPump();
            // A pump value of "s" is replaced by a fixed label. Any other non-null value gets the
            // " м" suffix, so "42" becomes "42 м". A null value passes through unchanged.
            if (pCap != null && !pCap.equals("s")) pCap += " м";
            // Calling equals on the literal keeps a null pump value from throwing.
            String cap = "s".equals(pCap) ? "Стационарный" : pCap;
            list.add(new OrderDetail("С автобетононасосом (POMPA)", cap, "text"));
        }

        if (order.getDescription() != null && !order.getDescription().isEmpty()) {
            list.add(new OrderDetail("Примечания к заказу", order.getDescription(), "text"));
        }

        // The creation date and the status are always the last two rows, whatever else was added.
        list.add(new OrderDetail("Дата", createDate, "text"));

        list.add(new OrderDetail("Статус", order.getState(), "text"));

        adapter = new OrderDetailAdapter(mContext, list);
        listView.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the exit animation applies to the finishing activity.
        overridePendingTransition(R.anim.anim_out2, R.anim.anim_out);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow takes the same path as the back button, including the exit
        // animation. Returning true marks the event as handled.
        onBackPressed();
        return true;
    }

    /**
     * Builds a Google Static Maps URL for a 600x250 image centred on the point, with a red marker
     * at the same point. %7C is the encoded "|" separator. For lat "41.3" and lng "69.2" it
     * contains center=41.3,69.2 and markers=color:red%7C41.3,69.2. The API key comes from a string
     * resource.
     */
    private String getLocationUrl(String lat, String lng) {
        String url = "https://maps.googleapis.com/maps/api/staticmap?center=" + lat + "," + lng +
                "&zoom=17&size=600x250&maptype=roadmap&markers=color:red%7C" + lat + "," + lng + "&key=" +
                getResources().getString(R.string.google_maps_key);
        return url;
    }
}
