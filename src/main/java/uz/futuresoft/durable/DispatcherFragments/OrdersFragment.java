/*
 * Keeps the managed orders in the default Realm and shows them newest first. Each onResume first
 * fills the list from what is stored, then requests the server list; a successful reply replaces
 * every stored order and refills the list. Tapping a row starts OrderActivity with that order's
 * id, and OrderActivity reads the same Realm record. The list object is shared with the adapter
 * and only edited in place.
 */
package uz.futuresoft.durable.DispatcherFragments;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.futuresoft.durable.Adapters.OrdersAdapter;
import uz.futuresoft.durable.Application;
import uz.futuresoft.durable.DispatcherActivities.OrderActivity;
import uz.futuresoft.durable.Models.Orders;
import uz.futuresoft.durable.Network.NetworkInterface;
import uz.futuresoft.durable.Network.ResponseOrder;
import uz.futuresoft.durable.Network.RetrofitClient;
import uz.futuresoft.durable.R;
import uz.futuresoft.durable.Utils.AndroidUtilities;
import uz.futuresoft.durable.Utils.ConnectivityReceiver;
import uz.futuresoft.durable.Utils.Toasty;

/**
 * The orders a dispatcher or operator manages, stored in Realm and listed; a tap opens the order
 * screen.
 */
public class OrdersFragment extends Fragment {

    @BindView(R.id.listView) ListView listView;
    @BindView(R.id.empty) TextView empty;

    private Context mContext;
    /**
     * Holds the Realm query results in descending id order and is shared with OrdersAdapter.
     */
    private List<Orders> list = new ArrayList<>();
    private OrdersAdapter adapter;
    /**
     * Used only on the main thread, which is also where Retrofit delivers its callbacks on
     * Android, so the callback can write to it directly.
     */
    private Realm realm = Realm.getDefaultInstance();
    private NetworkInterface networkInterface = RetrofitClient.getRetrofitInstance().create(NetworkInterface.class);

    public static OrdersFragment getInstance() {
        return new OrdersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orders, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();

        adapter = new OrdersAdapter(mContext, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext, OrderActivity.class);
                // Position i matches the list index, because the adapter shows the list in its
                // order.
                intent.putExtra("id", list.get(i).getId());
                // These animations play when OrderActivity opens; its back handler sets the
                // matching closing ones.
                startActivity(intent, ActivityOptions.makeCustomAnimation(mContext, R.anim.animation, R.anim.animation2).toBundle());
            }
        });

        return view;
    }

    /**
     * Refreshed each time the list is shown again, e.g. on return from an order.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Local data is shown first, so the screen is filled even when offline or before the
        // request returns.
        updateList();
        getOrders();
    }

    private void updateList() {
        list.clear();
        // Sorted by id, highest first: with ids 3, 7 and 5 stored, the list reads 7, 5, 3.
        list.addAll(realm.where(Orders.class).sort("id", Sort.DESCENDING).findAll());
        empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        // The list and the empty label are toggled in opposite ways, so exactly one of them is
        // visible.
        listView.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void getOrders() {
        // Offline, the stored orders loaded by updateList stay on screen and an error toast is
        // shown.
        if (!ConnectivityReceiver.isConnected()) {
            Toasty.error(mContext, "Пожалуйста проверьте подключение к интернету", Toast.LENGTH_SHORT).show();
            return;
        }

        // Sends the device id and the stored access token; a missing token is passed as null.
        networkInterface.getManagedOrders(Application.getInstance().udId, AndroidUtilities.getPreference("accessToken", null)).enqueue(new Callback<ResponseOrder>() {
            @Override
            public void onResponse(Call<ResponseOrder> call, Response<ResponseOrder> response) {
                if (response.isSuccessful()) {
                    ResponseOrder result = response.body();
                    if (result.getCode() == 200) {
                        // Delete and insert share one transaction, so orders the server no longer
                        // returns are removed and the store never holds a half-replaced set.
                        realm.beginTransaction();
                        realm.where(Orders.class).findAll().deleteAllFromRealm();
                        realm.insertOrUpdate(result.getOrders());
                        realm.commitTransaction();
                        // Reads Realm again so the list shows exactly what was just stored.
                        updateList();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseOrder> call, Throwable t) {
                // Network or conversion failures keep the stored list and only show the error
                // message.
                Toasty.error(mContext, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
