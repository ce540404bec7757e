// Stand-in for the obsessive base library: network state helpers under their plain name.
package com.github.obsessive.library.netstatus;

import android.content.Context;

public class NetUtils {
    public static boolean isNetworkAvailable(Context context) {
        return b.b(context);
    }
}
