// Stand-in for the obsessive base library: logging under plain names.
package com.github.obsessive.library.utils;

import com.github.obsessive.library.c.e;

public class LogUtil {
    public static void i(String tag, String msg) { e.c(tag, msg); }
    public static void d(String tag, String msg) { e.d(tag, msg); }
    public static void d(String msg) { e.b(msg); }
}
