/*
 * Passes article searches to a SearchRequests model created with the presenter and forwards each
 * answer to the attached ArticleListView. onResult dereferences the view field, so attachView must
 * run before loadArticles; onDestroy cancels the model.
 */
package com.dravonia.news.presenter;

import com.dravonia.news.api.SearchApi;
import com.dravonia.news.api.SearchRequests;
import com.dravonia.news.bean.ArticlesBean;
import com.dravonia.news.callback.ArticleListView;
import com.dravonia.news.mvp.BasePresenter;

import java.util.List;

/**
 * Articles presenter; receives the loaded articles through SearchApi.ArticlesCallback.
 */

public class ArticlesPresenter<T extends ArticleListView> extends BasePresenter<T>
        implements SearchApi.ArticlesCallback {

    private SearchRequests model;

    public ArticlesPresenter() {
        model = new SearchRequests();
    }

    @Override
    public void onDestroy() {
        if (model != null) {
            model.cancel();
        }
    }


    /**
     * The result arrives in onResult, since this presenter is the callback.
     */
    public void loadArticles(String keyword, String aid) {
        if (model != null) {
            model.search(keyword, aid, this);
        }
    }

    /**
     * A failed request reaches showArticles with a null list, whatever list came back, so the view
     * must take null as failure.
     */
    @Override
    public void onResult(boolean successful, int aid, List<ArticlesBean> list) {
        if (view.get() != null) {
            view.get().showArticles(aid, successful ? list : null);
        }
    }
}
