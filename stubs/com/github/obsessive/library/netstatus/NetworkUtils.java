// Stand-in for the obsessive base library: network state helpers under their plain name.
package com.github.obsessive.library.netstatus;

import android.content.Context;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return b.b(context);
    }

    public static boolean isAvailable(Context context) {
        return b.b(context);
    }

    public static boolean isConnected(Context context) {
        return b.c(context);
    }

    public static boolean isWifiConnected(Context context) {
        return b.d(context);
    }
}
