/*
 * Shows a read-only summary of the order draft stored as JSON in preferences, and submits it.
 * onCreate loads the draft into form and turns it into label/value rows for the list. Delivery,
 * pump and note rows are added only when they apply. confirm sends every draft field to the order
 * endpoint. On a 200 result code it saves new person and object records to Realm, clears the
 * product part of the draft, writes the draft back and opens DoneActivity with the returned order
 * id.
 */
package uz.futuresoft.durable.ClientActivities;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.futuresoft.durable.Adapters.OrderDetailAdapter;
import uz.futuresoft.durable.Application;
import uz.futuresoft.durable.Models.Objects;
import uz.futuresoft.durable.Models.OrderDetail;
import uz.futuresoft.durable.Models.OrderForm;
import uz.futuresoft.durable.Models.Persons;
import uz.futuresoft.durable.Network.NetworkInterface;
import uz.futuresoft.durable.Network.ResponseOrder;
import uz.futuresoft.durable.Network.RetrofitClient;
import uz.futuresoft.durable.R;
import uz.futuresoft.durable.Utils.AndroidUtilities;
import uz.futuresoft.durable.Utils.ConnectivityReceiver;
import uz.futuresoft.durable.Utils.Toasty;

public class CheckOutActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Rows shown by the adapter; filled once in onCreate, in display order.
     */
    private List<OrderDetail> list = new ArrayList<>();
    private OrderDetailAdapter adapter;

    private Context mContext;
    private ProgressDialog pd;
    private NetworkInterface networkInterface = RetrofitClient.getRetrofitInstance().create(NetworkInterface.class);
    /**
     * Realm instance that saveDetails uses for the person and object inserts.
     */
    private Realm realm = Realm.getDefaultInstance();

    /**
     * Draft read from the "form" preference by getForm; confirm changes it and setForm writes it
     * back under the same key.
     */
    private OrderForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        ButterKnife.bind(this);

        // Runs before anything reads form, since every row below is built from it.
        getForm();

        mContext = this;
        pd = new ProgressDialog(mContext);
        pd.setMessage("Загрузка");

        toolbar.setTitle("Оформление заказа");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));

        String volume = "";

        // A zero volume shows as an empty value; for example, volume 5 with productUnit "m3" gives
        // "5 m3".
        if (form.volume != 0)
            volume = String.valueOf(form.volume) + " " + form.productUnit;

        // For example, region "A", street "B" and home "7" give "A, B, 7".
        String address = form.regionName + ", " + form.street + ", " + form.home;

        String pump = form.pump;

        list.add(new OrderDetail("Продукт", form.productName, "text"));
        list.add(new OrderDetail("Объем", volume, "text"));

        // Delivery rows appear only for delivery orders; within them, the landmark, map and
        // contact rows are each skipped when their data is empty.
        if (form.isWithDelivery) {
            list.add(new OrderDetail("Дата и время доставки", form.date + " " + form.time, "text"));
            list.add(new OrderDetail("Интервал поставки", form.interval, "text"));
            list.add(new OrderDetail("Название объекта", form.objectName, "text"));
            list.add(new OrderDetail("Адрес", address, "text"));
            if (form.point != null && !form.point.isEmpty()) {
                list.add(new OrderDetail("Ориентир", form.point, "text"));
            }
            // A coordinate of exactly zero counts as no location, so a map row needs both values
            // non-zero; the "map" type marks the value as an image URL rather than text.
            if (form.latitude != 0 && form.longitude != 0) {
                list.add(new OrderDetail("Локация", getLocationUrl(form.latitude, form.longitude), "map"));
            }
            if (!form.personName.isEmpty() && !form.personPhone.isEmpty()) {
                list.add(new OrderDetail("Ответственное лицо", form.personName + ", " + form.personPhone, "text"));
            }
        }

        // A pump value other than "s" is treated as a length and gets the " м" suffix, so "36"
        // becomes "36 м"; "s" is replaced by the stationary-pump label instead.
        if (form.isWithPump) {
            if (form.pump != null && !form.pump.equals("s")) {
                pump += " м";
            }
            if (pump.equals("s"))
                pump = "Стационарный";

            list.add(new OrderDetail("С автобетононасосом (POMPA)", pump, "text"));
        }

        if (!form.description.isEmpty()) {
            list.add(new OrderDetail("Примечания к заказу", form.description, "text"));
        }

        adapter = new OrderDetailAdapter(mContext, list);
        listView.setAdapter(adapter);
    }

    @OnClick(R.id.confirmBtn) public void confirm() {
        if (!ConnectivityReceiver.isConnected()) {
            Toasty.error(mContext, "Пожалуйста проверьте подключение к интернету", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog stays up until one of the two callbacks calls hideLoading.
        showLoading();

        // Without a date the server gets null, rather than a string made of a space and the time.
        String datetime = null;
        if (form.date != null && !form.date.isEmpty()) {
            datetime = form.date + " " + form.time;
        }

        // Arguments are passed by position, so their order must match the createOrder declaration
        // in NetworkInterface.
        networkInterface.createOrder(Application.getInstance().udId, AndroidUtilities.getPreference("accessToken", null),
                String.valueOf(form.productId), form.volume, form.isWithDelivery, datetime, form.interval,
                String.valueOf(form.regionId), form.isWithPump, form.objectName, form.regionName, form.street, form.home,
                form.point, form.latitude, form.longitude, form.personName, form.personPosition, form.personPhone,
                form.pump, form.description)
        .enqueue(new Callback<ResponseOrder>() {
            @Override
            public void onResponse(@NonNull Call<ResponseOrder> call, @NonNull Response<ResponseOrder> response) {
                hideLoading();
                if (response.isSuccessful()) {
                    final ResponseOrder result = response.body();

                    // Only a body code of 200 moves on; any other result just closes the loading
                    // dialog.
                    if (result.getCode() == 200) {
                        AndroidUtilities.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs before the reset below, which leaves the person and object
                                // fields it reads untouched.
                                saveDetails();
                                // Only the product, volume, date, time and interval are cleared;
                                // object, address, contact and pump values stay in the stored
                                // draft for the next order.
                                form.productId = 0;
                                form.productName = "";
                                form.date = "";
                                form.time = "";
                                form.volume = 0;
                                form.productUnit = "";
                                form.interval = "";
                                setForm();
                                Intent intent = new Intent(mContext, DoneActivity.class);
                                // DoneActivity receives the server's order id under the "id"
                                // extra.
                                intent.putExtra("id", result.getId());
                                Bundle bndlanimation = ActivityOptions.makeCustomAnimation(mContext, R.anim.animation,R.anim.animation2).toBundle();
                                startActivity(intent, bndlanimation);
                                // Finishing removes this summary, so back from DoneActivity does
                                // not return to an order already sent.
                                finish();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseOrder> call, @NonNull Throwable t) {
                hideLoading();
                Toasty.error(mContext, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_out2, R.anim.anim_out);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Stores the contact person and the object as Realm records, each only if it was not picked
     * from the database and its required fields are non-empty (the draft's strings start empty).
     * Each insert runs in its own transaction.
     */
    private void saveDetails() {
        if (!form.isPersonFromDB && !form.personName.isEmpty() && !form.personPhone.isEmpty()){
            final Persons person = new Persons();
            person.setName(form.personName);
            person.setPosition(form.personPosition);
            person.setPhone(form.personPhone);

            realm.beginTransaction();
            realm.insertOrUpdate(person);
            realm.commitTransaction();
        }

        if (!form.isObjectFromDB && !form.regionName.isEmpty() && !form.street.isEmpty() && !form.home.isEmpty()){
            final Objects object = new Objects();
            object.setName(form.objectName);
            object.setRegion(form.regionName);
            object.setStreet(form.street);
            object.setHome(form.home);
            object.setPoint(form.point);
            object.setLatitude(form.latitude);
            object.setLongitude(form.longitude);

            realm.beginTransaction();
            realm.insertOrUpdate(object);
            realm.commitTransaction();
        }
    }

    private void getForm() {
        String data = AndroidUtilities.getPreference("form", null);
        if (data != null) {
            Gson gson = new Gson();
            form = gson.fromJson(data, OrderForm.class);
        }
    }

    /**
     * Overwrites the "form" preference with the current draft as JSON; getForm reads the same key.
     */
    private void setForm() {
        Gson gson = new Gson();
        String data = gson.toJson(form);
        AndroidUtilities.setPreference("form", data);
    }

    /**
     * Both loading helpers post to the UI thread, so they can be called from the network
     * callbacks.
     */
    private void showLoading() {
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                pd.show();
            }
        });
    }

    private void hideLoading() {
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                pd.cancel();
            }
        });
    }

    /**
     * The map URL puts longitude before latitude in both ll and pt, so latitude 41.3 and longitude
     * 69.2 give "ll=69.2,41.3". The 600x250 size and zoom 15 are fixed.
     */
    private String getLocationUrl(double latitude, double longitude) {
        String lat = String.valueOf(latitude);
        String lng = String.valueOf(longitude);
        getResources().getString(R.string.google_maps_key);

        return "https://static-maps.yandex.ru/1.x/?lang=ru_RU&ll=" + lng + "," + lat + "&size=600,250&z=15&l=map&pt=" + lng + "," + lat + ",pm2rdl";
    }
}
