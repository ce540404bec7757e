package com.dravonia.news.model;

/**
 * System messages of the logged-in user, from message id index on.
 */
public interface SystemMessageSource {
    void loadSystemMessage(MessageCallback callback, int index, boolean isRefresh);

    interface MessageCallback {
        void onMessageResult(boolean result, boolean refresh, String data);
    }
}
