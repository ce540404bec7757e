// Stand-in for the obsessive base library: date formatting, friendly time, click guard and visibility helpers.
package com.github.obsessive.library.c;

import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class b {
    private static long lastClick;
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /** parses date in any known layout, or as milliseconds. */
    private static Date parse(String date, String pattern) {
        if (date == null) {
            return null;
        }
        String d = date.trim();
        try {
            if (d.matches("\\d{10,13}")) {
                long v = Long.parseLong(d);
                return new Date(d.length() == 10 ? v * 1000 : v);
            }
        } catch (NumberFormatException ignored) {
        }
        if (pattern != null) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(d);
            } catch (ParseException | IllegalArgumentException ignored) {
            }
        }
        for (String p : PATTERNS) {
            try {
                return new SimpleDateFormat(p, Locale.getDefault()).parse(d);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** re-formats a date string to pattern; the input is returned unchanged when it cannot be read. */
    public static String a(String date, String pattern) {
        Date d = parse(date, null);
        return d == null ? date : new SimpleDateFormat(pattern, Locale.getDefault()).format(d);
    }

    public static String a(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** friendly time of a date string relative to now: just now / minutes / hours / days ago, else the date. */
    public static String a(String time, String pattern, long now) {
        Date d = parse(time, pattern);
        if (d == null) {
            return time == null ? "" : time;
        }
        long diff = now - d.getTime();
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        if (diff < 3 * 24 * 60 * 60 * 1000L) {
            return diff / (24 * 60 * 60 * 1000L) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(d);
    }

    public static String a(String time, long now) {
        return a(time, null, now);
    }

    /** anti double click: true when the last allowed click is more than 500 ms ago. */
    public static synchronized boolean a() {
        long now = System.currentTimeMillis();
        if (now - lastClick < 500) {
            return false;
        }
        lastClick = now;
        return true;
    }

    /** shows (VISIBLE) or hides (GONE) the views. */
    public static void a(boolean visible, View... views) {
        if (views == null) {
            return;
        }
        for (View v : views) {
            if (v != null) {
                v.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** a date string to milliseconds, 0 when it cannot be read. */
    public static long b(String time) {
        Date d = parse(time, null);
        return d == null ? 0 : d.getTime();
    }
}
