package com.dravonia.news.interactor;

/**
 * Settings work: cache size, cache clearing, logout (followed by a guest login).
 */
public interface SettingInteractor {
    void computeCache();

    void clearCache();

    void logout();

    interface SettingListener {
        void onLogoutSuccess(String msg);

        void onLogoutFailed();

        void onComputeResult(String cache);

        void onCacheClearSuccess(String cache);
    }
}
