/*
 * View contract for settings: cache size text, version text and logout.
 */
package com.dravonia.news.view;

public interface SettingView {


    /** 显示缓存大小 */
    void displayCache(String cacheSize);


    /** 版本信息展示 */
    void displayVersion(String versionName);


    void logout();
}
