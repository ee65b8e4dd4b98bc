/*
 * Manages the client's contact persons stored in Realm. The list shown is a live Realm query, so
 * writes made in this screen's transactions reach the adapter without copying. notifyChanged then
 * switches the empty text and redraws. Tapping a row opens a bottom sheet: edit reuses
 * showPersonDialog with that person, and delete asks for confirmation first. The fab opens the
 * same dialog with null.
 */
package uz.futuresoft.durable.ClientActivities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.pinball83.maskededittext.MaskedEditText;

import io.realm.Realm;

import java.util.List;

import uz.futuresoft.durable.Adapters.PersonAdapter;
import uz.futuresoft.durable.Models.Persons;
import uz.futuresoft.durable.R;
import uz.futuresoft.durable.Utils.Toasty;

/**
 * The client's contact persons: listed from Realm, added with the fab, edited or deleted from a
 * bottom sheet, as ObjectsActivity does for objects.
 */
public class PersonsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.listView) ListView listView;
    @BindView(R.id.empty) TextView empty;

    private Context mContext;
    private Realm realm = Realm.getDefaultInstance();
    /**
     * Assigned in onCreate and read by the click handlers and notifyChanged, so it must be set
     * before any of them run.
     */
    private List<Persons> list;
    private PersonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persons);
        ButterKnife.bind(this);
        mContext = this;

        toolbar.setTitle("Ответственные лица");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        // Live results: rows written below show up in the same list.
        list = realm.where(Persons.class).findAll();
        adapter = new PersonAdapter(mContext, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The captured object is the stored row itself, so the edit and delete handlers
                // act on Realm directly.
                final Persons person = list.get(i);
                final BottomSheetDialog sheet = new BottomSheetDialog(mContext);
                View sheetView = getLayoutInflater().inflate(R.layout.list_item_sheet, null);

                sheetView.findViewById(R.id.bottom_sheet_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The sheet closes before the edit dialog opens, so only one of them is on
                        // screen.
                        sheet.cancel();
                        showPersonDialog(person);
                    }
                });
                sheetView.findViewById(R.id.bottom_sheet_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new AlertDialog.Builder(mContext)
                                .setMessage("Вы действительно хотите удалить это лицо?")
                                .setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Cancelling closes both the confirmation and the sheet
                                        // and leaves the person untouched.
                                        dialogInterface.cancel();
                                        sheet.cancel();
                                    }
                                })
                                .setPositiveButton("Да", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        realm.beginTransaction();
                                        // Deleting a stored object must run inside a transaction,
                                        // hence the begin and commit around it.
                                        person.deleteFromRealm();
                                        realm.commitTransaction();
                                        sheet.cancel();
                                        // The live list has already dropped the row. notifyChanged
                                        // redraws and shows the empty text if it was the last one.
                                        notifyChanged();
                                    }
                                })
                                .show();
                    }
                });

                sheet.setContentView(sheetView);
                sheet.show();
            }
        });

        // Sets the empty-text state for the first load, before any change.
        notifyChanged();
    }

    @OnClick(R.id.fab)
    public void addPerson() {
        showPersonDialog(null);
    }

    /**
     * Adds a person when given null, else edits the given stored one. Name and phone are
     * required; an untouched phone mask counts as no phone.
     */
    private void showPersonDialog(final Persons person) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(person == null ? "Добавить" : "Изменить");

        View layout = getLayoutInflater().inflate(R.layout.add_person, null);
        final EditText name = layout.findViewById(R.id.name);
        final EditText position = layout.findViewById(R.id.position);
        final MaskedEditText phone = layout.findViewById(R.id.phone);
        Button addBtn = layout.findViewById(R.id.addBtn);

        if (person != null) {
            name.setText(person.getName());
            position.setText(person.getPosition());
            // Stored phones keep the mask's prefix. Dropping the first six characters and all
            // spaces leaves the digits after it, e.g. "+998 90 123 45 67" gives "01234567". The
            // length check keeps substring(6) from running on shorter values.
            if (person.getPhone() != null && person.getPhone().length() > 6)
                phone.setMaskedText(person.getPhone().substring(6).replaceAll(" ", ""));
        }

        builder.setView(layout);
        final AlertDialog alertDialog = builder.create();

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strName = name.getText().toString().trim();
                String strPosition = position.getText().toString().trim();
                String strPhone = phone.getText().toString().trim();
                // A mask with no digits typed reads back as "+998 9". It is cleared so the
                // required-field check rejects it.
                if (strPhone.equals("+998 9")) strPhone = "";

                // Position may stay empty. On error the dialog stays open, so the typed input is
                // kept.
                if (strName.isEmpty() || strPhone.isEmpty()) {
                    Toasty.error(mContext, "Пожалуйста заполните все обязательные поля.", Toast.LENGTH_SHORT).show();
                    return;
                }

                realm.beginTransaction();
                // When editing, the stored person is changed in place inside the transaction. When
                // adding, a new object is built and insertOrUpdate writes it.
                Persons item = person == null ? new Persons() : person;
                item.setName(strName);
                item.setPosition(strPosition);
                item.setPhone(strPhone);
                realm.insertOrUpdate(item);
                realm.commitTransaction();

                // The dialog closes only after a successful save; notifyChanged then updates the
                // empty state and the rows.
                alertDialog.dismiss();
                notifyChanged();
            }
        });

        alertDialog.show();
    }

    private void notifyChanged() {
        // Both views are switched together, so exactly one of the empty text and the list is
        // visible.
        empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        listView.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set right after finishing so this exit animation replaces the default transition.
        overridePendingTransition(R.anim.anim_out2, R.anim.anim_out);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like back, with the same exit animation.
        onBackPressed();
        return true;
    }
}
