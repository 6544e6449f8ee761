package com.example.tellwin.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    /**
     * -1 when offline, else the ConnectivityManager type of the active network (e.g. TYPE_WIFI).
     */
    public static int getNetWorkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network and a network that is not yet connected both count as offline.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
