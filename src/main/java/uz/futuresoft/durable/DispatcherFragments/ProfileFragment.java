/*
 * Shows the signed-in user's profile, read from stored preferences, and lets the user set a new
 * password. onCreateView binds the views, keeps the activity as mContext, prepares a progress
 * dialog and fills the text fields. The change button then runs changePassword, which checks both
 * entries and connectivity before sending the device id, stored access token and new password
 * through Retrofit. The callback closes the dialog and reports the outcome with a toast, clearing
 * both fields on success.
 */
package uz.futuresoft.durable.DispatcherFragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.futuresoft.durable.Application;
import uz.futuresoft.durable.Network.NetworkInterface;
import uz.futuresoft.durable.Network.ResponseData;
import uz.futuresoft.durable.Network.RetrofitClient;
import uz.futuresoft.durable.R;
import uz.futuresoft.durable.Utils.AndroidUtilities;
import uz.futuresoft.durable.Utils.ConnectivityReceiver;
import uz.futuresoft.durable.Utils.Toasty;

/**
 * The profile stored at sign-in, and a password change.
 */
public class ProfileFragment extends Fragment {

    @BindView(R.id.name) TextView name;
    @BindView(R.id.username) TextView username;
    @BindView(R.id.role) TextView role;
    @BindView(R.id.phone) TextView phone;
    @BindView(R.id.email) TextView email;
    @BindView(R.id.description) TextView description;
    @BindView(R.id.regDate) TextView regDate;
    @BindView(R.id.password) EditText password;
    @BindView(R.id.passwordConfirm) EditText passwordConfirm;

    /**
     * Set in onCreateView. changePassword and its callback use it for toasts, so they rely on the
     * view having been created first.
     */
    private Context mContext;
    private ProgressDialog pd;
    /**
     * RetrofitClient builds its client from Application.mContext, so creating this field needs the
     * application already started.
     */
    private NetworkInterface networkInterface = RetrofitClient.getRetrofitInstance().create(NetworkInterface.class);

    public static ProfileFragment getInstance() {
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        pd = new ProgressDialog(mContext);
        pd.setMessage("Загрузка");

        name.setText(AndroidUtilities.getPreference("name", ""));
        username.setText("Логин: " + AndroidUtilities.getPreference("username", ""));
        role.setText("Должность: " + AndroidUtilities.getPreference("role", ""));
        phone.setText("Телефон: " + AndroidUtilities.getPreference("phone", ""));
        email.setText("E-mail: " + AndroidUtilities.getPreference("email", ""));
        description.setText(AndroidUtilities.getPreference("description", ""));
        // The stored registration date goes through getFormattedDate before display. When the
        // preference is missing, getFormattedDate receives the empty string.
        regDate.setText("Дата регистрации: " + AndroidUtilities.getFormattedDate(AndroidUtilities.getPreference("regDate", "")));
        return view;
    }

    @OnClick(R.id.changeBtn)
    public void changePassword() {
        // Both entries are trimmed, so leading or trailing spaces never become part of the sent
        // password, and an entry of only spaces counts as empty.
        String newPassword = password.getText().toString().trim();

        // One check covers both an empty entry and a mismatch, so an empty password shows the same
        // mismatch message.
        if (newPassword.isEmpty() || !newPassword.equals(passwordConfirm.getText().toString().trim())) {
            Toasty.error(mContext, "Пароли не совпадают.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Connectivity is checked after validation so bad input never reaches the network. The
        // dialog is not shown yet, so these early returns need no cleanup.
        if (!ConnectivityReceiver.isConnected()) {
            Toasty.error(mContext, "Пожалуйста проверьте подключение к интернету", Toast.LENGTH_SHORT).show();
            return;
        }

        pd.show();
        // The token comes from the accessToken preference with null as its default. Retrofit on
        // Android delivers enqueue callbacks on the main thread, so the callbacks may touch the
        // views.
        networkInterface.changePassword(Application.getInstance().udId, AndroidUtilities.getPreference("accessToken", null), newPassword).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                // Each callback cancels the dialog first, so the dialog closes whatever the
                // outcome.
                pd.cancel();
                // A reply with a non-2xx HTTP status falls through with no toast. Only a
                // successful reply's body is inspected.
                if (response.isSuccessful()) {
                    ResponseData result = response.body();
                    // The body's own code decides the outcome. With 200, both fields are cleared
                    // and a confirmation is shown. Any other code shows the server's message as an
                    // error.
                    if (result.getCode() == 200) {
                        password.setText("");
                        passwordConfirm.setText("");
                        Toast.makeText(mContext, "Пароль изменен", Toast.LENGTH_SHORT).show();
                    } else {
                        Toasty.error(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                pd.cancel();
                // Transport failures show the throwable's localized message.
                Toasty.error(mContext, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
