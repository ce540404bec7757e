package com.dravonia.news.api;

/**
 * Session requests of the settings screen: guest login, logout, cache size and cache clearing.
 */
public interface SessionApi {
    void requestVisitorLogin();

    void logout();

    void calculateCacheSize();

    void clearCache();

    interface GuestCallback {
        /** ok is false on a network error, with empty data. */
        void onVisitorLogin(boolean ok, String data);

        void onCacheSize(String totalCacheSize);

        void onCacheCleared(String totalCacheSize);
    }
}
