/*
 * Sends a titled feedback message to the server. sendFeedback checks connectivity and that both
 * trimmed fields are non-empty, shows a loading dialog, then posts the device id, stored access
 * token, title and text. On a 200 result code it clears both fields and shows a success alert. A
 * different code shows the server's message, and a network failure shows the exception text. Back
 * and toolbar-up exit with the same animation.
 */
package uz.futuresoft.durable.ClientActivities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.futuresoft.durable.Application;
import uz.futuresoft.durable.Network.NetworkInterface;
import uz.futuresoft.durable.Network.ResponseResult;
import uz.futuresoft.durable.Network.RetrofitClient;
import uz.futuresoft.durable.R;
import uz.futuresoft.durable.Utils.AndroidUtilities;
import uz.futuresoft.durable.Utils.ConnectivityReceiver;
import uz.futuresoft.durable.Utils.Toasty;

public class FeedbackActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    EditText titleEditText;
    @BindView(R.id.text)
    EditText textEditText;

    private Context mContext;
    private ProgressDialog pd;
    /**
     * Retrofit service used for every send from this screen.
     */
    private NetworkInterface networkInterface = RetrofitClient.getRetrofitInstance().create(NetworkInterface.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must follow setContentView, as the toolbar set up below is one of the bound
        // views.
        ButterKnife.bind(this);
        mContext = this;
        pd = new ProgressDialog(this);
        pd.setMessage("Загрузка");

        toolbar.setTitle("Обратная связь");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));

        pd = new ProgressDialog(this);
        pd.setMessage("Загрузка");
    }

    /**
     * Bound to the send button; the view argument is not read.
     */
    @OnClick(R.id.sendBtn) public void sendFeedback(View view) {
        if (!ConnectivityReceiver.isConnected()) {
            Toasty.error(mContext, "Пожалуйста проверьте подключение к интернету", Toast.LENGTH_SHORT).show();
            return;
        }

        // Trimming makes whitespace-only input count as empty for the check below.
        String title = titleEditText.getText().toString().trim();
        String text = textEditText.getText().toString().trim();

        if (title.isEmpty() || text.isEmpty()) {
            Toasty.error(mContext, "Пожалуйста введите все данные.", Toast.LENGTH_SHORT).show();
            return;
        }

        showLoading();

        // The access token comes from the "accessToken" preference and is null if none is stored.
        networkInterface.sendFeedback(Application.getInstance().udId, AndroidUtilities.getPreference("accessToken", null), title, text)
        .enqueue(new Callback<ResponseResult>() {
            @Override
            public void onResponse(@NonNull Call<ResponseResult> call, @NonNull Response<ResponseResult> response) {
                // Called first in both callbacks, so the dialog closes whatever the outcome.
                hideLoading();
                // A non-2xx HTTP response shows its status code.
                if (response.isSuccessful()) {
                    ResponseResult result = response.body();

                    // The HTTP status and the body's own code are checked separately: a 2xx reply
                    // whose code is not 200 shows result.getMessage().
                    if (result.getCode() == 200) {
                        AndroidUtilities.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // The fields are cleared only after a confirmed success, so a
                                // failed send keeps the typed text for a retry.
                                titleEditText.setText("");
                                textEditText.setText("");
                                showAlert("Ваше сообщение было отправлено успешно. Спасибо за то что выбрали нас!");
                            }
                        });
                    } else {
                        Toasty.error(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toasty.error(mContext, "Ошибка сервера: " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseResult> call, @NonNull Throwable t) {
                hideLoading();
                Toasty.error(mContext, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a dialog with one button that only dismisses it.
     */
    private void showAlert(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Успешно");
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton("ОК", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        Dialog dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * Posted to the UI thread so callers on other threads can show or hide the dialog.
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
                pd.cancel();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_out2, R.anim.anim_out);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
