package com.dravonia.news.api;

import com.dravonia.news.bean.ArticlesBean;

import java.util.List;

/**
 * Article search (SearchRequests): news_search plus the articles' extra data.
 */
public interface SearchApi {

    void search(String key, String skip, ArticlesCallback callback);

    /**
     * size is the number of articles the search returned (the next skip offset grows by it).
     */
    interface ArticlesCallback {
        void onResult(boolean success, int size, List<ArticlesBean> list);
    }
}
