package com.dravonia.news.api;

/**
 * First-run interest settings (UserSettingsApi).
 */
public interface SettingsApi {

    void loadRecommendLabels(CategoryCallback callback);

    void updateUserInfo(String request, CategoryCallback callback);

    void cancelRequests();

    /**
     * data: the label list (JSON array of Category) for loadRecommendLabels, the whole reply for
     * updateUserInfo; null on failure.
     */
    interface CategoryCallback {
        void onResult(boolean successful, String data);
    }
}
