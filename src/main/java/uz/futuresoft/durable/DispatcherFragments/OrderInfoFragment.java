/*
 * Shows one order as a list of label/value rows and lets the user act on it by role: a dispatcher
 * can accept the order or change its delivery date, and an operator can finish it. On creation it
 * fetches the order's details from the server and stores the returned transports, factories and
 * logs in Realm. setDetail fills the shared list that DetailAdapter displays, and row taps are
 * routed by each row's action key. Every server action follows the same steps: check connectivity,
 * show the shared progress dialog, and enqueue a call with the device id and access token. On a
 * body code of 200 it updates the order inside a Realm transaction, rebuilds the rows and, for
 * accept and finish, posts a ToolbarEvent carrying the new state.
 */
package uz.futuresoft.durable.DispatcherFragments;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.futuresoft.durable.Adapters.DetailAdapter;
import uz.futuresoft.durable.Application;
import uz.futuresoft.durable.DispatcherActivities.MapsActivity;
import uz.futuresoft.durable.Models.Detail;
import uz.futuresoft.durable.Models.OrderTransport;
import uz.futuresoft.durable.Models.Orders;
import uz.futuresoft.durable.Network.NetworkInterface;
import uz.futuresoft.durable.Network.ResponseOrderDetail;
import uz.futuresoft.durable.Network.RetrofitClient;
import uz.futuresoft.durable.R;
import uz.futuresoft.durable.Utils.AndroidUtilities;
import uz.futuresoft.durable.Utils.ConnectivityReceiver;
import uz.futuresoft.durable.Utils.Toasty;
import uz.futuresoft.durable.Utils.ToolbarEvent;

public class OrderInfoFragment extends Fragment {

    /**
     * Activity captured in onCreate; used for the adapter, every dialog, toast and intent in this
     * fragment.
     */
    private Context mContext;
    /**
     * One progress dialog shared by all requests; showLoading and hideLoading post show and cancel
     * to the UI thread.
     */
    private ProgressDialog pd;

    @BindView(R.id.listView) ListView listView;
    @BindView(R.id.acceptBtn) Button acceptBtn;
    @BindView(R.id.finishBtn) Button finishBtn;
    /**
     * Backing rows for the adapter. setDetail clears and refills this same list object, so the
     * adapter created once in onCreateView sees each rebuild, and the click handler's position
     * index refers to it.
     */
    private List<Detail> list = new ArrayList<>();

    private DetailAdapter adapter;
    /**
     * Read once in onCreate from the "type" preference, defaulting to "operator". Only
     * "dispatcher" and "operator" change button visibility; any other value leaves both buttons as
     * the layout defines them.
     */
    private String userType;

    /**
     * Fields of the change-date dialog, reassigned each time changeDeliveryDate inflates a new
     * dialog view.
     */
    private EditText dateEditText;
    private EditText timeEditText;
    /**
     * Chosen date part in "dd.MM.y" form and time part in "HH:mm" form. They keep their values
     * between dialog openings and are joined by saveDeliveryDate.
     */
    private String formDate;
    private String formTime;
    /**
     * The change-date dialog, kept so saveDeliveryDate can dismiss it after a successful save; the
     * local alertDialog variables in other methods are separate dialogs.
     */
    private AlertDialog alertDialog;

    /**
     * Single shared fragment object handed out by getInstance.
     */
    private static OrderInfoFragment instance;
    private NetworkInterface networkInterface = RetrofitClient.getRetrofitInstance().create(NetworkInterface.class);
    /**
     * Default Realm obtained when the fragment object is constructed; every write below goes
     * through it between beginTransaction and commitTransaction.
     */
    private Realm realm = Realm.getDefaultInstance();
    /**
     * Set by getInstance and read by nearly every method, so it must be non-null before onCreate
     * runs, because getOrderDetails reads its id.
     */
    public Orders order;

    /**
     * Creates the fragment on the first call only; later calls return the same object with order
     * replaced. For example, getInstance(A) and then getInstance(B) give one fragment that now
     * holds B.
     */
    public static OrderInfoFragment getInstance(Orders order) {
        if (instance == null) {
            instance = new OrderInfoFragment();
        }
        instance.order = order;
        return instance;
    }

    /**
     * Adds nothing to the bundle, so the order is not saved with the instance state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before the progress dialog is built and the request is started, since both
        // use it.
        mContext = getActivity();
        userType = AndroidUtilities.getPreference("type", "operator");
        pd = new ProgressDialog(mContext);
        pd.setMessage("Загрузка");

        // Runs before any view exists; its callback only writes Realm and touches no views, so the
        // early start is safe for the layout.
        getOrderDetails();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_info, container, false);

        // Binding has to come before setDetail, which changes the visibility of the bound buttons.
        ButterKnife.bind(this, view);

        // Fills the list before the adapter exists; the adapter is still null here, so setDetail's
        // notify is skipped and the new adapter simply reads the filled list.
        setDetail();

        adapter = new DetailAdapter(mContext, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dispatches on the row's action key, the third Detail argument. Only "address",
                // "person" and "deliveryDate" react; taps on any other row do nothing.
                switch (list.get(i).getAction()) {
                    case "address": {
                        // A coordinate of exactly 0 counts as "no location", so the map opens only
                        // when both latitude and longitude are non-zero.
                        if (order.getLatitude() != 0 && order.getLongitude() != 0) {
                            Log.d("Location", "Has set");
                            Intent intent = new Intent(mContext, MapsActivity.class);
                            intent.putExtra("latitude", order.getLatitude());
                            intent.putExtra("longitude", order.getLongitude());
                            intent.putExtra("title", order.getObjectName());
                            // Custom enter/exit animations passed as activity options.
                            Bundle bundle = ActivityOptions.makeCustomAnimation(mContext, R.anim.animation, R.anim.animation2).toBundle();
                            startActivity(intent, bundle);
                        }
                        break;
                    }
                    case "person": {
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call.
                        if (order.getPersonPhone() != null && !order.getPersonPhone().equals("")) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.getPersonPhone()));
                            startActivity(intent);
                        }
                        break;
                    }
                    case "deliveryDate": {
                        // Only dispatchers may change the date; for operators the row is inert.
                        if (userType.equals("dispatcher")) {
                            changeDeliveryDate();
                        }
                        break;
                    }
                }

            }
        });



        return view;
    }

    /**
     * Rebuilds all rows from the current order and sets button visibility by role and state. It is
     * called when the view is created and again after each successful accept, finish or date
     * change.
     */
    private void setDetail() {
        if (userType.equals("dispatcher")) {
            // Dispatchers see Accept only at state code 1. Operators see Finish for codes 2 to 4,
            // so code 3 shows it and code 5 hides it. Each branch always hides the other role's
            // button.
            if (order.getStateCode() == 1) {
                acceptBtn.setVisibility(View.VISIBLE);
            } else  {
                acceptBtn.setVisibility(View.GONE);
            }

            finishBtn.setVisibility(View.GONE);
        } else if (userType.equals("operator")) {
            if (order.getStateCode() > 1 && order.getStateCode() < 5) {
                finishBtn.setVisibility(View.VISIBLE);
            } else {
                finishBtn.setVisibility(View.GONE);
            }

            acceptBtn.setVisibility(View.GONE);
        }



        // Volume is shown as the formatDecimal result followed by the cubic-metre unit.
        String volume = AndroidUtilities.formatDecimal(order.getVolume()) + " м3";

        // Clearing first keeps repeated calls from appending duplicate rows.
        list.clear();
        list.add(new Detail("Клиент", order.getClient(), "client"));
        list.add(new Detail("Продукт", order.getProduct(), "product"));
        list.add(new Detail("Объем", volume, "volume"));
        list.add(new Detail("С доставкой", AndroidUtilities.getYesNo(order.isWithDelivery()), "isWithDelivery"));

        // Delivery rows exist only for delivery orders, so the "deliveryDate" row, and with it the
        // date-change dialog, is reachable only when isWithDelivery is true. The same holds for
        // the "address" row that opens the map.
        if (order.isWithDelivery()) {
            String address = order.getRegion() + ", " + order.getStreet() + ", " + order.getHome();

            list.add(new Detail("Дата доставки", AndroidUtilities.getFormattedDateTime(order.getDeliveryDate()), "deliveryDate"));
            list.add(new Detail("Интервал", order.getInterval(), "interval"));

            if (order.getObjectName() != null && !order.getObjectName().equals(""))
                list.add(new Detail("Название объекта", order.getObjectName(), "objectName"));

            list.add(new Detail("Адрес", address, "address"));
        }

        // The contact row, which also drives the dial action, appears only when a person name is
        // present.
        if (order.getPersonName() != null && !order.getPersonName().equals("")) {
            String person = order.getPersonName() + ", " + order.getPersonPhone();
            list.add(new Detail("Ответственное лицо", person, "person"));
        }

        list.add(new Detail("С автобетононасосом", AndroidUtilities.getYesNo(order.isWithPump()), "isWithPump"));

        // The pump name row needs both the pump flag and a non-empty pump value.
        if (order.isWithPump() && order.getPump() != null && !order.getPump().equals(""))
            list.add(new Detail("POMPA", order.getPump(), "pump"));

        if (order.getDescription() != null && !order.getDescription().equals(""))
            list.add(new Detail("Примечания к заказу", order.getDescription(), "description"));

        list.add(new Detail("Дата", AndroidUtilities.getFormattedDateTime(order.getDate()), "date"));
        list.add(new Detail("Статус", order.getState(), "state"));

        // The notify is posted to the UI thread because setDetail also runs from network
        // callbacks. It is skipped while the adapter is still null during the first call.
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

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
     * Loads extra order data into Realm only. The transports it stores are what finish later sums
     * to decide whether the order may be closed.
     */
    private void getOrderDetails() {
        // When offline, shows a toast and sends no request.
        if (! ConnectivityReceiver.isConnected()) {
            Toasty.error(mContext, "Пожалуйста проверьте подключение к интернету", Toast.LENGTH_SHORT).show();
            return;
        }

        showLoading();
        String udId = Application.getInstance().udId;
        // Token may be null if the preference was never stored; it is passed to the call
        // unchanged.
        String token = AndroidUtilities.getPreference("accessToken", null);

        networkInterface.getOrderDetails(udId, token, order.getId()).enqueue(new Callback<ResponseOrderDetail>() {
            @Override
            public void onResponse(Call<ResponseOrderDetail> call, Response<ResponseOrderDetail> response) {
                hideLoading();

                // For a non-2xx status only the progress dialog is hidden and nothing is stored.
                if (response.isSuccessful()) {
                    ResponseOrderDetail responseOrderDetail = response.body();

                    // One transaction wraps all three inserts so they are committed together.
                    realm.beginTransaction();

                    // Each list is optional in the response and is written only when present.
                    if (responseOrderDetail.getTransports() != null)
                        realm.insertOrUpdate(responseOrderDetail.getTransports());

                    if (responseOrderDetail.getFactories() != null)
                        realm.insertOrUpdate(responseOrderDetail.getFactories());

                    if (responseOrderDetail.getLogs() != null)
                        realm.insertOrUpdate(responseOrderDetail.getLogs());

                    realm.commitTransaction();
                }
            }

            @Override
            public void onFailure(Call<ResponseOrderDetail> call, Throwable t) {
                hideLoading();
                // Network or parsing failures show the throwable's localized message.
                Toasty.error(mContext, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // ! Dispatcher method

    @OnClick(R.id.acceptBtn)
    public void accept() {
        // Asks for confirmation first; only "Да" leads to acceptOrder, and "Отмена" just closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Внимание!");
        builder.setMessage("Вы действительно хотите принят этот заказ?");
        builder.setPositiveButton("Да", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        acceptOrder();
                    }
                });
            }
        });
        builder.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sends the accept request for this order's id and, on success, stores the server's new state
     * name and code on the order.
     */
    private void acceptOrder() {
        if (! ConnectivityReceiver.isConnected()) {
            Toasty.error(mContext, "Пожалуйста проверьте подключение к интернету", Toast.LENGTH_SHORT).show();
            return;
        }

        showLoading();
        String udId = Application.getInstance().udId;
        String token = AndroidUtilities.getPreference("accessToken", null);

        networkInterface.acceptOrder(udId, token, order.getId()).enqueue(new Callback<ResponseOrderDetail>() {
            @Override
            public void onResponse(Call<ResponseOrderDetail> call, Response<ResponseOrderDetail> response) {
                hideLoading();
                if (response.isSuccessful()) {
                    ResponseOrderDetail responseOrderDetail = response.body();
                    // Success needs both an HTTP 2xx and a body code of 200; any other body code
                    // shows the server's message and leaves the order unchanged.
                    if (responseOrderDetail.getCode() == 200) {
                        realm.beginTransaction();
                        // The setters run inside the open transaction, and insertOrUpdate then
                        // writes the changed order to Realm.
                        order.setState(responseOrderDetail.getOrderState());
                        order.setStateCode(responseOrderDetail.getOrderStateCode());
                        realm.insertOrUpdate(order);
                        realm.commitTransaction();
                        AndroidUtilities.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // Rebuilding rows makes the new state code take effect, which for
                                // a dispatcher hides Accept once the code leaves 1.
                                setDetail();
                            }
                        });


                        // Lets other screens update their title to the new state; the first
                        // ToolbarEvent argument is left null.
                        EventBus.getDefault().post(new ToolbarEvent(null, responseOrderDetail.getOrderState()));
                    } else {
                        Toasty.error(mContext, responseOrderDetail.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseOrderDetail> call, Throwable t) {
                hideLoading();
                Toasty.error(mContext, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // !Operator method

    @OnClick(R.id.finishBtn)
    public void finish() {
        // Sums the volume of every stored transport for this order. For example, an order volume
        // of 10 with transports of 4 and 3.5 gives 7.5, which is less than 10, so an error reports
        // 2.5 м3 still unprocessed. At 10 or more, a confirmation dialog is shown instead.
        RealmResults<OrderTransport> result = realm.where(OrderTransport.class).equalTo("orderId", order.getId()).findAll();
        double volume = 0;
        for (OrderTransport orderTransport: result) {
            volume += orderTransport.getVolume();
        }

        // With no stored transports the sum stays 0, so any order with a positive volume is
        // refused here.
        if (volume < order.getVolume()) {
            showAlert("Ошибка", "Вы не сможете закрыть заказ пока не обработаете его полностью. Вы еще не обработали " +
                    AndroidUtilities.formatDecimal(order.getVolume() - volume) + " м3");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("Внимание!");
            builder.setMessage("Вы действительно хотите завершить этот заказ?");
            builder.setPositiveButton("Да", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    AndroidUtilities.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            finishOrder();
                        }
                    });
                }
            });
            builder.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Same flow as acceptOrder but calls the finish endpoint; on success the new state code
     * normally hides the operator's Finish button when setDetail rebuilds the rows.
     */
    private void finishOrder() {
        if (! ConnectivityReceiver.isConnected()) {
            Toasty.error(mContext, "Пожалуйста проверьте подключение к интернету", Toast.LENGTH_SHORT).show();
            return;
        }

        showLoading();
        String udId = Application.getInstance().udId;
        String token = AndroidUtilities.getPreference("accessToken", null);

        networkInterface.finishOrder(udId, token, order.getId()).enqueue(new Callback<ResponseOrderDetail>() {
            @Override
            public void onResponse(Call<ResponseOrderDetail> call, Response<ResponseOrderDetail> response) {
                hideLoading();
                if (response.isSuccessful()) {
                    ResponseOrderDetail responseOrderDetail = response.body();
                    if (responseOrderDetail.getCode() == 200) {
                        realm.beginTransaction();
                        order.setState(responseOrderDetail.getOrderState());
                        order.setStateCode(responseOrderDetail.getOrderStateCode());
                        realm.insertOrUpdate(order);
                        realm.commitTransaction();
                        AndroidUtilities.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                setDetail();
                            }
                        });

                        EventBus.getDefault().post(new ToolbarEvent(null, responseOrderDetail.getOrderState()));
                    } else {
                        Toasty.error(mContext, responseOrderDetail.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseOrderDetail> call, Throwable t) {
                hideLoading();
                Toasty.error(mContext, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the change-date dialog from the change_date layout. Tapping the date or time field
     * opens the matching picker, and Save sends the request. The fields are pre-filled from the
     * stored delivery date, which is parsed with the "yyyy-MM-dd HH:mm:ss" pattern.
     */
    private void changeDeliveryDate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Изменить дату доставки");

        View view = getLayoutInflater().inflate(R.layout.change_date, null);
        dateEditText = view.findViewById(R.id.date);
        timeEditText = view.findViewById(R.id.time);
        Button saveBtn = view.findViewById(R.id.saveBtn);

        dateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate();
            }
        });

        timeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTime();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDeliveryDate();
            }
        });

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat.parse(order.getDeliveryDate()));
            // Pre-filling also sets formDate and formTime, so saving without touching the pickers
            // resends the current date and time.
            formDate = new SimpleDateFormat("dd.MM.y", Locale.US).format(calendar.getTime());
            dateEditText.setText(formDate);
            formTime = new SimpleDateFormat("HH:mm", Locale.US).format(calendar.getTime());
            timeEditText.setText(formTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Opens a date picker that starts on the stored delivery date. Its listener replaces formDate
     * and the date field with the choice in "dd.MM.y" form.
     */
    public void selectDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        final Calendar myCalendar = Calendar.getInstance();
        try {
            myCalendar.setTime(simpleDateFormat.parse(order.getDeliveryDate()));
        } catch (ParseException e) {
            // On a parse failure the calendar keeps the current moment as its starting point.
            myCalendar.set(myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        }
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.y", Locale.US);
                formDate = sdf.format(myCalendar.getTime());
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        dateEditText.setText(formDate);
                    }
                });
            }
        };

        final DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));

        // The starting calendar is also the minimum, so days before the stored delivery date, or
        // before now when parsing failed, cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(myCalendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Opens a time picker whose listener writes the chosen hour and minute into formTime in
     * "HH:mm" form and mirrors it into the time field.
     */
    public void selectTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat.parse(order.getDeliveryDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                calendar.set(Calendar.MINUTE, selectedMinute);
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
                formTime = sdf.format(calendar.getTime());
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        timeEditText.setText(formTime);
                    }
                });
            }
        };

        // The picker opens at 09:00 in 24-hour mode whatever time the order currently has; the
        // parsed calendar is only the base the chosen hour and minute are written into.
        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, timePickerListener, 9, 0, true);
        timePickerDialog.show();
    }

    /**
     * Checks the date first, then the time, then connectivity; the first failing check shows its
     * message and stops.
     */
    private void saveDeliveryDate() {
        if (formDate == null || formDate.equals("")) {
            showAlert("Ошибка", "Пожалуйста выберите дата доставки!");
            return;
        }

        if (formTime == null || formTime.equals("")) {
            showAlert("Ошибка", "Пожалуйста выберите время доставки!");
            return;
        }

        // Sent in "dd.MM.y HH:mm" form, which differs from the stored pattern, so the order takes
        // the value the server returns rather than this string.
        String deliveryDate = formDate + " " + formTime;

        if (! ConnectivityReceiver.isConnected()) {
            Toasty.error(mContext, "Пожалуйста проверьте подключение к интернету", Toast.LENGTH_SHORT).show();
            return;
        }

        showLoading();
        String udId = Application.getInstance().udId;
        String token = AndroidUtilities.getPreference("accessToken", null);

        networkInterface.changeOrderDeliveryDate(udId, token, order.getId(), deliveryDate).enqueue(new Callback<ResponseOrderDetail>() {
            @Override
            public void onResponse(Call<ResponseOrderDetail> call, Response<ResponseOrderDetail> response) {
                hideLoading();
                if (response.isSuccessful()) {
                    ResponseOrderDetail responseOrderDetail = response.body();
                    if (responseOrderDetail.getCode() == 200) {
                        realm.beginTransaction();
                        // The server's delivery date replaces the old one, and the following
                        // setDetail shows it in the formatted date row.
                        order.setDeliveryDate(responseOrderDetail.getDeliveryDate());
                        realm.insertOrUpdate(order);
                        realm.commitTransaction();
                        // The dialog closes only on success; on an error code or failure it stays
                        // open so the user can try again.
                        alertDialog.dismiss();
                        setDetail();
                    } else {
                        Toasty.error(mContext, responseOrderDetail.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseOrderDetail> call, Throwable t) {
                hideLoading();
                Toasty.error(mContext, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a simple message dialog whose single "ОК" button only closes it; used for validation
     * and volume errors.
     */
    private void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton("ОК", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
