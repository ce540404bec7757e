/*
 * A single no-argument callback signalling a completed guest login.
 */
package com.dravonia.news.callback;

public interface LoadingView {
    void onGuestLoggedIn();
}
