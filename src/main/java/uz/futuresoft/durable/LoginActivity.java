/*
 * Login screen. auth() checks connectivity and reads the trimmed credentials. It collects device
 * details and sends them through Retrofit. On a server code of 200 it stores the returned user
 * fields as preferences and opens a screen chosen by user type. A single progress dialog, pd, is
 * shown while the request runs and is closed by each callback and in onDestroy. The registration
 * button opens a dialog whose two buttons close it and hand off to a maps link or the phone
 * dialer.
 */
package uz.futuresoft.durable;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.futuresoft.durable.ClientActivities.MainActivity;
import uz.futuresoft.durable.Network.NetworkInterface;
import uz.futuresoft.durable.Network.ResponseResult;
import uz.futuresoft.durable.Network.RetrofitClient;
import uz.futuresoft.durable.OperatorActivities.OperatorActivity;
import uz.futuresoft.durable.Utils.AndroidUtilities;
import uz.futuresoft.durable.Utils.ConnectivityReceiver;
import uz.futuresoft.durable.Utils.Toasty;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.login) EditText loginEditText;
    @BindView(R.id.password) EditText passwordEditText;
    @BindView(R.id.authBtn) Button authBtn;
    @BindView(R.id.regBtn) Button regBtn;

    private NetworkInterface networkInterface;
    private Context mContext;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Hides the status bar while the login screen is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mContext = this;
        // Created once and reused for every login attempt. It must exist before auth() or
        // onDestroy touch it.
        pd = new ProgressDialog(this);
        pd.setMessage("Загрузка");
    }

    @OnClick(R.id.authBtn)
    public void auth() {
        // Connectivity is checked before anything else, so offline taps never create a request or
        // show the progress dialog.
        if (!ConnectivityReceiver.isConnected()) {
            Toasty.error(mContext, "Пожалуйста проверьте подключение к интернету", Toast.LENGTH_SHORT).show();
            return;
        }

        // Trimming means input made only of spaces counts as empty in the check below.
        String login = loginEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        String udId = Application.getInstance().udId;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // A manufacturer "Acme" and model "X1" give "Acme X1".
        String deviceModel = manufacturer + " " + model;
        String systemVersion = Build.VERSION.RELEASE;
        int apiLevel = Build.VERSION.SDK_INT;
        // Name of the VERSION_CODES field whose value is the current API level
        String apiName = "";
        // All public fields are scanned, and a later match overwrites an earlier one. If no field
        // equals the API level, apiName stays empty and is sent that way.
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                if (Modifier.isStatic(field.getModifiers()) && field.getInt(null) == apiLevel) apiName = field.getName();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Validation comes after the device details are gathered, but still before any dialog or
        // network call.
        if (login.isEmpty() || password.isEmpty()) {
            Toasty.error(mContext, "Пожалуйста введите все данные.", Toast.LENGTH_SHORT).show();
            return;
        }

        pd.show();
        // A new service proxy is created on each tap from the shared Retrofit instance.
        networkInterface = RetrofitClient.getRetrofitInstance().create(NetworkInterface.class);

        // These arguments are positional, so their order must match the parameter order of
        // NetworkInterface.auth.
        networkInterface.auth(login,
                password,
                udId,
                Application.SYSTEM,
                systemVersion,
                apiName,
                Application.VERSION,
                deviceModel)
        .enqueue(new Callback<ResponseResult>() {
            @Override
            public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                // The dialog is closed first, so it goes away whatever the outcome below.
                pd.cancel();
                if (response.isSuccessful()) {
                    ResponseResult result = response.body();

                    // The HTTP call can succeed while the server still refuses the login. Its own
                    // code in the body decides this, and any code other than 200 shows the
                    // server's message.
                    if (result.getCode() == 200) {
                        final Map data = result.getData();

                        // Each value is stored under a fixed preference key, and other screens
                        // read the session back from these keys.
                        AndroidUtilities.setPreference("accessToken", (String) data.get("token"));
                        AndroidUtilities.setPreference("userId", (String) data.get("id"));
                        AndroidUtilities.setPreference("type", (String) data.get("type"));
                        AndroidUtilities.setPreference("role", (String) data.get("role"));
                        AndroidUtilities.setPreference("username", (String) data.get("username"));
                        AndroidUtilities.setPreference("name", (String) data.get("name"));
                        AndroidUtilities.setPreference("description", (String) data.get("description"));
                        AndroidUtilities.setPreference("phone", (String) data.get("phone"));
                        AndroidUtilities.setPreference("email", (String) data.get("email"));
                        AndroidUtilities.setPreference("isOwn", (String) data.get("is_own"));
                        AndroidUtilities.setPreference("factory", (String) data.get("factory"));
                        AndroidUtilities.setPreference("regDate", (String) data.get("date"));
                        // The authorized flag is written last, after every user field has been
                        // saved.
                        AndroidUtilities.setPreference("authorized", "true");

                        AndroidUtilities.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // A type of "client" opens MainActivity, and both "dispatcher" and
                                // "operator" open OperatorActivity. Any other type leaves the user
                                // on this screen, even though the preferences above are already
                                // saved.
                                if (((String) data.get("type")).equals("client")) {
                                    goTo(MainActivity.class);
                                } else if (((String) data.get("type")).equals("dispatcher")) {
                                    goTo(OperatorActivity.class);
                                } else if (((String) data.get("type")).equals("operator")) {
                                    goTo(OperatorActivity.class);
                                }
                            }
                        });
                    } else {
                        Toasty.error(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseResult> call, Throwable t) {
                // This runs on network or parsing errors, and shows the exception's message to the
                // user.
                pd.cancel();
                Toasty.error(mContext, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A request still pending when the screen goes must not leave its dialog's window behind.
        pd.dismiss();
        super.onDestroy();
    }

    /**
     * Starts the target screen with a custom transition. finish() then removes the login screen,
     * so Back does not return to it.
     */
    private void goTo(Class activityClass) {
        startActivity(new Intent(mContext, activityClass),
                ActivityOptions.makeCustomAnimation(mContext, R.anim.animation, R.anim.animation2).toBundle());
        finish();
    }

    @OnClick(R.id.regBtn)
    public void showRegistrationInstructions() {

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setTitle("Инструкция по регистрации");

        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent, because the AlertDialog becomes its container through setView.
        View view = inflater.inflate(R.layout.dialog_register_instruction, null);

        TextView text = view.findViewById(R.id.text);
        final Button onMapButton = view.findViewById(R.id.onMapBtn);
        final Button callButton = view.findViewById(R.id.callBtn);

        text.setText("Уважаемые пользователи для регистрации обращайтесь по адресу: г. Примерград, Центральный район, ул. Образцовая, 1;\nили звоните на номер: \n(+000) 00 000 00 00");

        dialogBuilder.setView(view);

        // The dialog is created before the listeners so that both click handlers can dismiss it.
        final AlertDialog alertDialog = dialogBuilder.create();

        onMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before leaving, so it is not still showing when the user
                // comes back.
                alertDialog.dismiss();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://maps.example/office"));
                startActivity(browserIntent);
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // ACTION_DIAL only fills in the dialer with the number; the user still has to
                // place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:+000000000000"));
                startActivity(intent);
            }
        });

        alertDialog.show();

    }

}
