package com.dravonia.news.contract;

/**
 * Reply of the feedback submission.
 */
public interface FeedbackContract {
    interface FeedbackCallback {
        /** isLoading is true when the server accepted the feedback (code 0). */
        void onFeedbackResult(boolean isLoading, String result);
    }
}
