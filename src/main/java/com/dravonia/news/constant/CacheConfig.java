package com.dravonia.news.constant;

import android.content.Context;

import java.io.File;

/**
 * Cache folders under the app's external files dir (internal files dir when there is none).
 * init runs from NewsApplication.onCreate, before AdvertConfig.initPaths reads these paths.
 */
public class CacheConfig {

    public static String NEWS_ROOT_PATH;
    //新闻详情等缓存目录
    public static String NEWS_ROOT_PATH_DEFAULT_CACHE;
    //文件目录
    public static String NEWS_ROOT_PATH_DEFAULT_FILE;
    //分享图片目录
    public static String CACHE_IMAGE;
    //分享用的应用图标
    public static String SYSTEM_SYSTEM_ICON;

    public static void init(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        NEWS_ROOT_PATH = base.getAbsolutePath() + File.separator + "news";
        NEWS_ROOT_PATH_DEFAULT_CACHE = NEWS_ROOT_PATH + File.separator + "cache";
        NEWS_ROOT_PATH_DEFAULT_FILE = NEWS_ROOT_PATH + File.separator + "file";
        CACHE_IMAGE = NEWS_ROOT_PATH + File.separator + "image";
        SYSTEM_SYSTEM_ICON = NEWS_ROOT_PATH + File.separator + "system" + File.separator + "share_icon.jpg";
        createFolders();
    }

    public static void createFolders() {
        new File(NEWS_ROOT_PATH_DEFAULT_CACHE).mkdirs();
        new File(NEWS_ROOT_PATH_DEFAULT_FILE).mkdirs();
        new File(CACHE_IMAGE).mkdirs();
        new File(SYSTEM_SYSTEM_ICON).getParentFile().mkdirs();
    }
}
