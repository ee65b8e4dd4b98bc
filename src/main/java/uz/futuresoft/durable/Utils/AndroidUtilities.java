/*
 * Static helpers shared across the app, most of them reached through Application.mContext or
 * Application.applicationHandler, so those must be set up before any call. One private preferences
 * file, "DurableApp", holds string values for the login state, tokens and an in-progress order.
 * isAuth, sendTokenToServer, clearOrderData and logOut all read or clear keys in that file. The
 * date, number and yes/no helpers turn server or user values into display text.
 */
package uz.futuresoft.durable.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.provider.Settings;
import android.util.TypedValue;

import com.google.firebase.iid.FirebaseInstanceId;

import io.realm.Realm;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uz.futuresoft.durable.Application;
import uz.futuresoft.durable.Network.NetworkInterface;
import uz.futuresoft.durable.Network.ResponseResult;
import uz.futuresoft.durable.Network.RetrofitClient;

public class AndroidUtilities {
    /**
     * Seven ARGB colours in adjacent pairs that repeat, so different indices can share a colour;
     * an index outside 0 to 6 throws ArrayIndexOutOfBoundsException.
     */
    public static int[] stateColors = {Color.WHITE, Color.WHITE, 0xFFFFF6BE, 0xFFFFF6BE, 0xFFC2F0FF, 0xFFFFDDDD, 0xFFFFDDDD};

    /**
     * Reads the device's ANDROID_ID from secure settings through the application context.
     */
    public static String getUDID() {
        return Settings.Secure.getString(Application.mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setPreference(String key, String value) {
        // apply() writes to disk in the background, but the value is visible to getPreference at
        // once. A null value removes the key, as SharedPreferences defines.
        SharedPreferences.Editor editor = Application.mContext.getSharedPreferences("DurableApp", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getPreference(String key, String defValue) {
        // Gives defValue when the key is absent.
        return Application.mContext.getSharedPreferences("DurableApp", Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void removePreference(String key) {
        SharedPreferences.Editor editor = Application.mContext.getSharedPreferences("DurableApp", Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.apply();
    }

    public static boolean isAuth() {
        // parseBoolean is true only for "true" in any case; a missing key falls back to "false",
        // and any other text also gives false.
        return Boolean.parseBoolean(AndroidUtilities.getPreference("authorized", "false"));
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    /**
     * Delay is in milliseconds; even with 0 the runnable is queued behind pending messages rather
     * than run inline on the main thread.
     */
    public static void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0) {
            Application.applicationHandler.post(runnable);
        } else {
            Application.applicationHandler.postDelayed(runnable, delay);
        }
    }

    public static void cancelRunOnUIThread(Runnable runnable) {
        // Removes only pending posts of this same Runnable instance; ones already run are
        // unaffected.
        Application.applicationHandler.removeCallbacks(runnable);
    }

    public static int dpToPx(int dp) {
        // Scales by screen density and rounds, e.g. 16 dp at density 1.5 gives 24 px and at 2.0
        // gives 32 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Application.mContext.getResources().getDisplayMetrics()));
    }

    public static boolean isAtLeastVersion(int SDK) {
        return android.os.Build.VERSION.SDK_INT >= SDK;
    }

    public static String getFormattedDate(String rawDate) {
        // Both formats use the device's default time zone, so the hour read is the hour shown;
        // text after a matched timestamp is ignored by parse.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date newDate = null;
        try {
            newDate = spf.parse(rawDate);
        } catch (ParseException e) {
            // Text in another form, such as a date without a time, is shown as it came.
            return rawDate;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        rawDate = dateFormat.format(newDate);
        return rawDate;
    }

    public static String getFormattedDateTime(String rawDate) {
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date newDate = null;
        try {
            newDate = spf.parse(rawDate);
        } catch (ParseException e) {
            // Text in another form, such as a date without a time, is shown as it came.
            return rawDate;
        }

        // Same parsing as getFormattedDate, but the output keeps hours and minutes and drops
        // seconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        rawDate = dateFormat.format(newDate);
        return rawDate;
    }

    public static void sendTokenToServer() {
        // Nothing is sent before login, since the server call needs the stored access token.
        if (!AndroidUtilities.isAuth()) return;

        String pushToken = AndroidUtilities.getPreference("pushToken", null);
        String newPushToken = FirebaseInstanceId.getInstance().getToken();
        // A request goes out only when no token is stored or the stored one differs from the
        // current one. The new token is saved once the server has taken it, so a failed call is
        // made again on the next run.
        if (pushToken == null || !pushToken.equals(newPushToken)) {
            NetworkInterface api = RetrofitClient.getRetrofitInstance().create(NetworkInterface.class);
            // Sends the device id kept on the Application instance, the stored access token and
            // the new push token.
            Call<ResponseResult> call = api.updatePushToken(Application.getInstance().udId, AndroidUtilities.getPreference("accessToken", null), newPushToken);
            call.enqueue(new Callback<ResponseResult>() {
                @Override
                public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                    // && short-circuits, so the body is only read after the response is known to
                    // be successful; a body code other than 200 leaves the old token stored.
                    if (response.isSuccessful() && response.body().getCode() == 200) {
                        AndroidUtilities.setPreference("pushToken", newPushToken);
                    }
                }

                // Failures are ignored; because the stored token is unchanged, the next call tries
                // again.
                @Override
                public void onFailure(Call<ResponseResult> call, Throwable t) {
                }
            });
        }
    }

    /**
     * A typed volume: no text, or text that is not a number such as a lone ".", gives 0.
     */
    public static double parseVolume(String text) {
        try {
            // parseDouble trims surrounding whitespace and accepts forms such as "2.5", "1e3" or
            // "NaN"; "" throws and becomes 0.
            return Double.parseDouble(text);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    public static String formatDecimal(double num) {
        // The pattern has no fraction digits, so values round half-even: 2.5 gives "2" and
        // 1234567.6 gives "1,234,568" with a comma grouping separator, while other default locales
        // use their own separator.
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance();
        formatter.applyPattern("#,###");
        return formatter.format(num);
    }

    public static void clearOrderData() {
        // Clears every saved field of the order being composed, so a new order starts empty.
        AndroidUtilities.removePreference("orderProductId");
        AndroidUtilities.removePreference("orderProductName");
        AndroidUtilities.removePreference("orderProductUnit");
        AndroidUtilities.removePreference("orderVolume");
        AndroidUtilities.removePreference("orderWithDelivery");
        AndroidUtilities.removePreference("orderDate");
        AndroidUtilities.removePreference("orderTime");
        AndroidUtilities.removePreference("orderRegionId");
        AndroidUtilities.removePreference("orderRegionName");
        AndroidUtilities.removePreference("orderStreet");
        AndroidUtilities.removePreference("orderHome");
        AndroidUtilities.removePreference("orderPoint");
        AndroidUtilities.removePreference("orderLatitude");
        AndroidUtilities.removePreference("orderLongitude");
        AndroidUtilities.removePreference("orderPersonName");
        AndroidUtilities.removePreference("orderPersonNumber");
        AndroidUtilities.removePreference("orderPersonPosition");
        AndroidUtilities.removePreference("orderWithPump");
        AndroidUtilities.removePreference("orderPump");
    }

    public static void logOut() {
        // Removing "authorized" makes sendTokenToServer return early until login sets it again;
        // "pushToken" is removed too, so that call then sends the token afresh.
        clearOrderData();

        AndroidUtilities.removePreference("accessToken");
        AndroidUtilities.removePreference("userId");
        AndroidUtilities.removePreference("role");
        AndroidUtilities.removePreference("type");
        AndroidUtilities.removePreference("username");
        AndroidUtilities.removePreference("name");
        AndroidUtilities.removePreference("description");
        AndroidUtilities.removePreference("phone");
        AndroidUtilities.removePreference("email");
        AndroidUtilities.removePreference("isOwn");
        AndroidUtilities.removePreference("regDate");
        AndroidUtilities.removePreference("authorized");
        AndroidUtilities.removePreference("pushToken");

        // Deletes every object in the default Realm in one transaction on the calling thread, then
        // closes the instance it opened.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Returns the Russian words for yes and no for display.
     */
    public static String getYesNo(boolean bool) {
        if (bool) {
            return "Да";
        } else {
            return "Нет";
        }
    }
}
