/*
 * Fetches the client list from the server and shows it through a DetailAdapter. onCreateView binds
 * the views, attaches the adapter to the shared list and starts one request. The callback rewrites
 * that same list and calls notifyDataSetChanged, so the adapter is never replaced. Nothing is
 * stored locally, and the request runs again only when the view is created again.
 */
package uz.futuresoft.durable.DispatcherFragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.futuresoft.durable.Adapters.DetailAdapter;
import uz.futuresoft.durable.Application;
import uz.futuresoft.durable.Models.Clients;
import uz.futuresoft.durable.Models.Detail;
import uz.futuresoft.durable.Network.NetworkInterface;
import uz.futuresoft.durable.Network.ResponseClients;
import uz.futuresoft.durable.Network.RetrofitClient;
import uz.futuresoft.durable.R;
import uz.futuresoft.durable.Utils.AndroidUtilities;
import uz.futuresoft.durable.Utils.ConnectivityReceiver;
import uz.futuresoft.durable.Utils.Toasty;

/**
 * The clients from get-clients, one row each: name over username and phone.
 */
public class ClientsFragment extends Fragment {

    @BindView(R.id.listView) ListView listView;
    @BindView(R.id.empty) TextView empty;

    /**
     * The hosting activity, set in onCreateView and used for the adapter and for toasts.
     */
    private Context mContext;
    /**
     * Shared with the adapter: the callback edits it in place, so reassigning the field would
     * leave the adapter showing the old list.
     */
    private List<Detail> list = new ArrayList<>();
    private DetailAdapter adapter;
    /**
     * One Retrofit service is created for each fragment instance.
     */
    private NetworkInterface networkInterface = RetrofitClient.getRetrofitInstance().create(NetworkInterface.class);

    public static ClientsFragment getInstance() {
        return new ClientsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clients, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();

        adapter = new DetailAdapter(mContext, list);
        listView.setAdapter(adapter);

        getClients();
        return view;
    }

    private void getClients() {
        // With no connection the request is skipped and the list keeps its current rows.
        if (!ConnectivityReceiver.isConnected()) {
            Toasty.error(mContext, "Пожалуйста проверьте подключение к интернету", Toast.LENGTH_SHORT).show();
            return;
        }

        // The device id and the stored access token go with the call; when no token is stored,
        // null is passed.
        networkInterface.getClients(Application.getInstance().udId, AndroidUtilities.getPreference("accessToken", null)).enqueue(new Callback<ResponseClients>() {
            @Override
            public void onResponse(Call<ResponseClients> call, Response<ResponseClients> response) {
                // Unsuccessful HTTP responses, and bodies whose code is anything but 200, leave
                // the list untouched and show no message.
                if (response.isSuccessful()) {
                    ResponseClients result = response.body();
                    if (result.getCode() == 200) {
                        // Cleared first, so a repeated load replaces the rows instead of adding to
                        // them.
                        list.clear();
                        for (Clients client : result.getClients()) {
                            // The name becomes the title and the subtitle joins username and
                            // phone: username u1 with phone 123 gives "u1, 123".
                            list.add(new Detail(client.getName(), client.getUsername() + ", " + client.getPhone(), "client"));
                        }
                        // The empty label shows only when the server returned zero clients.
                        empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseClients> call, Throwable t) {
                // Retrofit calls this for network errors and for responses it cannot convert.
                Toasty.error(mContext, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
