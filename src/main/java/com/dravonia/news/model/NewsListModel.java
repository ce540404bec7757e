package com.dravonia.news.model;

import com.dravonia.news.bean.NewsInfo;

/**
 * Source of a channel's feed pages (NewsListLoader).
 */
public interface NewsListModel {

    void loadNews(String labelType, boolean refresh, int page);

    void cancelRequests();

    /**
     * onSuccess gets the page once its author photos, like states and extra data are in;
     * onError gets the reply code (500 for a failed or unparsable request).
     */
    interface NewsListListener {
        void onSuccess(NewsInfo newsInfo);

        void onError(int code);
    }
}
