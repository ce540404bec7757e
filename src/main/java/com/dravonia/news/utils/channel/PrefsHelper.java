/*
 * Static wrapper over the default SharedPreferences, plus key prefixes for per-user dynamic event
 * flags. The first Context passed fixes the SharedPreferences instance that every later call uses.
 * Each put writes synchronously with commit() and ignores its result.
 */
package com.dravonia.news.utils.channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {

    /**
     * Filled lazily by getPrefs and never reset, so it lives as long as the class.
     */
    private static SharedPreferences prefs;
    // Prefixes: the uid of the user signed in at the time is added where a key is used.
    public static final String DYNAMIC_EVENT_KEY = "SP_DYNAMIC_EVENT_";
    public static final String DYNAMIC_EVENT_READED_KEY = "_SP_DYNAMIC_EVENT_READED_";

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return prefs;
    }

    public static void putString(Context context, String key, String value) {
        // commit() blocks the calling thread until the write finishes; the boolean it returns is
        // dropped.
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static void putLong(Context context, String key, Long value) {
        // value is unboxed to long here, so a null Long throws NullPointerException.
        getPrefs(context).edit().putLong(key, value).commit();
    }

    public static Long getLong(Context context, String key, Long defaultValue) {
        // defaultValue is unboxed before the lookup, so passing null throws NullPointerException;
        // the stored long is boxed again on return.
        return getPrefs(context).getLong(key, defaultValue);
    }
}
