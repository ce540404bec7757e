/*
 * Wraps SessionRequests so a screen can start a guest login and receive only its result. The cache
 * callbacks are left empty, and the login reply is passed on to the VisitorContract callback.
 */
package com.dravonia.news.api;

import com.dravonia.news.contract.VisitorContract;

/**
 * Guest login on its own (loginvisitor), through SessionRequests.
 */
public class VisitorLoginModel implements Cancellable {

    private final SessionRequests requests;

    public VisitorLoginModel(final VisitorContract.VisitorCallback callback) {
        requests = new SessionRequests(new SessionApi.GuestCallback() {
            @Override
            public void onVisitorLogin(boolean ok, String data) {
                // A null callback is allowed. In that case the login reply is dropped.
                if (callback != null) callback.onVisitorLogin(ok, data);
            }

            @Override
            public void onCacheSize(String totalCacheSize) {
            }

            @Override
            public void onCacheCleared(String totalCacheSize) {
            }
        });
    }

    public void login() {
        requests.requestVisitorLogin();
    }

    @Override
    public void cancel() {
        requests.cancel();
    }
}
