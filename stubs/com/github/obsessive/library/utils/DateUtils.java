// Stand-in for the obsessive base library: date, click-guard and visibility helpers under plain names.
package com.github.obsessive.library.utils;

import android.view.View;

import com.github.obsessive.library.c.b;

public class DateUtils {
    public static String format(long millis, String pattern) { return b.a(millis, pattern); }
    public static String format(String date, String pattern) { return b.a(date, pattern); }
    public static String formatDate(long millis, String pattern) { return b.a(millis, pattern); }
    public static String formatDate(String date, String pattern) { return b.a(date, pattern); }
    public static String getFriendlyTime(String time, long now) { return b.a(time, now); }
    public static boolean isClickAllowed() { return b.a(); }
    public static void setVisible(boolean visible, View... views) { b.a(visible, views); }
}
