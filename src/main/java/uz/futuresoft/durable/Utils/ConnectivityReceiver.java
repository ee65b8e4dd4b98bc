/*
 * Reports whether the device has an active, connected network by asking ConnectivityManager
 * through Application.mContext.
 */
package uz.futuresoft.durable.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import uz.futuresoft.durable.Application;

/**
 * Tells whether the device currently has a connected network.
 */
public class ConnectivityReceiver {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) Application.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network, and the null check turns
        // that into false instead of throwing.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
