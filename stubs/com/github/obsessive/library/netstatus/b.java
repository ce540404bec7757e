// Stand-in for the obsessive base library: network state helpers (NetUtils) and the network type.
package com.github.obsessive.library.netstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class b {
    public enum a {
        WIFI, CMNET, CMWAP, NONE
    }

    private static NetworkInfo info(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** true when a network is available. */
    public static boolean a(Context context) {
        return b(context);
    }

    public static boolean b(Context context) {
        NetworkInfo info = info(context);
        return info != null && info.isAvailable();
    }

    public static boolean c(Context context) {
        NetworkInfo info = info(context);
        return info != null && info.isConnected();
    }

    public static boolean d(Context context) {
        NetworkInfo info = info(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** the current network type. */
    public static a e(Context context) {
        NetworkInfo info = info(context);
        if (info == null || !info.isConnected()) {
            return a.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return a.WIFI;
        }
        String extra = info.getExtraInfo();
        return extra != null && extra.toLowerCase().equals("cmnet") ? a.CMNET : a.CMWAP;
    }
}
