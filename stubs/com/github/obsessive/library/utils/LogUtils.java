// Stand-in for the obsessive base library: logging under plain names.
package com.github.obsessive.library.utils;

import com.github.obsessive.library.c.e;

public class LogUtils {
    public static void d(String tag, String msg) { e.d(tag, msg); }
    public static void debug(String tag, String msg) { e.d(tag, msg); }
    public static void info(String tag, String msg) { e.c(tag, msg); }
    public static void error(String tag, String msg) { e.a(tag, msg); }
    public static void log(String tag, String msg) { e.c(tag, msg); }
    public static void log(String msg) { e.b(msg); }
    public static void logObject(Object object, String msg) { e.b(msg + " " + object); }
}
