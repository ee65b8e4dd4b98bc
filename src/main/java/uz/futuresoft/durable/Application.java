/*
 * Sets up process-wide state once when the app starts: a static handle to itself, the application
 * context, a main-thread handler, the device id, Firebase, the default Realm configuration and a
 * notification channel. Other classes read these static fields, such as udId in the login request.
 * The fields are only valid after onCreate has run.
 */
package uz.futuresoft.durable;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import com.google.firebase.FirebaseApp;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class Application extends android.app.Application {

    private static Application Instance;
    public static volatile Context mContext = null;
    public String udId = null;
    public static volatile Handler applicationHandler = null;
    private final String TAG = Application.class.getSimpleName();

    public static String SYSTEM = "Android";
    public static String VERSION = "1.0";

    @SuppressLint("HardwareIds")
    @Override
    public void onCreate() {
        super.onCreate();
        // Instance must be assigned before the next lines, because the handler below gets the main
        // looper through getInstance().
        Instance = this;

        mContext = getApplicationContext();
        applicationHandler = new Handler(Application.getInstance().getMainLooper());

        // The Android ID is read once here and kept in udId for the login request.
        udId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        FirebaseApp.initializeApp(this);

        // Realm.init has to run before any configuration is built or any Realm instance is opened.
        Realm.init(this);

        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("durabledb.realm")
                .schemaVersion(1)
                .build();
        // Later calls to Realm.getDefaultInstance() open the file named above at schema version 1.
        Realm.setDefaultConfiguration(config);

        createChannels();
    }

    @Override
    public void onTerminate() {
        Realm.getDefaultInstance().close();
        super.onTerminate();
    }


    public static Application getInstance() {
        return Instance;
    }


    private void createChannels() {
        // Notification channels only exist from API 26 (Android O), so older devices skip this
        // block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Notifications posted to the id "Durable" land in this channel. If a channel with
            // this id already exists, calling createNotificationChannel again does not reset the
            // user's settings for it.
            NotificationChannel fchannel = new NotificationChannel("Durable", "Durable notification channel", NotificationManager.IMPORTANCE_HIGH);
            fchannel.setDescription("Durable notification foreground channel");
            fchannel.enableLights(true);
            fchannel.setLightColor(Color.BLUE);

            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(fchannel);
        }
    }

}
