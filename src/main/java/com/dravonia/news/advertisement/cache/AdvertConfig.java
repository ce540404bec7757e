/*
 * Static, process-wide advertising settings: cache and download directories set by initPaths, and
 * on/off switches for two ad providers and three ad slots, stored in and restored from the
 * "ADVERT" preference store. The path fields stay null until initPaths runs, and the switches stay
 * false until loadFlags runs.
 */
package com.dravonia.news.advertisement.cache;

import android.os.Environment;

import com.dravonia.news.constant.CacheConfig;
import com.dravonia.news.utils.SpUtils;

import java.io.File;

public class AdvertConfig {
    //启动广告缓存目录
    public static String bootAdvertPath;

    //普通广告缓存目录
    public static String normalAdvertPath;

    //广告apk路径
    public static String downloadPath;

    //各厂商广告开关
    public static boolean youDaoEnabled;
    public static boolean gdtEnabled;

    //广告位开关
    public static boolean splashEnabled;
    public static boolean listEnabled;
    public static boolean contentEnabled;

    public static String testVideoUrl = "https://media.w3.org/2010/05/sintel/trailer.mp4";

    /**
     * Both cache directories go under CacheConfig's root path, while the download directory goes
     * at the top of external storage.
     */
    public static void initPaths() {
        bootAdvertPath = CacheConfig.NEWS_ROOT_PATH_DEFAULT_FILE + File.separator + "bootadvert";
        normalAdvertPath = CacheConfig.NEWS_ROOT_PATH_DEFAULT_FILE + File.separator + "normaladvert";
        downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wutadownload";
    }

    /**
     * Each switch is written under its own key, and loadFlags reads these same keys, so renaming a
     * key on one side only makes that switch read back as true.
     */
    public static void saveFlags() {
        SpUtils.getInstance("ADVERT").putBoolean("advertYouDao", youDaoEnabled);
        SpUtils.getInstance("ADVERT").putBoolean("advertGDT", gdtEnabled);
        SpUtils.getInstance("ADVERT").putBoolean("advertSplash", splashEnabled);
        SpUtils.getInstance("ADVERT").putBoolean("advertList", listEnabled);
        SpUtils.getInstance("ADVERT").putBoolean("advertContent", contentEnabled);
    }

    /**
     * A key that was never saved reads as true, so on a first run every provider and slot is
     * enabled.
     */
    public static void loadFlags() {
        youDaoEnabled = SpUtils.getInstance("ADVERT").getBooleanWithDefault("advertYouDao", true);
        gdtEnabled = SpUtils.getInstance("ADVERT").getBooleanWithDefault("advertGDT", true);
        splashEnabled = SpUtils.getInstance("ADVERT").getBooleanWithDefault("advertSplash", true);
        listEnabled = SpUtils.getInstance("ADVERT").getBooleanWithDefault("advertList", true);
        contentEnabled = SpUtils.getInstance("ADVERT").getBooleanWithDefault("advertContent", true);
    }
}
