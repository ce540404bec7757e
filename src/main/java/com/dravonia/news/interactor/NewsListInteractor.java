package com.dravonia.news.interactor;

import com.dravonia.news.bean.NewsInfo;

/**
 * Loads one page of a channel's news.
 */
public interface NewsListInteractor {
    void loadNewsList(String labelType, int page);

    interface LoadNewsListListener {
        void onSuccess(NewsInfo newsInfo);

        void onFailed();
    }
}
