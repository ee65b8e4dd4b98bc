/*
 * Collects one concrete order on a single screen: product and volume, optional delivery date, time
 * and interval, the site address and map point, a contact person, a note and an optional pump. All
 * input goes into one OrderForm, which is saved as JSON under the "form" preference and read back
 * in onCreate, so a half-filled order survives leaving and reopening the screen. Picker choices,
 * checkbox taps and location updates save the form at once, while typed text is copied in only by
 * fillOrderForm. Pick lists come from Realm queries shown in dialogs, and the location arrives as
 * a LocationEvent over EventBus. onResume redraws every view from the form, and checkOut validates
 * it before opening the checkout screen.
 */
package uz.futuresoft.durable.ClientActivities;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.pinball83.maskededittext.MaskedEditText;
import com.google.gson.Gson;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uz.futuresoft.durable.Adapters.ObjectsAdapter;
import uz.futuresoft.durable.Adapters.PersonAdapter;
import uz.futuresoft.durable.Adapters.ProductsAdapter;
import uz.futuresoft.durable.Adapters.RegionsAdapter;
import uz.futuresoft.durable.Models.Objects;
import uz.futuresoft.durable.Models.OrderForm;
import uz.futuresoft.durable.Models.Persons;
import uz.futuresoft.durable.Models.Products;
import uz.futuresoft.durable.Models.Regions;
import uz.futuresoft.durable.R;
import uz.futuresoft.durable.Utils.AndroidUtilities;
import uz.futuresoft.durable.Utils.LocationEvent;
import uz.futuresoft.durable.Utils.Toasty;

public class OrderActivity extends AppCompatActivity {

    /**
     * Opened when the activity is constructed, on the thread that creates it, and closed in
     * onDestroy. The four query results below and the region lookup in showObjectsList can be read
     * only while it is open.
     */
    private Realm realm = Realm.getDefaultInstance();
    private Context mContext;
    /**
     * Each list is filled once in onCreate with every stored row of its type. It serves as adapter
     * data and is also indexed by the tapped position, so the dialogs rely on the adapter showing
     * rows in list order.
     */
    private List<Products> products;
    private List<Objects> objects;
    private List<Regions> regions;
    private List<Persons> persons;
    /**
     * Holds the whole order. It starts empty and is replaced by getForm when a saved copy exists.
     * setViews writes the views from it, and fillOrderForm is the only place typed text is written
     * back into it.
     */
    private OrderForm form = new OrderForm();

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.personSelectBtn) TextView personSelectBtn;
    @BindView(R.id.objectSelectBtn) TextView objectSelectBtn;
    @BindView(R.id.productEditText) EditText productEditText;
    @BindView(R.id.volumeUnit) TextView volumeUnit;
    @BindView(R.id.volumeEditText) EditText volumeEditText;
    @BindView(R.id.withDelivery) CheckBox withDelivery;
    @BindView(R.id.deliveryBlock) RelativeLayout deliveryBlock;
    @BindView(R.id.deliveryDateEditText) EditText deliveryDateEditText;
    @BindView(R.id.deliveryTimeEditText) EditText deliveryTimeEditText;
    @BindView(R.id.deliveryIntervalEditText) EditText deliveryIntervalEditText;
    @BindView(R.id.objectNameEditText) EditText objectNameEditText;
    @BindView(R.id.objectRegionEditText) EditText objectRegionEditText;
    @BindView(R.id.objectStreetEditText) EditText objectStreetEditText;
    @BindView(R.id.objectHomeEditText) EditText objectHomeEditText;
    @BindView(R.id.objectPointEditText) EditText objectPointEditText;
    @BindView(R.id.mapImageView) ImageView mapImageView;
    @BindView(R.id.personNameEditText) EditText personNameEditText;
    @BindView(R.id.personPhoneEditText) MaskedEditText personPhoneEditText;
    @BindView(R.id.personPositionEditText) EditText personPositionEditText;
    @BindView(R.id.descriptionEditText) EditText descriptionEditText;
    @BindView(R.id.withPump) CheckBox withPump;
    @BindView(R.id.pumpTypes) RadioGroup pumpTypes;
    @BindView(R.id.checkOutBtn) Button checkOutBtn;
    @BindView(R.id.showOnMap) Button showOnMap;

    @Subscribe
    public void onEvent(LocationEvent event)
    {
        form.latitude = event.getLatitude();
        form.longitude = event.getLongitude();
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                setForm();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Binding must come before any use of the @BindView fields, including the toolbar just
        // below.
        ButterKnife.bind(this);
        EventBus.getDefault().register(OrderActivity.this);
        mContext = this;

        toolbar.setTitle("Новый заказ");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setStatusBarColor(ContextCompat.getColor(OrderActivity.this, R.color.colorPrimaryDark));

        products = realm.where(Products.class).findAll();
        regions = realm.where(Regions.class).findAll();

        objects = realm.where(Objects.class).findAll();
        persons = realm.where(Persons.class).findAll();

        // With nothing stored to pick from, the pick buttons for saved objects and persons are
        // hidden, leaving only manual entry.
        if (objects.size() == 0)
        {
            objectSelectBtn.setVisibility(View.GONE);
        }

        if (persons.size() == 0)
        {
            personSelectBtn.setVisibility(View.GONE);
        }

        // Only loads the saved form into the field. The views are filled afterwards by onResume,
        // which always follows onCreate.
        getForm();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate. Once the Realm is closed, the query results held
        // in the list fields can no longer be read.
        EventBus.getDefault().unregister(OrderActivity.this);
        realm.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the form each time the screen comes to the front. This picks up coordinates
        // that onEvent saved while another screen was showing.
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                setViews();
            }
        });
    }

    /**
     * When nothing is saved, the null default comes back and the fresh OrderForm from the field
     * initializer is kept. Any stored JSON replaces the form as a whole.
     */
    private void getForm()
    {
        String data =  AndroidUtilities.getPreference("form",null);
        if (data != null)
        {
            form = new Gson().fromJson(data, OrderForm.class);
        }
    }

    /**
     * Serializes the whole form on every call and overwrites the previous copy. Whatever the form
     * holds at that moment is what gets saved.
     */
    private void setForm()
    {
        String data =  new Gson().toJson(form);
        AndroidUtilities.setPreference("form",data);
    }

    private void setViews()
    {
        productEditText.setText(form.productName);
        volumeUnit.setText(form.productUnit);

        // A volume of 0 means "not entered" (see checkOut), so it shows as an empty field. Other
        // values print as Java doubles, so 3 shows as "3.0".
        if (form.volume != 0) volumeEditText.setText(String.valueOf(form.volume));
        else volumeEditText.setText("");

        if (!form.isWithDelivery)
        {
            withDelivery.setChecked(false);
            deliveryBlock.setVisibility(View.GONE);
        }
        else
        {
            withDelivery.setChecked(true);
            deliveryBlock.setVisibility(View.VISIBLE);
        }

        // These three are written even while the delivery block is hidden, so checking the box
        // later shows the earlier choices again.
        deliveryDateEditText.setText(form.date);
        deliveryTimeEditText.setText(form.time);
        deliveryIntervalEditText.setText(form.interval);

        objectNameEditText.setText(form.objectName);
        objectRegionEditText.setText(form.regionName);
        objectStreetEditText.setText(form.street);
        objectHomeEditText.setText(form.home);
        objectPointEditText.setText(form.point);
        // The map shows only when both coordinates are non-zero. A form with no location keeps 0
        // in both, and a point with either coordinate exactly 0 is also treated as having none.
        if (form.latitude != 0 && form.longitude != 0)
        {
            showMapImage(form.latitude, form.longitude);
        }
        else mapImageView.setVisibility(View.GONE);

        personNameEditText.setText(form.personName);
        // Drops the first six characters, the length of the "+998 9" text that fillOrderForm
        // treats as an untouched mask. It then removes spaces so only the digits after that prefix
        // go back into the mask. For a stored "+998 91 234" this gives "1 234" and then "1234".
        if (form.personPhone != null && !form.personPhone.isEmpty())
            personPhoneEditText.setMaskedText(form.personPhone.substring(6).replaceAll(" ", ""));
        personPositionEditText.setText(form.personPosition);

        descriptionEditText.setText(form.description);

        if (!form.isWithPump)
        {
            withPump.setChecked(false);
            pumpTypes.setVisibility(View.GONE);
        }
        else
        {
            withPump.setChecked(true);
            pumpTypes.setVisibility(View.VISIBLE);

            // Turns the stored code back into a radio button id, using the same code-to-button
            // pairs that fillOrderForm uses the other way, so "46" selects pump37. A code that
            // matches no case passes 0 to check.
            if (form.pump != null)
            {
                int pump = 0;
                switch (form.pump)
                {
                    case "s": pump = R.id.pumpSpec; break;
                    case "46": pump = R.id.pump37; break;
                    case "48": pump = R.id.pump48; break;
                    case "49": pump = R.id.pump49; break;
                    case "52": pump = R.id.pump52; break;
                    case "56": pump = R.id.pump56; break;
                }
                pumpTypes.check(pump);
            }
        }
    }

    /**
     * Lists every stored product in a dialog. A tap copies the product's id, name and unit into
     * the form, saves it and updates only the product and unit views, leaving the typed volume
     * alone. A productId other than 0 is what checkOut takes as a chosen product.
     */
    @OnClick(R.id.productEditText)
    public void showProductsList()
    {
        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
        final View mView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_spinner_dialog, null);
        ListView listView = mView.findViewById(R.id.listView);
        TextView titleText = mView.findViewById(R.id.title);
        titleText.setText("Выберите продукт");
        final ProductsAdapter adapter = new ProductsAdapter(mContext, products);
        listView.setAdapter(adapter);
        mBuilder.setView(mView);

        final AlertDialog dialog = mBuilder.create();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Products item = products.get(position);

                form.productId = item.getId();
                form.productName = item.getName();
                form.productUnit = item.getUnit();

                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        setForm();
                        adapter.notifyDataSetChanged();
                        productEditText.setText(item.getName());
                        volumeUnit.setText(item.getUnit());
                        dialog.dismiss();
                    }
                });
            }
        });

        dialog.show();
    }

    /**
     * Copies a saved object's name, address parts and coordinates into the form and marks it as
     * coming from the database. It then redraws every view through setViews, so the map image for
     * the object's point appears at once.
     */
    @OnClick(R.id.objectSelectBtn)
    public void showObjectsList()
    {
        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
        final View mView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_spinner_dialog, null);
        ListView listView = mView.findViewById(R.id.listView);
        TextView title = mView.findViewById(R.id.title);
        title.setText("Выберите объект");
        final ObjectsAdapter adapter = new ObjectsAdapter(mContext, objects);
        listView.setAdapter(adapter);
        mBuilder.setView(mView);

        final AlertDialog dialog = mBuilder.create();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Objects item = objects.get(position);

                // The object holds only its region's name, so the region id comes from the first
                // stored region whose name is exactly equal to it.
                Regions region = realm.where(Regions.class)
                        .equalTo("name", item.getRegion())
                        .findFirst();

                form.objectName = item.getName();
                form.regionId = region.getId();
                form.regionName = item.getRegion();
                form.street = item.getStreet();
                form.home = item.getHome();
                form.point = item.getPoint();
                form.latitude = item.getLatitude();
                form.longitude = item.getLongitude();
                form.isObjectFromDB = true;

                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        setForm();
                        adapter.notifyDataSetChanged();
                        // Besides the object fields, this rewrites every other field from the
                        // form. Text typed since the last fillOrderForm is replaced by the form's
                        // values.
                        setViews();
                        dialog.dismiss();
                    }
                });
            }
        });

        dialog.show();
    }

    /**
     * Fills name, position and phone from a saved person and marks the person as coming from the
     * database; only those three views are updated. The phone goes through the same six-character
     * cut as in setViews, so the stored phone must be non-null and at least six characters long.
     */
    @OnClick(R.id.personSelectBtn)
    public void showPersonsList()
    {
        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
        final View mView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_spinner_dialog, null);
        ListView listView = mView.findViewById(R.id.listView);
        TextView title = mView.findViewById(R.id.title);
        title.setText("Выберите");
        final PersonAdapter adapter = new PersonAdapter(mContext, persons);
        listView.setAdapter(adapter);
        mBuilder.setView(mView);

        final AlertDialog dialog = mBuilder.create();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Persons item = persons.get(position);

                form.personName = item.getName();
                form.personPosition = item.getPosition();
                form.personPhone = item.getPhone();
                form.isPersonFromDB = true;

                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        setForm();
                        adapter.notifyDataSetChanged();
                        personNameEditText.setText(form.personName);
                        personPositionEditText.setText(form.personPosition);
                        personPhoneEditText.setMaskedText(form.personPhone.substring(6).replaceAll(" ", ""));
                        dialog.dismiss();
                    }
                });
            }
        });

        dialog.show();
    }

    /**
     * A CheckBox has already toggled itself when its click arrives, so isChecked gives the new
     * state. Only the flag and the block's visibility change; the date, time and interval stay in
     * the form either way.
     */
    @OnClick(R.id.withDelivery)
    public void onCheckboxClicked(View widget) {
        boolean checked = ((CheckBox) widget).isChecked();
        if (checked)
        {
            form.isWithDelivery = true;
            AndroidUtilities.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    setForm();
                    deliveryBlock.setVisibility(View.VISIBLE);
                }
            });
        }
        else
        {
            form.isWithDelivery = false;
            AndroidUtilities.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    setForm();
                    deliveryBlock.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Same pattern for the pump: only the flag and the radio group's visibility change here.
     * fillOrderForm later reads the chosen code from the radio group and clears it while the box
     * is unchecked.
     */
    @OnClick(R.id.withPump)
    public void onPumpClicked(View widget) {
        boolean checked = ((CheckBox) widget).isChecked();
        if (checked)
        {
            form.isWithPump = true;
            AndroidUtilities.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    setForm();
                    pumpTypes.setVisibility(View.VISIBLE);
                }
            });
        }
        else
        {
            form.isWithPump = false;
            AndroidUtilities.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    setForm();
                    pumpTypes.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Offers dates from today on, because the picker's minimum is the moment the dialog opens. The
     * pick is saved as two-digit day and month and the full year, separated by dots. Locale.US
     * keeps the digits ASCII whatever the device language.
     */
    @OnClick(R.id.deliveryDateEditText)
    public void selectDate()
    {
        final Calendar myCalendar = Calendar.getInstance();
        int year = myCalendar.get(Calendar.YEAR);
        int month = myCalendar.get(Calendar.MONTH);
        int day = myCalendar.get(Calendar.DAY_OF_MONTH);
        myCalendar.set(year, month, day);

        final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Reuses the Calendar captured above, so its time of day stays that of the moment
                // the dialog opened; only the date part is formatted.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);

                String myFormat = "dd.MM.y";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                final String date = sdf.format(myCalendar.getTime());

                form.date = date;

                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        setForm();
                        deliveryDateEditText.setText(date);
                    }
                });
            }
        };

        final DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, listener, year, month, day);
        datePickerDialog.getDatePicker().setMinDate(myCalendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Opens a 24-hour picker preset to 09:00 rather than the current time. The result is saved as
     * the delivery time in zero-padded HH:mm, so hour 9, minute 5 becomes "09:05".
     */
    @OnClick(R.id.deliveryTimeEditText)
    public void selectTime()
    {
        final Calendar myCalendar = Calendar.getInstance();

        final TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                myCalendar.set(Calendar.HOUR_OF_DAY, hour);
                myCalendar.set(Calendar.MINUTE, minute);

                String myFormat = "HH:mm";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                final String time = sdf.format(myCalendar.getTime());

                form.time = time;

                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        setForm();
                        deliveryTimeEditText.setText(time);
                    }
                });
            }
        };

        TimePickerDialog tpd = new TimePickerDialog(mContext, listener, 9, 0, true);

        tpd.show();
    }

    /**
     * Works like selectTime but uses a light holo theme, is preset to 00:30 and stores the result
     * in form.interval. Hour 1, minute 30 gives "01:30", and checkOut requires a value here when
     * delivery is on.
     */
    @OnClick(R.id.deliveryIntervalEditText)
    public void selectInterval()
    {
        final Calendar myCalendar = Calendar.getInstance();

        final TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                myCalendar.set(Calendar.HOUR_OF_DAY, hour);
                myCalendar.set(Calendar.MINUTE, minute);

                String myFormat = "HH:mm";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                final String time = sdf.format(myCalendar.getTime());

                form.interval = time;

                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        setForm();
                        deliveryIntervalEditText.setText(time);
                    }
                });
            }
        };

        TimePickerDialog tpd = new TimePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT, listener, 0, 30, true);

        tpd.show();
    }

    /**
     * Sets both regionId and regionName from a stored region. These two form fields are set only
     * here and in showObjectsList, since fillOrderForm does not read the region field.
     */
    @OnClick(R.id.objectRegionEditText)
    public void showRegionsList()
    {
        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
        final View mView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_spinner_dialog, null);
        ListView listView = mView.findViewById(R.id.listView);
        TextView title = mView.findViewById(R.id.title);
        title.setText("Выберите район");
        final RegionsAdapter adapter = new RegionsAdapter(mContext, regions);
        listView.setAdapter(adapter);
        mBuilder.setView(mView);

        final AlertDialog dialog = mBuilder.create();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Regions item = regions.get(position);

                form.regionId = item.getId();
                form.regionName = item.getName();

                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        setForm();
                        adapter.notifyDataSetChanged();
                        objectRegionEditText.setText(item.getName());
                        dialog.dismiss();
                    }
                });
            }
        });

        dialog.show();
    }

    /**
     * Pulls typed text into the form first, so the checks see it. Each of three checks stops with
     * the same error toast: a product and a non-zero volume are always required, date, time and
     * interval only when delivery is on, and a pump code only when the pump is on. A form that
     * passes is saved and the checkout screen opened.
     */
    @OnClick(R.id.checkOutBtn)
    public void checkOut()
    {
        fillOrderForm();

        if (form.productId == 0 || form.volume == 0)
        {
             Toasty.error(mContext, "Пожалуйста заполните все обязательные поля.", Toast.LENGTH_SHORT).show();
             return;
        }

        if (form.isWithDelivery && (form.date.isEmpty() || form.time.isEmpty() || form.interval.isEmpty()))
        {
            Toasty.error(mContext, "Пожалуйста заполните все обязательные поля.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (form.isWithPump && (form.pump == null || form.pump.isEmpty()))
        {
            Toasty.error(mContext, "Пожалуйста заполните все обязательные поля.", Toast.LENGTH_SHORT).show();
            return;
        }

        setForm();
        goTo(CheckOutActivity.class);
    }

    /**
     * Copies each typed field, trimmed, plus the pump choice into the form and saves it. Product,
     * region, date, time, interval and coordinates are left alone, since pickers and onEvent set
     * them. Every field covered here is overwritten, empty strings included.
     */
    private void fillOrderForm()
    {
        // Empty text, or text that is not a number such as a lone ".", counts as volume 0, which
        // checkOut rejects.
        String volString = volumeEditText.getText().toString().trim();
        double volume = AndroidUtilities.parseVolume(volString);
        String objectName = objectNameEditText.getText().toString().trim();
        String street = objectStreetEditText.getText().toString().trim();
        String home = objectHomeEditText.getText().toString().trim();
        String point = objectPointEditText.getText().toString().trim();
        String pName = personNameEditText.getText().toString().trim();
        String pPosition = personPositionEditText.getText().toString().trim();
        String pPhone = personPhoneEditText.getText().toString().trim();
        String description = descriptionEditText.getText().toString().trim();
        // an untouched mask counts as no phone
        if (pPhone.equals("+998 9")) pPhone = "";

        // Stays null when the pump is off or no radio button is checked, because an unchecked
        // group reports -1, which matches no case. checkOut then rejects the order if the pump is
        // on.
        String pump = null;
        if (form.isWithPump)
        {
            switch (pumpTypes.getCheckedRadioButtonId())
            {
                case R.id.pumpSpec: pump = "s"; break;
                case R.id.pump37: pump = "46"; break;
                case R.id.pump48: pump = "48"; break;
                case R.id.pump49: pump = "49"; break;
                case R.id.pump52: pump = "52"; break;
                case R.id.pump56: pump = "56"; break;
            }
        }

        form.volume = volume;
        form.objectName = objectName;
        form.street = street;
        form.home = home;
        form.point = point;
        form.personName = pName;
        form.personPosition = pPosition;
        form.personPhone = pPhone;
        form.description = description;
        form.pump = pump;

        setForm();
    }

    /**
     * Saves typed text into the form before the map screen opens, so it is not lost; the
     * coordinates are not changed here.
     */
    @OnClick(R.id.showOnMap)
    public void showOnMap()
    {
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                fillOrderForm();
                goTo(ShowOnMapActivity.class);
            }
        });
    }

    /**
     * The exit animation is set right after super finishes the activity, which is when
     * overridePendingTransition applies to the closing transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_out2, R.anim.anim_out);
    }

    /**
     * Sends the toolbar's up arrow through onBackPressed, so it closes the screen with the same
     * animation. Returning true marks the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Starts the given activity with custom enter animations, and the Intent carries no extras.
     * checkOut and showOnMap both save the form before calling here.
     */
    private void goTo(final Class activityClass)
    {
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext, activityClass);
                Bundle bndlanimation = ActivityOptions.makeCustomAnimation(mContext, R.anim.animation, R.anim.animation2).toBundle();
                startActivity(intent, bndlanimation);
            }
        });
    }

    /**
     * Builds a static map image address with longitude first and latitude second, for both the
     * center and the marker, at zoom 15 and 600 by 250 pixels. For lat 1.5 and lng 2.5 both parts
     * read "2.5,1.5". Glide loads the image in the background and center-crops it into
     * mapImageView, which becomes visible at once, before the image arrives.
     */
    private void showMapImage(double lat, double lng)
    {
        String latStr = String.valueOf(lat);
        String lngStr = String.valueOf(lng);
        getResources().getString(R.string.google_maps_key);
        String url = "https://static-maps.yandex.ru/1.x/?lang=ru_RU&ll="+lngStr+","+latStr+"&size=600,250&z=15&l=map&pt="+lngStr+","+latStr+",pm2rdl";

        Glide.with(mContext)
                .load(url)
                .centerCrop()
                .into(mapImageView);

        mapImageView.setVisibility(View.VISIBLE);
    }
}
