/*
 * Shows the transports assigned to one order, the volume still left to assign, and a dialog for
 * adding another transport. getInstance supplies the order; onCreate loads this factory's
 * transports from Realm for the spinner; each onResume reloads the order's OrderTransport rows and
 * recomputes the remainder. The add dialog stores the chosen number and the typed volume in
 * fields. addTransport checks them, posts them to the server, and on success replaces the order's
 * stored transports with the server's list and reloads.
 */
package uz.futuresoft.durable.OperatorFragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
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

import uz.futuresoft.durable.Adapters.OrderTransportAdapter;
import uz.futuresoft.durable.Application;
import uz.futuresoft.durable.Models.OrderTransport;
import uz.futuresoft.durable.Models.Orders;
import uz.futuresoft.durable.Models.Transports;
import uz.futuresoft.durable.Network.NetworkInterface;
import uz.futuresoft.durable.Network.ResponseOrderDetail;
import uz.futuresoft.durable.Network.RetrofitClient;
import uz.futuresoft.durable.R;
import uz.futuresoft.durable.Utils.AndroidUtilities;
import uz.futuresoft.durable.Utils.ConnectivityReceiver;
import uz.futuresoft.durable.Utils.Toasty;

public class OperatorTransportsFragment extends Fragment {

    /**
     * One shared fragment is reused by getInstance; each call only replaces order, so other fields
     * such as formTransport keep their values from earlier use.
     */
    private static OperatorTransportsFragment instance;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.rest)
    TextView rest;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    private List<OrderTransport> list = new ArrayList<>();
    private OrderTransportAdapter adapter;
    private Context mContext;
    private ProgressDialog pd;
    private NetworkInterface networkInterface;
    private Realm realm;
    private Orders order;
    private String factoryId;
    private double restVolume;
    private AlertDialog alertDialog;
    private Spinner transportSpinner;
    private EditText transportVolume;
    private Button addBtn;
    private List<String> transportList;
    private List<Transports> transports;
    private String formTransport;
    private String formVolume;

    public OperatorTransportsFragment() {
        // The network interface and the default Realm are created once per fragment and used by
        // every query and request below.
        networkInterface = RetrofitClient.getRetrofitInstance().create(NetworkInterface.class);
        realm = Realm.getDefaultInstance();
    }

    public static OperatorTransportsFragment getInstance(Orders orders) {
        if (instance == null) {
            instance = new OperatorTransportsFragment();
        }
        instance.order = orders;
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        pd = new ProgressDialog(mContext);
        pd.setMessage("Загрузка");
        pd.setCancelable(false);
        // A stored factory preference is required: with the null default, Long.valueOf in the next
        // query throws NumberFormatException.
        factoryId = AndroidUtilities.getPreference("factory", null);

        // Sorted by number so the spinner lists transports in ascending order; transportList is
        // built from this result in the same order.
        transports = realm.where(Transports.class).equalTo("factoryId", Long.valueOf(factoryId)).sort("number", Sort.ASCENDING).findAll();
        transportList = getTransportList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from Realm each time the fragment returns to the screen, so rows written while
        // it was hidden appear.
        updateList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operator_transports, container, false);
        ButterKnife.bind(this, view);

        adapter = new OrderTransportAdapter(mContext, list);
        listView.setAdapter(adapter);
        // order must already be set through getInstance before the view is created. A state code
        // above 4 hides the add button for that order.
        if (order.getStateCode() > 4) {
            fab.setVisibility(View.GONE);
        }

        return view;
    }

    private void updateList() {
        // Posted to the UI thread because it touches views; the network callback also calls it
        // after writing to Realm.
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                list.clear();
                // Rows are ordered by their start value, ascending.
                list.addAll(realm.where(OrderTransport.class).equalTo("orderId", order.getId()).sort("start", Sort.ASCENDING).findAll());
                calculateRestVolume();
                notifyChanged();
            }
        });
    }

    private void notifyChanged() {
        // The bound views are null before onCreateView and after unbinding; the visibility update
        // is skipped then.
        if (empty == null || listView == null) {
            return;
        }
        if (list.size() == 0) {
            empty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves the unassigned remainder in restVolume: an order of 20 m3 with transports of 8 and 6
     * leaves 6. It goes negative if the transports exceed the order.
     */
    private void calculateRestVolume() {
        restVolume = 0;
        for (OrderTransport t : list) {
            restVolume = restVolume + t.getVolume();
        }

        // Subtracts the summed transport volumes from the order's total rather than adding them up
        // from zero.
        restVolume = order.getVolume() - restVolume;

        String text = "Осталось: " + AndroidUtilities.formatDecimal(restVolume) + " м3";
        rest.setText(text);
    }

    /**
     * Builds the numbers in the same order as transports, so spinner position i matches
     * transports.get(i).
     */
    private List<String> getTransportList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < transports.size(); i++) {
            list.add(transports.get(i).getNumber());
        }
        return list;
    }

    private void showLoading() {
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread so the network callbacks can also show and hide the
                // dialog.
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

    @OnClick(R.id.fab)
    public void transport() {
        // Only an exact zero blocks the dialog. A negative remainder still opens it, but
        // addTransport then rejects any volume: with a remainder of -2, a volume of 3 exceeds it
        // and the alert is shown.
        if (restVolume == 0) {
            showAlert("Ошибка", "Вес объем этого заказа распределено!");
            return;
        }

        // A new dialog is built on each click. alertDialog keeps it so the success callback can
        // dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Добавить транспорт");
        View view = getLayoutInflater().inflate(R.layout.add_transport, null);
        transportSpinner = view.findViewById(R.id.transport);
        transportVolume = view.findViewById(R.id.volume);
        addBtn = view.findViewById(R.id.addBtn);
        // A new dialog starts with no volume, not the one typed into the last.
        formVolume = "";

        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, transportList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        transportSpinner.setAdapter(adapter);
        transportSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // formTransport is not cleared when a new dialog opens; it changes only through
                // this listener.
                formTransport = transportList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        transportVolume.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the raw text is kept here; addTransport parses it on submit.
                formVolume = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTransport();
            }
        });

        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Checks run in order: transport chosen, volume entered and non-zero, within the remainder,
     * within 16 m3, then network. The first failure shows its message and stops.
     */
    private void addTransport() {
        if (formTransport == null || formTransport.equals("")) {
            showAlert("Ошибка", "Пожалуйста выберите транспорт!");
            return;
        }

        // A result of zero is treated as no volume entered.
        double volume = AndroidUtilities.parseVolume(formVolume);
        if (volume == 0.0) {
            showAlert("Ошибка", "Пожалуйста введите объем!");
            return;
        }

        // A remainder of 6 with 7 entered shows the message with a maximum of 6.
        if (volume > restVolume) {
            String s = "Вы ввели объем больше чем положено. Положено максимум " + AndroidUtilities.formatDecimal(restVolume) + " м3";
            showAlert("Ошибка", s);
            return;
        }

        // The 16 m3 cap is checked after the remainder: with 20 remaining, 18 passes the check
        // above and fails here.
        if (volume > 16) {
            showAlert("Ошибка", "Максимальное значение объема 16 м3");
            return;
        }

        // Without a connection the request is not sent, and the dialog stays open.
        if (!ConnectivityReceiver.isConnected()) {
            Toasty.error(mContext, "Пожалуйста проверьте подключение к интернету", Toast.LENGTH_SHORT).show();
            return;
        }

        // Maps the chosen number back to its Transports row to get the id sent to the server.
        Transports transport = realm.where(Transports.class).equalTo("number", formTransport).findFirst();
        showLoading();
        String udId = Application.getInstance().udId;
        String token = AndroidUtilities.getPreference("accessToken", null);
        // The request runs asynchronously; Retrofit on Android delivers these callbacks on the
        // main thread.
        networkInterface.addOrderTransport(udId, token, order.getId(), transport.getId(), volume).enqueue(new Callback<ResponseOrderDetail>() {
            @Override
            public void onResponse(Call<ResponseOrderDetail> call, Response<ResponseOrderDetail> response) {
                // The loading dialog closes before the result is handled, whatever the outcome.
                hideLoading();
                // Non-2xx responses show their status code.
                if (response.isSuccessful()) {
                    ResponseOrderDetail body = response.body();
                    // A successful HTTP response can still report an error in its body code; any
                    // value other than 200 shows the server's message.
                    if (body.getCode() == 200) {
                        realm.beginTransaction();
                        // Deleting every stored row for the order before inserting the server's
                        // list makes the local set match the server exactly, with rows the server
                        // no longer returns removed.
                        realm.where(OrderTransport.class).equalTo("orderId", order.getId()).findAll().deleteAllFromRealm();
                        realm.insertOrUpdate(body.getTransports());
                        realm.commitTransaction();
                        // The add dialog closes only on success; after any error it stays open so
                        // the entry can be corrected.
                        alertDialog.dismiss();
                        updateList();
                    } else {
                        Toasty.error(mContext, body.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toasty.error(mContext, "Ошибка сервера: " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseOrderDetail> call, Throwable t) {
                hideLoading();
                // Network or conversion failures show the throwable's message.
                Toasty.error(mContext, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a title and message with a single OK button that closes the alert.
     */
    private void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton("ОК", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }
}
