/*
 * Shows how an order's volume is split across factory deliveries and lets the user add, edit and
 * delete those deliveries. Rows for the current order are read from Realm, sorted by delivery
 * date, into a list shared with the adapter, and the unassigned remainder is recomputed on each
 * reload. The add and edit forms share one set of form fields and widget references, so only the
 * most recently opened form is live. Each change is sent to the server. On success, the order's
 * local rows are replaced by the server's list and the screen reloads.
 */
package uz.futuresoft.durable.DispatcherFragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.realm.Realm;
import io.realm.Sort;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.futuresoft.durable.Adapters.OrderFactoryAdapter;
import uz.futuresoft.durable.Application;
import uz.futuresoft.durable.Models.Factory;
import uz.futuresoft.durable.Models.OrderFactory;
import uz.futuresoft.durable.Models.Orders;
import uz.futuresoft.durable.Network.NetworkInterface;
import uz.futuresoft.durable.Network.ResponseOrderDetail;
import uz.futuresoft.durable.Network.RetrofitClient;
import uz.futuresoft.durable.R;
import uz.futuresoft.durable.Utils.AndroidUtilities;
import uz.futuresoft.durable.Utils.ConnectivityReceiver;
import uz.futuresoft.durable.Utils.Toasty;

/**
 * Needs an order from getInstance before it is shown, because updateList, the forms and every
 * request read order.getId().
 */
public class OrderFactoriesFragment extends Fragment {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.rest)
    TextView rest;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    /**
     * Single instance handed out by getInstance; each call replaces the order it shows.
     */
    private static OrderFactoriesFragment ourInstance = null;
    private Context mContext;
    /**
     * Backing list given to the adapter. It is cleared and refilled in place, never reassigned, so
     * the adapter keeps seeing the same list object.
     */
    private List<OrderFactory> list = new ArrayList<>();
    private OrderFactoryAdapter adapter;
    private Orders order;
    private NetworkInterface networkInterface;
    private ProgressDialog pd;
    private Realm realm;
    /**
     * Unassigned volume from calculateRestVolume. addVolume, addFactory and updateFactory check
     * their limits against it.
     */
    private double restVolume;
    /**
     * Factory names loaded once in onCreate; spinner positions index into this list.
     */
    private List<String> factories;

    /**
     * Reuses the one stored instance if there is one, so a later call with another order swaps the
     * order shown by the same fragment object.
     */
    public static OrderFactoriesFragment getInstance(Orders order) {
        if (ourInstance == null) {
            ourInstance = new OrderFactoriesFragment();
        }
        ourInstance.order = order;
        return ourInstance;
    }

    /**
     * The network interface and Realm handle are created with the object, so they exist before any
     * lifecycle callback uses them.
     */
    public OrderFactoriesFragment() {
        networkInterface = RetrofitClient.getRetrofitInstance().create(NetworkInterface.class);
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();

        // Read once per creation; factories added to Realm later do not show in the spinner until
        // the fragment is created again.
        factories = getFactoryList();

        pd = new ProgressDialog(mContext);
        pd.setMessage("Загрузка");
        // Not cancelable, so the user cannot leave the spinner while a request is running; each
        // callback closes it through hideLoading.
        pd.setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads every time the screen comes back, so changes written to Realm while it was
        // hidden are shown.
        updateList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_factories, container, false);
        ButterKnife.bind(this, view);

        // The adapter wraps the same list instance that updateList refills.
        adapter = new OrderFactoryAdapter(mContext, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes straight into list, because the adapter is backed
                // by it.
                editVolume(list.get(i));
            }
        });

        return view;
    }

    /**
     * Posted to the UI thread, so it can be called from network callbacks and from onResume alike.
     */
    private void updateList() {

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                list.clear();
                // Only rows whose orderId matches the current order are loaded, earliest delivery
                // first.
                list.addAll(realm.where(OrderFactory.class).equalTo("orderId", order.getId()).sort("deliveryDate", Sort.ASCENDING).findAll());
                // Must run after the list is refilled, because the remainder is summed over list.
                calculateRestVolume();
                notifyChanged();
            }
        });
    }

    /**
     * Returns early while the views are still unbound, for example before onCreateView has run.
     * Otherwise the empty label and the list swap visibility.
     */
    private void notifyChanged() {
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
     * Leaves the remaining unassigned volume in restVolume. Example: an order of 30 with rows of
     * 10 and 12.5 gives 30 - 22.5 = 7.5. The result is negative if the rows add up to more than
     * the order.
     */
    private void calculateRestVolume() {
        restVolume = 0;

        for (OrderFactory orderFactory : list) {
            restVolume += orderFactory.getVolume();
        }
        restVolume = order.getVolume() - restVolume;

        rest.setText("Осталось: " + AndroidUtilities.formatDecimal(restVolume) + " м3");
    }

    @OnClick(R.id.fab)
    public void addVolume() {
        // Blocks the add form only when exactly nothing is left. A negative remainder still opens
        // it, but addFactory then rejects any positive volume.
        if (restVolume == 0) {
            showAlert("Ошибка", "Вес объем этого заказа распределено!");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setTitle("Добавить завод");

        View view = getLayoutInflater().inflate(R.layout.add_factory, null);
        // These widget fields are overwritten on every open, so the date and time pickers always
        // write into the form opened last.
        factorySpinner = view.findViewById(R.id.factory);
        dateEditText = view.findViewById(R.id.date);
        timeEditText = view.findViewById(R.id.time);
        volumeEditText = view.findViewById(R.id.volume);
        addBtn = view.findViewById(R.id.addBtn);
        deleteBtn = view.findViewById(R.id.deleteBtn);
        // Delete is meaningless for a row that does not exist yet, so the button is hidden in the
        // add form.
        deleteBtn.setVisibility(View.GONE);

        // Clears values left over from an earlier form. Defaulting formFactory to the first name
        // matches the spinner's first entry and needs at least one cached factory, because get(0)
        // throws on an empty list.
        formVolume = "";
        formDate = "";
        formTime = "";
        formFactory = factories.get(0);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, factories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        factorySpinner.setAdapter(dataAdapter);
        factorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                formFactory = factories.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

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

        volumeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the raw text; it is parsed only when Add is pressed.
                formVolume = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addFactory();
            }
        });

        // Prefills date and time from the order's delivery date, turning server format "yyyy-MM-dd
        // HH:mm:ss" into "dd.MM.y" and "HH:mm". If parsing fails, both stay empty and addFactory
        // asks the user to pick them.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Calendar calendar = Calendar.getInstance();

        try {
            calendar.setTime(simpleDateFormat.parse(order.getDeliveryDate()));
            formDate = new SimpleDateFormat("dd.MM.y", Locale.US).format(calendar.getTime());
            dateEditText.setText(formDate);

            formTime = new SimpleDateFormat("HH:mm", Locale.US).format(calendar.getTime());
            timeEditText.setText(formTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        builder.setView(view);

        // Kept in a field so a successful request can dismiss this form.
        alertDialog = builder.create();

        alertDialog.show();
    }

    /**
     * Opens the same form as addVolume, prefilled from the tapped row. Save sends an update and
     * delete asks for confirmation first.
     */
    public void editVolume(final OrderFactory orderFactory) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setTitle("Изменить завод");

        View view = getLayoutInflater().inflate(R.layout.add_factory, null);
        factorySpinner = view.findViewById(R.id.factory);
        dateEditText = view.findViewById(R.id.date);
        timeEditText = view.findViewById(R.id.time);
        volumeEditText = view.findViewById(R.id.volume);
        addBtn = view.findViewById(R.id.addBtn);
        deleteBtn = view.findViewById(R.id.deleteBtn);
        // Unlike the add form, delete is shown here, because the row already exists on the server.
        deleteBtn.setVisibility(View.VISIBLE);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, factories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        factorySpinner.setAdapter(dataAdapter);
        factorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                formFactory = factories.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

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

        // The watcher is added before the setText call below, so that call fires it and fills
        // formVolume with the row's current volume.
        volumeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                formVolume = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captures this row, so the update targets it even though the form fields are
                // shared.
                updateFactory(orderFactory);
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                builder1.setTitle("Внимание!");
                builder1.setMessage("Вы действительно хотите удалить этот завод?");

                builder1.setPositiveButton("Да", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Runs only after the user confirms with "Да"; "Отмена" just closes the
                        // confirmation.
                        AndroidUtilities.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                deleteFactory(orderFactory);
                            }
                        });
                    }
                });
                builder1.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });

                AlertDialog alertDialog1 = builder1.create();
                alertDialog1.show();
            }
        });

        // Matches the row's factory by name to choose the spinner entry. If no name matches,
        // formFactory keeps whatever value it had before.
        for (int i = 0; i < factories.size(); i++) {
            if (orderFactory.getFactory().equals(factories.get(i))) {
                factorySpinner.setSelection(i);
                formFactory = factories.get(i);
            }
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Calendar calendar = Calendar.getInstance();

        try {
            // Uses the row's own delivery date here, unlike addVolume, which starts from the
            // order's date.
            calendar.setTime(simpleDateFormat.parse(orderFactory.getDeliveryDate()));
            formDate = new SimpleDateFormat("dd.MM.y", Locale.US).format(calendar.getTime());
            dateEditText.setText(formDate);

            formTime = new SimpleDateFormat("HH:mm", Locale.US).format(calendar.getTime());
            timeEditText.setText(formTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Sets the row's volume as text, which through the watcher also fills formVolume.
        volumeEditText.setText(String.valueOf(orderFactory.getVolume()));

        builder.setView(view);

        alertDialog = builder.create();

        alertDialog.show();
    }

    /**
     * Opens a date picker starting at the order's delivery date. The minimum date is that same
     * moment, so no earlier day can be chosen.
     */
    public void selectDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        final Calendar myCalendar = Calendar.getInstance();

        try {
            myCalendar.setTime(simpleDateFormat.parse(order.getDeliveryDate()));
        } catch (ParseException e) {
            // On a parse failure the calendar keeps the current moment, so the picker opens at now
            // and earlier days are blocked.
            myCalendar.set(myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        }

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Only the date part is formatted, as "dd.MM.y"; the time is kept separately in
                // formTime.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.y", Locale.US);
                formDate = simpleDateFormat.format(myCalendar.getTime());

                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        dateEditText.setText(formDate);
                    }
                });
            }

        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));

        // The minimum is read from myCalendar before any choice is made, so it is the order's
        // delivery moment and not the user's pick.
        datePickerDialog.getDatePicker().setMinDate(myCalendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Lets the user pick a time of day. Only hour and minute are formatted, so the date the
     * calendar holds does not affect formTime.
     */
    public void selectTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        final Calendar calendar = Calendar.getInstance();

        try {
            calendar.setTime(simpleDateFormat.parse(order.getDeliveryDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int mins) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, mins);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
                formTime = simpleDateFormat.format(calendar.getTime());

                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        timeEditText.setText(formTime);
                    }
                });
            }
        };

        // The picker always opens at 09:00 in 24-hour mode, whatever time the form already shows.
        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, timeSetListener, 9, 00, true);

        timePickerDialog.show();
    }

    /**
     * Form state shared by the add and edit forms. Spinner, date and time, and volume listeners
     * write it, and addFactory and updateFactory read it.
     */
    private String formDate;
    private String formTime;
    private String formFactory;
    private String formVolume;

    /**
     * References to the widgets of the most recently opened form. They are reassigned on each open
     * and not cleared when a form closes.
     */
    private Spinner factorySpinner;
    private EditText dateEditText;
    private EditText timeEditText;
    private EditText volumeEditText;

    private Button deleteBtn;
    private Button addBtn;

    /**
     * The form opened last; success callbacks dismiss it.
     */
    private AlertDialog alertDialog;

    /**
     * Shows a message with a single OK button that only closes it; nothing is retried.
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

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Collects the name of every cached Factory in Realm result order, which becomes the spinner
     * order.
     */
    private List<String> getFactoryList() {

        List<String> list = new ArrayList<>();

        List<Factory> factories = realm.where(Factory.class).findAll();

        for (int i = 0; i < factories.size(); i++) {
            list.add(factories.get(i).getName());
        }

        return list;
    }

    /**
     * Posted to the UI thread so it can be called from any thread.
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
                // Called at the start of every callback, success or failure, so the blocking
                // dialog never stays up.
                pd.cancel();
            }
        });
    }

    /**
     * Checks the form in order: factory, date, time, volume, then the remainder. The first failed
     * check shows an alert and stops.
     */
    private void addFactory() {
        if (formFactory == null || formFactory.equals("")) {
            showAlert("Ошибка", "Пожалуйста выберите завод!");
            return;
        }

        if (formDate == null || formDate.equals("")) {
            showAlert("Ошибка", "Пожалуйста выберите дата доставки!");
            return;
        }

        if (formTime == null || formTime.equals("")) {
            showAlert("Ошибка", "Пожалуйста выберите время доставки!");
            return;
        }

        // A parsed value of 0 is treated as missing input.
        double volume = AndroidUtilities.parseVolume(formVolume);

        if (volume == 0) {
            showAlert("Ошибка", "Пожалуйста введите объем!");
            return;
        }

        // The new row may not exceed what is left. Example: a remainder of 7.5 with an input of 8
        // is rejected, and the message names 7.5 as the maximum.
        if (volume > restVolume) {
            showAlert("Ошибка", "Вы ввели объем больше чем положено. Положено максимум " + AndroidUtilities.formatDecimal(restVolume) + " м3");
            return;
        }

        // Finds the factory id by its name; if names repeat, the first match is used.
        Factory factory = realm.where(Factory.class).equalTo("name",formFactory).findFirst();

        // Sent as "dd.MM.y HH:mm", joined with one space.
        String deliveryDate = formDate + " " + formTime;

        // Checked after validation, so input errors are reported even when offline, and no request
        // is made without a connection.
        if (!ConnectivityReceiver.isConnected()) {
            Toasty.error(mContext, "Пожалуйста проверьте подключение к интернету", Toast.LENGTH_SHORT).show();
            return;
        }

        showLoading();

        Call<ResponseOrderDetail> call = networkInterface.addOrderFactory(Application.getInstance().udId, AndroidUtilities.getPreference("accessToken", null), order.getId(), factory.getId(),
                deliveryDate, volume);

        call.enqueue(new Callback<ResponseOrderDetail>() {
            @Override
            public void onResponse(Call<ResponseOrderDetail> call, Response<ResponseOrderDetail> response) {

                hideLoading();

                // On a non-2xx HTTP status its code is shown and the form stays open.
                if (response.isSuccessful()) {

                    ResponseOrderDetail responseOrderDetail = response.body();

                    // The body carries its own code apart from the HTTP status. Only 200 counts as
                    // success; otherwise its message is shown and the form stays open.
                    if (responseOrderDetail.getCode() == 200) {

                        // Replaces every local row of this order with the server's list in one
                        // transaction, so local state mirrors the server, including rows changed
                        // elsewhere.
                        realm.beginTransaction();
                        realm.where(OrderFactory.class).equalTo("orderId", order.getId()).findAll().deleteAllFromRealm();
                        realm.insertOrUpdate(responseOrderDetail.getFactories());
                        realm.commitTransaction();

                        alertDialog.dismiss();

                        // Reloads the list and recomputes the remainder from the rows just
                        // written.
                        updateList();
                    } else {
                        Toasty.error(mContext,responseOrderDetail.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toasty.error(mContext, "Ошибка сервера: " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseOrderDetail> call, Throwable t) {

                hideLoading();
                // Transport failures keep the form open, so the user can retry with the same
                // input.
                Toasty.error(mContext,t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Validates the same way as addFactory. The volume limit also frees the row's current volume,
     * because it is being replaced.
     */
    private void updateFactory(OrderFactory orderFactory) {
        if (formFactory == null || formFactory.equals("")) {
            showAlert("Ошибка", "Пожалуйста выберите завод!");
            return;
        }

        if (formDate == null || formDate.equals("")) {
            showAlert("Ошибка", "Пожалуйста выберите дата доставки!");
            return;
        }

        if (formTime == null || formTime.equals("")) {
            showAlert("Ошибка", "Пожалуйста выберите время доставки!");
            return;
        }

        double volume = AndroidUtilities.parseVolume(formVolume);

        if (volume == 0) {
            showAlert("Ошибка", "Пожалуйста введите объем!");
            return;
        }
        // Example: order 30 with rows 10 and 12.5 leaves 7.5. Editing the 10 row allows up to 7.5
        // + 10 = 17.5, so 18 is rejected.
        double v = restVolume + orderFactory.getVolume();
        if (v - volume < 0) {
            showAlert("Ошибка", "Вы ввели объем больше чем положено. Положено максимум " + AndroidUtilities.formatDecimal(v) + " м3");
            return;
        }

        Factory factory = realm.where(Factory.class).equalTo("name",formFactory).findFirst();

        String deliveryDate = formDate + " " + formTime;

        if (!ConnectivityReceiver.isConnected()) {
            Toasty.error(mContext, "Пожалуйста проверьте подключение к интернету", Toast.LENGTH_SHORT).show();
            return;
        }

        showLoading();

        // Sends the row's own id along with the chosen factory's id, so the server changes this
        // row and does not add a new one.
        Call<ResponseOrderDetail> call = networkInterface.updateOrderFactory(Application.getInstance().udId, AndroidUtilities.getPreference("accessToken", null), order.getId(), orderFactory.getId(), factory.getId(),
                deliveryDate, volume);

        call.enqueue(new Callback<ResponseOrderDetail>() {
            @Override
            public void onResponse(Call<ResponseOrderDetail> call, Response<ResponseOrderDetail> response) {

                hideLoading();

                if (response.isSuccessful()) {

                    ResponseOrderDetail responseOrderDetail = response.body();

                    if (responseOrderDetail.getCode() == 200) {

                        // Same replace-all step as in addFactory: the server's list becomes this
                        // order's complete local set.
                        realm.beginTransaction();
                        realm.where(OrderFactory.class).equalTo("orderId", order.getId()).findAll().deleteAllFromRealm();
                        realm.insertOrUpdate(responseOrderDetail.getFactories());
                        realm.commitTransaction();

                        alertDialog.dismiss();

                        updateList();
                    } else {
                        Toasty.error(mContext,responseOrderDetail.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toasty.error(mContext, "Ошибка сервера: " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseOrderDetail> call, Throwable t) {

                hideLoading();
                Toasty.error(mContext,t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Needs no form validation. It identifies the row by orderFactory.getFactoryId() and, on
     * success, applies the server's returned list as the add and update calls do.
     */
    private void deleteFactory(OrderFactory orderFactory) {
        if (!ConnectivityReceiver.isConnected()) {
            Toasty.error(mContext, "Пожалуйста проверьте подключение к интернету", Toast.LENGTH_SHORT).show();
            return;
        }

        showLoading();

        Call<ResponseOrderDetail> call = networkInterface.deleteOrderFactory(Application.getInstance().udId, AndroidUtilities.getPreference("accessToken", null), order.getId(), orderFactory.getFactoryId());

        call.enqueue(new Callback<ResponseOrderDetail>() {
            @Override
            public void onResponse(Call<ResponseOrderDetail> call, Response<ResponseOrderDetail> response) {

                hideLoading();

                if (response.isSuccessful()) {

                    ResponseOrderDetail responseOrderDetail = response.body();

                    if (responseOrderDetail.getCode() == 200) {

                        realm.beginTransaction();
                        realm.where(OrderFactory.class).equalTo("orderId", order.getId()).findAll().deleteAllFromRealm();
                        realm.insertOrUpdate(responseOrderDetail.getFactories());
                        realm.commitTransaction();

                        // Dismisses the edit form that the delete was started from; the
                        // confirmation dialog has already closed through its button.
                        alertDialog.dismiss();

                        updateList();
                    } else {
                        Toasty.error(mContext,responseOrderDetail.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toasty.error(mContext, "Ошибка сервера: " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseOrderDetail> call, Throwable t) {

                hideLoading();
                Toasty.error(mContext,t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
