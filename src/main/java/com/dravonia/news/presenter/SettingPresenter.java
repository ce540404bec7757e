/*
 * Declares four void, argument-free calls for cache query, cache clearing, logout and version.
 */
package com.dravonia.news.presenter;

public interface SettingPresenter {
    void getCache();
    void clearCache();
    void logout();
    void getVersion();
}
