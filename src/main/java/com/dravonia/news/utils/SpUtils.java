/*
 * Keeps one SpUtils per preferences file name in a static map, and each one wraps the
 * SharedPreferences opened for that name. Writes use apply by default, and the WithCommit variants
 * choose commit when asked. A blank name falls back to "spUtils".
 */
package com.dravonia.news.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.util.SimpleArrayMap;

import com.dravonia.news.ui.base.NewsApplication;

import java.util.Set;

/**
 * sp 封装
 */
@SuppressLint("ApplySharedPref")
public final class SpUtils {

    /**
     * Caches instances by file name so repeat lookups reuse the same wrapper.
     */
    private static final SimpleArrayMap<String, SpUtils> INSTANCES = new SimpleArrayMap<>();
    private SharedPreferences preferences;

    public static SpUtils getInstance(String spName){
        return getInstance(spName,Context.MODE_PRIVATE);
    }


    /**
     * The mode applies only when an instance is first created. A later call with the same name
     * returns the cached instance whatever mode it passes.
     */
    public static SpUtils getInstance(String spName,int mode){
        if (isBlank(spName)) {
            spName = "spUtils";
        }
        SpUtils spUtils = INSTANCES.get(spName);
        if (spUtils == null) {
            spUtils = new SpUtils(spName,mode);
            INSTANCES.put(spName, spUtils);
        }
        return spUtils;
    }

    private SpUtils(String spName, int mode) {
        preferences = NewsApplication.getInstance().getSharedPreferences(spName, mode);
    }


    /**
     * 异步保存boolean值
     */
    public void putBoolean(@NonNull String key, boolean value) {
        // Uses apply: memory is updated at once and the disk write happens in the background.
        putBooleanWithCommit(key, value, false);
    }

    /**
     * @param commit true 同步 ； false 异步
     */
    public void putBooleanWithCommit(@NonNull String key, boolean value, boolean commit) {
        if(commit){
            // commit blocks until the value is written to disk.
            preferences.edit().putBoolean(key, value).commit();
        }else{
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public boolean getBoolean(@NonNull String key) {
        // Reads false when the key is absent.
        return getBooleanWithDefault(key, false);
    }

    public boolean getBooleanWithDefault(@NonNull String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * 异步保存Set<String> 值
     */
    public void putStringSet(@NonNull String key, Set<String> stringSet) {
        putStringSetWithCommit(key, stringSet, false);
    }

    /**
     * @param commit true 同步 ； false 异步
     */
    public void putStringSetWithCommit(@NonNull String key, Set<String> stringSet, boolean commit) {
        if (commit) {
            preferences.edit().putStringSet(key, stringSet).commit();
        } else {
            preferences.edit().putStringSet(key, stringSet).apply();
        }
    }

    public Set<String> getStringSet(@NonNull String key, Set<String> defaultValue) {
        return preferences.getStringSet(key, defaultValue);
    }


    /**
     * True for null, empty or all-whitespace strings, so "  " is treated as blank and getInstance
     * maps it to "spUtils".
     */
    private static boolean isBlank(String str) {
        if (null == str) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}
