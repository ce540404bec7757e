/*
 * Sends comment page loads, replies and comment likes to a CommentApi, with itself as listener,
 * and passes each result on to the view. One refresh flag, set when a load starts, decides whether
 * the loaded batch goes to onCommentList or to onCommentPage. A second load started before the
 * first returns therefore changes how the first is delivered. Like and cancel-like results both go
 * to onCommentLikeResult, told apart by 1 or 0.
 */
package com.dravonia.news.presenter;

import android.support.annotation.Nullable;

import com.dravonia.news.bean.Comment;
import com.dravonia.news.callback.CommentCallback;
import com.dravonia.news.contract.CommentContract;
import com.dravonia.news.api.CommentApi;
import com.dravonia.news.mvp.BasePresenter;

import java.util.List;

public class CommentPresenter2<T extends CommentCallback> extends BasePresenter<T>
        implements CommentContract.CommentListener {

    private final CommentApi commentApi = new CommentApi();
    /**
     * Holds the last value passed to loadComments. onCommentsLoaded reads it when the reply
     * arrives.
     */
    private boolean refresh;

    /*
    加载评论页
     */
    public void loadComments(int articleId, long fatherId, int page, boolean refresh) {
        if (commentApi != null) {
            // Stored before the request goes out, so it is in place whenever onCommentsLoaded
            // runs.
            this.refresh = refresh;
            // A refresh ignores the page and always sends 0. Otherwise the caller's page is used.
            if (refresh) commentApi.loadSonComments(this, articleId, fatherId, 0);
            else commentApi.loadSonComments(this, articleId, fatherId, page);
        }
    }

    /*
    发表回复或评论
     */
    public void replyComment(long aid, long replyCommentId, String content) {
        if (commentApi != null) commentApi.addComment(this, aid, replyCommentId, content);
    }

    /*
    点赞评论
     */
    public void likeComment(long cid) {
        if (commentApi != null) commentApi.likeComment(this, cid);
    }

    /*
    取消赞评论
     */
    public void unlikeComment(long cid) {
        if (commentApi != null) commentApi.cancelLikeComment(this, cid);
    }

    @Override
    public void onDestroy() {
        if (commentApi != null) commentApi.cancel();
    }

    @Override
    public void onCommentsLoaded(boolean success, List<Comment> comments) {
        if (view.get() != null) {
         if (refresh) view.get().onCommentList(success, comments);
         else  view.get().onCommentPage(success, comments);
        }
    }

    @Override
    public void onLikeResult(boolean success, long cid, String name) {
        if (view.get() != null) view.get().onCommentLikeResult(success, 1, cid);
    }

    @Override
    public void onCancelLikeResult(boolean success, long cid, String name) {
        if (view.get() != null) view.get().onCommentLikeResult(success, 0, cid);
    }

    @Override
    public void onCommentAdded(boolean success, @Nullable Comment comment, @Nullable String desc, int requestFlag) {
        if (view.get() != null)  view.get().onCommentReply(success, comment, desc, requestFlag);
    }
}
