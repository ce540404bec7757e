/*
 * Loads one page of a channel feed through NewsListLoader and reports it to the
 * LoadNewsListListener given at construction. The constructor wraps that listener, so a loaded
 * page passes through and every onError, whatever its code, becomes onFailed. release cancels the
 * loader's requests.
 */
package com.dravonia.news.interactor.impl;

import com.dravonia.news.api.NewsListLoader;
import com.dravonia.news.bean.NewsInfo;
import com.dravonia.news.interactor.BaseInteractor;
import com.dravonia.news.interactor.NewsListInteractor;
import com.dravonia.news.model.NewsListModel;

/**
 * Loads the page through NewsListLoader; page 0 is a refresh.
 */
public class NewsListInteractorImpl implements NewsListInteractor, BaseInteractor {

    private NewsListLoader loader;

    public NewsListInteractorImpl(final LoadNewsListListener listener) {
        loader = new NewsListLoader(new NewsListModel.NewsListListener() {
            @Override
            public void onSuccess(NewsInfo newsInfo) {
                listener.onSuccess(newsInfo);
            }

            @Override
            public void onError(int code) {
                listener.onFailed();
            }
        });
    }

    @Override
    public void loadNewsList(String labelType, int page) {
        // Page 0 sends refresh true; page 2 sends refresh false with page 2.
        loader.loadNews(labelType, page == 0, page);
    }

    @Override
    public void release() {
        loader.cancelRequests();
    }
}
