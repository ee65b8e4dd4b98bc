/*
 * Client home screen. One ArrayList of orders backs the adapter. updateList refills it from Realm,
 * and getOrders replaces Realm's orders with the server's and refills it again. The screen
 * therefore shows stored orders at once and the server's copy when it arrives. Reference data is
 * requested once per creation and orders on every resume. Both requests send the device id and the
 * stored access token. Retrofit on Android runs their callbacks on the main thread, where this
 * activity's realm was opened.
 */
package uz.futuresoft.durable.ClientActivities;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.futuresoft.durable.Adapters.OrdersAdapter;
import uz.futuresoft.durable.Application;
import uz.futuresoft.durable.Models.Orders;
import uz.futuresoft.durable.Network.NetworkInterface;
import uz.futuresoft.durable.Network.ResponseData;
import uz.futuresoft.durable.Network.ResponseOrder;
import uz.futuresoft.durable.Network.RetrofitClient;
import uz.futuresoft.durable.R;
import uz.futuresoft.durable.Utils.AndroidUtilities;
import uz.futuresoft.durable.Utils.ConnectivityReceiver;
import uz.futuresoft.durable.Utils.Toasty;

/**
 * Client home. Loads the reference data and the client's orders into Realm and lists the orders;
 * opens order detail, a new order, tracking and settings.
 */
public class MainActivity extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.listView) ListView listView;
    @BindView(R.id.empty) TextView empty;

    private Context mContext;
    /**
     * One list object for the activity's whole life. The adapter holds this reference, so the list
     * is refilled in place and never reassigned.
     */
    private List<Orders> list = new ArrayList<>();
    private OrdersAdapter adapter;
    private Realm realm = Realm.getDefaultInstance();
    private NetworkInterface networkInterface = RetrofitClient.getRetrofitInstance().create(NetworkInterface.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mContext = this;

        toolbar.setTitle("Мои заказы");
        setSupportActionBar(toolbar);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        AndroidUtilities.sendTokenToServer();

        adapter = new OrdersAdapter(mContext, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                // The tapped order's id is passed under the key "id".
                intent.putExtra("id", list.get(i).getId());
                startActivity(intent, ActivityOptions.makeCustomAnimation(mContext, R.anim.animation, R.anim.animation2).toBundle());
            }
        });

        // Reference data is loaded only here, unlike orders, which onResume loads again on every
        // return.
        getData();
    }

    /**
     * The orders are fetched again each time the screen comes back, so a new order shows at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Stored orders appear first; getOrders replaces them once the server answers.
        updateList();
        getOrders();
    }

    @OnClick(R.id.fab)
    public void newOrder() {
        goTo(OrderActivity.class);
    }

    @OnClick(R.id.trackBtn)
    public void track() {
        goTo(TrackActivity.class);
    }

    @OnClick(R.id.settingsBtn)
    public void settings() {
        goTo(SettingsActivity.class);
    }

    /**
     * Opens the given screen with the same enter animation as order detail.
     */
    private void goTo(Class activityClass) {
        startActivity(new Intent(mContext, activityClass),
                ActivityOptions.makeCustomAnimation(mContext, R.anim.animation, R.anim.animation2).toBundle());
    }

    private void updateList() {
        list.clear();
        // A copy of the query results, highest id first. Unlike live results it changes only when
        // updateList runs again, so every Realm write to orders must be followed by a call here.
        list.addAll(realm.where(Orders.class).sort("id", Sort.DESCENDING).findAll());
        // An empty result shows the empty text in place of the list.
        empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        listView.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Products and regions are what the order form offers, so they are stored as
     * OperatorActivity stores them.
     */
    private void getData() {
        // When offline, the reference data is skipped without a message. getOrders shows one
        // instead.
        if (!ConnectivityReceiver.isConnected()) return;

        networkInterface.getData(Application.getInstance().udId, AndroidUtilities.getPreference("accessToken", null)).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                // An unsuccessful HTTP status is dropped without a message.
                if (response.isSuccessful()) {
                    ResponseData data = response.body();
                    // All lists go in one transaction, and each is written only when the response
                    // carries it. insertOrUpdate replaces rows with the same primary key and adds
                    // new ones, so stored rows missing from the response stay.
                    realm.beginTransaction();
                    if (data.getProducts() != null) realm.insertOrUpdate(data.getProducts());
                    if (data.getCategories() != null) realm.insertOrUpdate(data.getCategories());
                    if (data.getFactories() != null) realm.insertOrUpdate(data.getFactories());
                    if (data.getRegions() != null) realm.insertOrUpdate(data.getRegions());
                    if (data.getTransports() != null) realm.insertOrUpdate(data.getTransports());
                    realm.commitTransaction();
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                // A network failure shows the exception's message in an error toast.
                Toasty.error(mContext, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getOrders() {
        if (!ConnectivityReceiver.isConnected()) {
            Toasty.error(mContext, "Пожалуйста проверьте подключение к интернету", Toast.LENGTH_SHORT).show();
            return;
        }

        networkInterface.getOrders(Application.getInstance().udId, AndroidUtilities.getPreference("accessToken", null)).enqueue(new Callback<ResponseOrder>() {
            @Override
            public void onResponse(Call<ResponseOrder> call, Response<ResponseOrder> response) {
                if (response.isSuccessful()) {
                    ResponseOrder result = response.body();
                    // Orders are replaced only when the HTTP status is successful and the body's
                    // own code is 200.
                    if (result.getCode() == 200) {
                        realm.beginTransaction();
                        // Deleting every stored order and inserting the new ones in one
                        // transaction removes orders the server no longer returns.
                        realm.where(Orders.class).findAll().deleteAllFromRealm();
                        realm.insertOrUpdate(result.getOrders());
                        realm.commitTransaction();
                        // The list is a copy, so it must be refilled after the write for the new
                        // orders to show.
                        updateList();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseOrder> call, Throwable t) {
                Toasty.error(mContext, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
