// Stand-in for the obsessive base library: comment time and date helpers under plain names.
package com.github.obsessive.library.utils;

import com.github.obsessive.library.c.b;

public class CommonUtils {
    public static String getCommentTimeStr(String time, String pattern, long now) { return b.a(time, pattern, now); }
    public static String getFormatDate(String date, String pattern) { return b.a(date, pattern); }
}
