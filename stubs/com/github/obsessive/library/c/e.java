// Stand-in for the obsessive base library: logging (a = error, b = plain, c = info, d = debug).
package com.github.obsessive.library.c;

import android.util.Log;

public class e {
    private static final String TAG = "NewsLog";

    public static void a(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void b(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void c(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
