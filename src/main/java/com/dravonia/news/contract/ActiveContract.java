package com.dravonia.news.contract;

/**
 * Reply of the activity (event) list request.
 */
public interface ActiveContract {
    interface ActiveCallback {
        /** isSuccess is false on a network error, with the error text as result. */
        void onEvents(boolean isSuccess, boolean isFirstPage, String result);
    }
}
