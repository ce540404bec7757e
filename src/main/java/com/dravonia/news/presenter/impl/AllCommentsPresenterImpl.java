/*
 * Forwards comment actions from the view to an AllCommentsInteractorImpl and routes the
 * interactor's callbacks back to the attached view. Each request passes this presenter as the
 * listener, so results come back through the five result methods below. The refresh flag from the
 * most recent paging call decides whether a page result replaces the list or is appended to it.
 * Overlapping paging requests therefore share that one flag.
 */
package com.dravonia.news.presenter.impl;

import com.dravonia.news.bean.Comment;
import com.dravonia.news.bean.CommentInfo;
import com.dravonia.news.interactor.AllCommentsInteractor;
import com.dravonia.news.interactor.impl.AllCommentsInteractorImpl;
import com.dravonia.news.presenter.AllCommentsPresenter;
import com.dravonia.news.presenter.BasePresenter;
import com.dravonia.news.view.AllCommentsView;


/*************************************************************
 * description: 全部评论列表
 *
 *************************************************************/

public class AllCommentsPresenterImpl<T extends AllCommentsView> extends BasePresenter<T> implements AllCommentsPresenter, AllCommentsInteractor.LoadNewsDetailListener {

    private AllCommentsView allCommentsView;
    private AllCommentsInteractorImpl allCommentsInteractor;
    /**
     * Written by each loadCommentsByPage call and read when the page result arrives, to choose
     * between refreshListData and addMoreListData.
     */
    private boolean mIsRefresh = false;

    public AllCommentsPresenterImpl() {
        allCommentsInteractor = new AllCommentsInteractorImpl();
    }

    @Override
    public void loadCommentsByPage(long catid, int page, boolean isRefresh) {
        mIsRefresh = isRefresh;
        // A refresh ignores the requested page and asks for page 0; for example,
        // loadCommentsByPage(7, 3, true) fetches page 0 for catid 7.
        if (mIsRefresh) {
            page = 0;
        }
        if (allCommentsInteractor != null) {
            allCommentsInteractor.loadCommentsByPage(this, catid, page);
        }

    }

    @Override
    public void addComment(long optId, long pid, String content) {
        if (allCommentsInteractor != null) {
            allCommentsInteractor.addComment(this, optId, pid, content);
        }
    }

    @Override
    public void delComment(long optId, int otype, long pid) {
        if (allCommentsInteractor != null) {
            allCommentsInteractor.delComment(this, optId, otype, pid);
        }
    }

    @Override
    public void like_comment(long pId) {
        if (allCommentsInteractor != null) {
            allCommentsInteractor.likeComment(this, pId);
        }
    }

    @Override
    public void cancle_like_comment(long pId) {
        if (allCommentsInteractor != null) {
            allCommentsInteractor.cancleLikeComment(this, pId);
        }
    }

    /**
     * Nothing is freed here, and the interactor is left as it is.
     */
    @Override
    public void release() {
    }

    @Override
    public void getCommentByPageResult(boolean isSuccess, CommentInfo comment) {
        // When the response has no CommentInfo, the view receives null rather than an empty list.
        // Results are dropped when no view is attached.
        if (mViewRef.get() != null) {
            if (mIsRefresh) {
                mViewRef.get().refreshListData(isSuccess, comment != null ? comment.getComment() : null);
            } else {
                mViewRef.get().addMoreListData(isSuccess, comment != null ? comment.getComment() : null);
            }
        }
    }

    @Override
    public void addCommentResult(boolean isSuccess, Comment comment, String msg) {
        // Add and delete results pass the msg text to the view unchanged.
        if (mViewRef.get() != null) {
            mViewRef.get().addComment(isSuccess, comment, msg);
        }
    }

    @Override
    public void delCommentResult(boolean isSuccess, long optId, long pId, String msg) {
        if (mViewRef.get() != null) {
            mViewRef.get().delComment(isSuccess, optId, pId, msg);
        }
    }

    /**
     * Like and unlike results both go to updateCommentZan and are told apart by the
     * NewsDetailPresenterImpl constant passed with them; the msg text is not forwarded.
     */
    @Override
    public void likeCommentResult(boolean isSuccess, long pId, String msg) {
        if (mViewRef.get() != null) {
            mViewRef.get().updateCommentZan(isSuccess, NewsDetailPresenterImpl.LIKE_COMMENT, pId);
        }
    }

    @Override
    public void cancleLikeCommentResult(boolean isSuccess, long pId, String msg) {
        if (mViewRef.get() != null) {
            mViewRef.get().updateCommentZan(isSuccess, NewsDetailPresenterImpl.CANCLE_LIKE_COMMENT, pId);
        }
    }
}
