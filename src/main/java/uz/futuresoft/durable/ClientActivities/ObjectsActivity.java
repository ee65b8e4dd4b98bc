/*
 * Lists the place records stored in Realm and lets the user add, edit and delete them through
 * dialogs. onCreate loads the records and region names, wires a row click to a bottom sheet
 * offering edit or delete, and the floating button opens the add dialog. Each save or delete runs
 * in a Realm transaction and then re-queries the list through updateList. The add and edit dialogs
 * share activity fields: selectedRegion, the latitude/longitude pair, the current mapImageView and
 * isModalOpen. Location events from EventBus write those coordinates and redraw the map preview,
 * but the preview only draws while a dialog is open.
 */
package uz.futuresoft.durable.ClientActivities;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uz.futuresoft.durable.Adapters.ObjectsAdapter;
import uz.futuresoft.durable.Models.Objects;
import uz.futuresoft.durable.Models.Regions;
import uz.futuresoft.durable.R;
import uz.futuresoft.durable.Utils.AndroidUtilities;
import uz.futuresoft.durable.Utils.LocationEvent;
import uz.futuresoft.durable.Utils.Toasty;

public class ObjectsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.empty)
    TextView empty;
    /**
     * Records shown in the list; updateList replaces it with a fresh query result after every save
     * and delete.
     */
    private List<Objects> list = new ArrayList<>();
    private Context mContext;
    /**
     * Opened when the activity is constructed and closed in onDestroy; every query and transaction
     * here uses it, so nothing may touch it after onDestroy.
     */
    private Realm realm = Realm.getDefaultInstance();
    private ObjectsAdapter adapter;
    /**
     * Region names in query order; spinner positions in both dialogs index into this list.
     */
    private List<String> regions;
    /**
     * Region chosen in the open dialog; the spinner listener sets it and the save check rejects
     * null or empty.
     */
    private String selectedRegion;
    /**
     * Coordinates for the open dialog, written by onEvent or loaded from the edited record; 0
     * means no location was chosen.
     */
    private double latitude, longitude;
    /**
     * Preview image of the most recently opened dialog; each dialog inflation replaces it.
     */
    private ImageView mapImageView;
    /**
     * True from just after a dialog is shown until it is dismissed; while false, showMapImage
     * draws nothing.
     */
    private boolean isModalOpen = false;

    /**
     * Receives a location posted on the default EventBus while registered, from onCreate until
     * onDestroy; stores it for the next save and, if a dialog is open, redraws that dialog's
     * preview.
     */
    @Subscribe
    public void onEvent(LocationEvent event) {
        latitude = event.getLatitude();
        longitude = event.getLongitude();
        showMapImage(String.valueOf(event.getLatitude()), String.valueOf(event.getLongitude()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_objects);
        ButterKnife.bind(this);
        // Pairs with unregister in onDestroy; without this call onEvent never runs.
        EventBus.getDefault().register(this);

        mContext = this;

        toolbar.setTitle("Мои объекты");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        list = realm.where(Objects.class).findAll();
        regions = getRegionList();

        adapter = new ObjectsAdapter(mContext, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked row's record stays managed by realm, so the edit and delete below
                // change the stored record directly.
                final Objects objects = list.get(i);

                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);
                final View sheetView = ((LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.list_item_sheet, null);

                LinearLayout editBtn = sheetView.findViewById(R.id.bottom_sheet_edit);
                LinearLayout deleteBtn = sheetView.findViewById(R.id.bottom_sheet_delete);

                editBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes the bottom sheet before the edit dialog opens.
                        AndroidUtilities.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                mBottomSheetDialog.cancel();
                            }
                        });
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("Изменить");

                        View layout = getLayoutInflater().inflate(R.layout.add_object, null);
                        // Pre-selects the record's region; the spinner listener below overwrites
                        // it once the spinner reports a selection.
                        selectedRegion = objects.getRegion();

                        final EditText name = layout.findViewById(R.id.name);
                        Spinner region = layout.findViewById(R.id.region);
                        final EditText street = layout.findViewById(R.id.street);
                        final EditText home = layout.findViewById(R.id.home);
                        final EditText point = layout.findViewById(R.id.point);
                        mapImageView = layout.findViewById(R.id.mapImageView);
                        Button showOnMap = layout.findViewById(R.id.showOnMap);
                        Button addBtn = layout.findViewById(R.id.addBtn);

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                                android.R.layout.simple_spinner_item, regions);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        region.setAdapter(adapter);
                        // getSelectedPosition returns 0 when the stored region is not in regions,
                        // so the first region is shown and is saved once the spinner reports it.
                        region.setSelection(getSelectedPosition(selectedRegion));
                        region.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                selectedRegion = regions.get(position);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                        name.setText(objects.getName());
                        street.setText(objects.getStreet());
                        home.setText(objects.getHome());
                        point.setText(objects.getPoint());
                        // Starts from the record's stored location, so saving without picking a
                        // new point keeps that location.
                        latitude = objects.getLatitude();
                        longitude = objects.getLongitude();

                        builder.setView(layout);

                        final AlertDialog alertDialog = builder.create();

                        showOnMap.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goTo(ShowOnMapActivity.class);
                            }
                        });

                        addBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String strName = name.getText().toString();
                                String strStreet = street.getText().toString();
                                String strHome = home.getText().toString();
                                String strPoint = point.getText().toString();

                                if (selectedRegion == null || selectedRegion.isEmpty() ||
                                        strName.isEmpty() || strStreet.isEmpty() || strHome.isEmpty()) {
                                    Toasty.error(mContext, "Пожалуйста заполните все обязательные поля.", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The transaction opens before the setters because the record
                                    // is managed, and a managed record's fields can only change
                                    // inside a transaction.
                                    realm.beginTransaction();
                                    objects.setName(strName);
                                    objects.setRegion(selectedRegion);
                                    objects.setStreet(strStreet);
                                    objects.setHome(strHome);
                                    objects.setPoint(strPoint);
                                    // Both values must be non-zero to be written. A point at
                                    // 41.3/69.2 is stored. A point at 0/69.2 leaves the stored
                                    // coordinates unchanged.
                                    if (latitude != 0 && longitude != 0) {
                                        objects.setLatitude(latitude);
                                        objects.setLongitude(longitude);
                                    }
                                    realm.insertOrUpdate(objects);
                                    realm.commitTransaction();
                                    // The edited object's coordinates are not carried into the next add.
                                    latitude = 0;
                                    longitude = 0;
                                    // The list is re-queried before the dialog closes, so the
                                    // edited values show as soon as it disappears.
                                    AndroidUtilities.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateList();
                                            alertDialog.dismiss();
                                        }
                                    });
                                }
                            }
                        });

                        alertDialog.show();

                        // Clears the flag on every dismissal, including back press or an outside
                        // touch, so later location events stop drawing into this dialog's preview.
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                isModalOpen = false;
                            }
                        });

                        // Set after show so the preview call below passes its check. A record
                        // stored at 41.3/69.2 shows its map at once, while one at 0 shows none.
                        isModalOpen = true;
                        if (latitude != 0 && longitude != 0) {
                            showMapImage(String.valueOf(latitude), String.valueOf(longitude));
                        }
                    }
                });
                // Delete asks for confirmation before touching the record.
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new AlertDialog.Builder(mContext)
                                .setMessage("Вы действительно хотите удалить этот объект?")
                                .setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Cancel closes both the confirmation and the bottom sheet
                                        // and leaves the record as it is.
                                        dialogInterface.cancel();
                                        mBottomSheetDialog.cancel();
                                    }
                                })
                                .setPositiveButton("Да", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialogInterface, int i) {
                                        // After deleteFromRealm the record object is no longer
                                        // valid, so only the dialogs and the list are touched
                                        // afterwards.
                                        realm.beginTransaction();
                                        objects.deleteFromRealm();
                                        realm.commitTransaction();

                                        AndroidUtilities.runOnUIThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialogInterface.cancel();
                                                mBottomSheetDialog.cancel();
                                                updateList();
                                            }
                                        });
                                    }
                                })
                                .show();
                    }
                });

                mBottomSheetDialog.setContentView(sheetView);
                mBottomSheetDialog.show();
            }
        });

        // Sets the initial empty-or-list visibility for the first query result.
        notifyChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location events and releases the Realm instance; the activity must not use realm
        // after this point.
        EventBus.getDefault().unregister(this);
        realm.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the exit animation pair after the activity finishes.
        overridePendingTransition(R.anim.anim_out2, R.anim.anim_out);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar up arrow through onBackPressed, so it gets the same exit animation.
        onBackPressed();
        return true;
    }

    /**
     * Opens a blank add dialog; the binding class calls this method on a fab click.
     */
    @OnClick(R.id.fab)
    public void addObject() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Добавить");

        View layout = getLayoutInflater().inflate(R.layout.add_object, null);
        // Starts empty. With an empty regions list the spinner never reports a selection, so
        // selectedRegion stays "" and every save is rejected.
        selectedRegion = "";
        // The add dialog starts without a location; one left by an edit or an unsaved dialog is dropped.
        latitude = 0;
        longitude = 0;

        final EditText name = layout.findViewById(R.id.name);
        Spinner region = layout.findViewById(R.id.region);
        final EditText street = layout.findViewById(R.id.street);
        final EditText home = layout.findViewById(R.id.home);
        final EditText point = layout.findViewById(R.id.point);
        mapImageView = layout.findViewById(R.id.mapImageView);
        Button showOnMap = layout.findViewById(R.id.showOnMap);
        Button addBtn = layout.findViewById(R.id.addBtn);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, regions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        region.setAdapter(adapter);
        // The spinner also reports position 0 after layout, so region gets a value even if the
        // user never touches the spinner.
        region.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedRegion = regions.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        builder.setView(layout);

        final AlertDialog alertDialog = builder.create();

        showOnMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goTo(ShowOnMapActivity.class);
            }
        });

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strName = name.getText().toString();
                String strStreet = street.getText().toString();
                String strHome = home.getText().toString();
                String strPoint = point.getText().toString();

                // point is the only optional text field; region, name, street and home must all be
                // non-empty.
                if (selectedRegion == null || selectedRegion.isEmpty() ||
                        strName.isEmpty() || strStreet.isEmpty() || strHome.isEmpty()) {
                    Toasty.error(mContext, "Пожалуйста заполните все обязательные поля.", Toast.LENGTH_SHORT).show();
                } else {
                    // A new unmanaged record is filled outside the transaction and written by
                    // insertOrUpdate. Unlike edit, this path saves latitude and longitude even
                    // when they are 0.
                    Objects objects = new Objects();
                    objects.setName(strName);
                    objects.setRegion(selectedRegion);
                    objects.setStreet(strStreet);
                    objects.setHome(strHome);
                    objects.setPoint(strPoint);
                    objects.setLatitude(latitude);
                    objects.setLongitude(longitude);

                    realm.beginTransaction();
                    realm.insertOrUpdate(objects);
                    realm.commitTransaction();

                    // Coordinates are also reset after a save.
                    latitude = 0;
                    longitude = 0;

                    AndroidUtilities.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            updateList();
                            alertDialog.dismiss();
                        }
                    });
                }
            }
        });

        // The dismiss listener and the flag are set after show, so showMapImage treats the dialog
        // as open only from here on.
        alertDialog.show();

        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isModalOpen = false;
            }
        });

        isModalOpen = true;
    }

    /**
     * Through AndroidUtilities.runOnUIThread, shows the empty text when list has no records and
     * the list otherwise, then asks the adapter to redraw.
     */
    private void notifyChanged() {
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (list.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    empty.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }

                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Re-queries all records into list and refreshes visibility; called after every save and
     * delete.
     */
    private void updateList() {
        list = realm.where(Objects.class).findAll();
        notifyChanged();
    }

    /**
     * Collects the names of all Regions records in query order; an empty table gives an empty
     * list.
     */
    private List<String> getRegionList() {
        List<String> list = new ArrayList<>();
        List<Regions> resultList = realm.where(Regions.class).findAll();
        for (int i = 0; i < resultList.size(); i++) {
            list.add(resultList.get(i).getName());
        }

        return list;
    }

    /**
     * Returns the first index whose name equals region, or 0 when none matches. For ["A","B","C"],
     * "B" gives 1, while "Z" or null gives 0.
     */
    private int getSelectedPosition(String region) {
        int pos = 0;
        for (int i = 0; i < regions.size(); i++) {
            if (regions.get(i).equals(region)) {
                pos = i;
                break;
            }
        }

        return pos;
    }

    /**
     * Starts the given activity with the custom enter animation pair.
     */
    private void goTo(final Class activityClass) {
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext, activityClass);
                Bundle bundle = ActivityOptions.makeCustomAnimation(mContext, R.anim.animation, R.anim.animation2).toBundle();
                startActivity(intent, bundle);
            }
        });
    }

    /**
     * Draws only when a dialog is open and has a preview view; otherwise the call does nothing.
     */
    private void showMapImage(String latitude, String longitude) {
        if (isModalOpen && mapImageView != null) {
            getResources().getString(R.string.google_maps_key);

            // The static map service takes longitude first. Latitude "41.31" with longitude
            // "69.28" gives ll=69.28,41.31 and a marker at the same point, at 600x250 px and zoom
            // 15.
            String newURL = "https://static-maps.yandex.ru/1.x/?lang=ru_RU&ll=" + longitude + "," + latitude + "&size=600,250&z=15&l=map&pt="+longitude+"," + latitude + ",pm2rdl";

            // Glide loads the image asynchronously and center-crops it to fill the view, which is
            // then made visible.
            Glide.with(mContext).load(newURL).centerCrop().into(mapImageView);
            mapImageView.setVisibility(View.VISIBLE);
        }
    }
}
