package com.dravonia.news.contract;

/**
 * Reply of the activity (event) list request.
 */
public interface ActiveContract {
    interface ActiveCallback {
        /** isLoading is false on a network error, with the error text as result. */
        void onEvents(boolean isLoading, boolean isFirstPage, String result);
    }
}
