package com.dravonia.news.contract;

/**
 * Reply of the feedback submission.
 */
public interface FeedbackContract {
    interface FeedbackCallback {
        /** isSuccess is true when the server accepted the feedback (code 0). */
        void onFeedbackResult(boolean isSuccess, String result);
    }
}
