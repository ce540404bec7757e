/*
 * Runs the settings screen's cache and logout work through a SessionRequests object that reports
 * back to this class as its GuestCallback. Each reply method forwards to the SettingListener:
 * cache sizes go out unchanged, and the visitor-login reply decides between onLogoutSuccess and
 * onLogoutFailed.
 */
package com.dravonia.news.interactor.impl;

import com.dravonia.news.api.SessionApi;
import com.dravonia.news.api.SessionRequests;
import com.dravonia.news.interactor.SettingInteractor;
import com.dravonia.news.utils.AppPreferences;

/**
 * Settings work through SessionRequests. Logout clears the stored user and signs in as a guest;
 * the guest reply is the logout's result.
 */
public class SettingInteractorImpl implements SettingInteractor, SessionApi.GuestCallback {

    private final SettingListener listener;
    private final SessionRequests requests;

    public SettingInteractorImpl(SettingListener listener) {
        this.listener = listener;
        requests = new SessionRequests(this);
    }

    @Override
    public void computeCache() {
        requests.calculateCacheSize();
    }

    @Override
    public void clearCache() {
        requests.clearCache();
    }

    @Override
    public void logout() {
        // The stored user is cleared before the visitor login is requested. So even when that
        // login fails and onLogoutFailed is called, the local user info is already gone.
        requests.logout();
        AppPreferences.getInstance().clearUserInfo();
        requests.requestVisitorLogin();
    }

    @Override
    public void onVisitorLogin(boolean ok, String data) {
        if (ok) {
            listener.onLogoutSuccess(data);
        } else {
            listener.onLogoutFailed();
        }
    }

    @Override
    public void onCacheSize(String totalCacheSize) {
        listener.onComputeResult(totalCacheSize);
    }

    @Override
    public void onCacheCleared(String totalCacheSize) {
        // Passes on the size reported after clearing, unchanged.
        listener.onCacheClearSuccess(totalCacheSize);
    }
}
