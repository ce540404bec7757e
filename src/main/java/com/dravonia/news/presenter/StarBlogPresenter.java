package com.dravonia.news.presenter;

import android.view.View;

import com.dravonia.news.bean.staraxis.StarBlog;
import com.dravonia.news.callback.StarBlogView;
import com.dravonia.news.api.InteractionApi;
import com.dravonia.news.api.ArticleInteractor;
import com.dravonia.news.mvp.BasePresenter;

public class StarBlogPresenter<T extends StarBlogView> extends BasePresenter<T>
        implements InteractionApi.InteractionCallback {

    private final InteractionApi interactor = new ArticleInteractor();
    /**
     * Stored when a request is made and read when its reply arrives. A second loadStarBlogs before
     * the first reply changes how that reply is shown.
     */
    private boolean refresh;

    /*
    设置星标博客模式（星标更新,全部）
     */
    public void loadStarBlogs(boolean refresh,int page) {
        if (interactor != null) {
            this.refresh = refresh;
            interactor.loadStarBlogs(page, this);
        }
    }

    /*
    点赞
     */
    public void likeBlog(long bid, View view) {
        if (interactor != null) interactor.likeArticle(bid, view, this);
    }

    /*
    取消赞
     */
    public void unlikeBlog(long bid, View view) {
        if (interactor != null) interactor.cancelLikeArticle(bid, view, this);
    }

    @Override
    public void onDestroy() {
        if (interactor != null) interactor.cancelAllRequests();
    }

    @Override
    public void onStarBlogResult(boolean success, StarBlog starBlog) {
        if (view.get() != null) {
            // true routes to showStarBlog, false to showStarBlogUpdate. An empty further page goes
            // on as no body, which the view reads as the end.
            if (refresh) view.get().showStarBlog(success, starBlog);
            else view.get().showStarBlogUpdate(success, starBlog != null && starBlog.getContent().isEmpty() ? null : starBlog);
        }
    }

    @Override
    public void onLikeResult(boolean success, long bid, View view) {
        // Like results report action 1 and unlike results action 0. The View passed to likeBlog or
        // unlikeBlog is handed back unchanged.
        if (this.view.get() != null)
            this.view.get().onBlogAction(1, success, bid, view);
    }

    @Override
    public void onCancelLikeResult(boolean success, long bid, View view) {
        if (this.view.get() != null) this.view.get().onBlogAction(0, success, bid, view);
    }
}
