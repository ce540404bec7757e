package com.dravonia.news.contract;

/**
 * Reply of the guest (visitor) login.
 */
public interface VisitorContract {
    interface VisitorCallback {
        /** ok is false on a network error, with an empty result. */
        void onVisitorLogin(boolean ok, String result);
    }
}
