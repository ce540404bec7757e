package com.dravonia.news.api;

import android.view.View;

import com.dravonia.news.bean.staraxis.StarBlog;

/**
 * Star timeline requests: a page of posts, like and cancel like of one post.
 */
public interface InteractionApi {

    void loadStarBlogs(int loadPage, InteractionCallback callback);

    void likeArticle(long cid, View view, InteractionCallback callback);

    void cancelLikeArticle(long cid, View view, InteractionCallback callback);

    void cancelAllRequests();

    interface InteractionCallback {
        void onStarBlogResult(boolean success, StarBlog starBlog);

        void onLikeResult(boolean success, long cid, View view);

        void onCancelLikeResult(boolean success, long cid, View view);
    }
}
