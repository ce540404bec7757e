/*
 * Receives a cache size and a version as strings, and a logout notice.
 */
package com.dravonia.news.callback;

public interface DialogView {
    void showCacheSize(String size);
    void showVersion(String version);
    void onLoggedOut();
}
