/*
 * Answers the connectivity question through one shared instance. getInstance stores the
 * application context, never an activity context, and the check then reads the active network from
 * ConnectivityManager.
 */
package com.soltaTo.android.iTarget.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether the device has a connected network right now.
 */
public class NetworkStatus {

    private static NetworkStatus instance = new NetworkStatus();
    private Context context;

    public static NetworkStatus getInstance(Context ctx) {
        // Each call overwrites the stored context, so isConnectedToInternet must follow a
        // getInstance call.
        instance.context = ctx.getApplicationContext();
        return instance;
    }

    public boolean isConnectedToInternet() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, or no active network at all, counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
