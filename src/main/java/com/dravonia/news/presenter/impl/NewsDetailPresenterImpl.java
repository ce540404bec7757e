/*
 * Drives a news detail screen: each public request method passes a call to
 * NewsDetailInteractorImpl, mostly with this presenter as the LoadNewsDetailListener, and each
 * listener callback forwards its result to a NewsDetailView. The view is reached in two ways.
 * loadNewsDetail and the collection methods store mViewRef's current view in newsDetailView, which
 * collectResult, onSuccess and checkResult then use, while the other callbacks read mViewRef
 * afresh. Paged comment loading shares the mIsRefresh flag between loadCommentsByPage and
 * getCommentByPageResult, so the request decides how its result is shown.
 */
package com.dravonia.news.presenter.impl;

import com.dravonia.news.bean.Comment;
import com.dravonia.news.bean.CommentInfo;
import com.dravonia.news.bean.News;
import com.dravonia.news.bean.NewsDetail;
import com.dravonia.news.bean.NewsExpand;
import com.dravonia.news.interactor.NewsDetailInteractor;
import com.dravonia.news.interactor.impl.NewsDetailInteractorImpl;
import com.dravonia.news.presenter.BasePresenter;
import com.dravonia.news.view.NewsDetailView;

import java.util.List;

public class NewsDetailPresenterImpl<T extends NewsDetailView> extends BasePresenter<T> implements
		NewsDetailInteractor.LoadNewsDetailListener {

	/**
	 * Type codes passed to updateCommentZan so the view can tell a comment-like result from a
	 * cancel-like result.
	 */
	public static final int LIKE_COMMENT = 0;
	public static final int CANCLE_LIKE_COMMENT = 1;

	/**
	 * Cached view read by collectResult, onSuccess and checkResult; it stays null until one of the
	 * methods that assign it has run.
	 */
	private NewsDetailView newsDetailView;
	/**
	 * Set by loadCommentsByPage and read when the page result comes back: true replaces the
	 * comment list, false appends to it.
	 */
	private boolean mIsRefresh = false;

	private NewsDetailInteractorImpl newsDetailInteractor = new NewsDetailInteractorImpl();

	public void loadAD() {
		if (newsDetailInteractor != null) {
			newsDetailInteractor.loadAD(this);
		}
	}

	public void loadSimilarNews(String newsId) {
		if (newsDetailInteractor != null) {
			newsDetailInteractor.loadSimilarNews(this, newsId);
		}
	}

	public void loadNewsDetail(String linkUrl) {
		newsDetailView = mViewRef.get();
		if (newsDetailInteractor != null && newsDetailView != null) {
			newsDetailInteractor.loadNewsDetail(this, linkUrl);
		}
	}

	public void insertCollect(int cid) {
		newsDetailView = mViewRef.get();
		if (newsDetailInteractor != null && newsDetailView != null) {
			newsDetailInteractor.insertCollect(this, cid);
		}
	}

	public void deleteCollect(int cid) {
		newsDetailView = mViewRef.get();
		if (newsDetailInteractor != null && newsDetailView != null) {
			newsDetailInteractor.deleteCollect(this, cid);
		}
	}

	public void checkCollect(int cid) {
		newsDetailView = mViewRef.get();
		if (newsDetailInteractor != null && newsDetailView != null) {
			newsDetailInteractor.checkCollect(this, cid);
		}
	}

	/**
	 * Unlike the other collection methods, the interactor call here passes no listener.
	 */
	public void selectCollect() {
		newsDetailView = mViewRef.get();
		if (newsDetailInteractor != null && newsDetailView != null) {
			newsDetailInteractor.selectCollect();
		}
	}

	/**
	 * Checks for a view but does not store it, so checkLikeResult reads mViewRef directly.
	 */
	public void checkLike(int cid) {
		if (newsDetailInteractor != null && mViewRef.get() != null) {
			newsDetailInteractor.checkLike(this, cid);
		}
	}

	public void newsDoLike(int cid) {
		if (newsDetailInteractor != null) {
			newsDetailInteractor.doLike(this, cid);
		}
	}

	public void newsCancelLike(int cid) {
		if (newsDetailInteractor != null) {
			newsDetailInteractor.cancelLike(this, cid);
		}
	}

	public void loadComments(long id) {
		if (newsDetailInteractor != null) {
			newsDetailInteractor.loadComments(this, id);
		}
	}

	/**
	 * A refresh always requests page 0 whatever page was given. For example,
	 * loadCommentsByPage(id, 3, true) asks for page 0 and its result goes to refreshListData,
	 * while (id, 3, false) asks for page 3 and its result goes to addMoreListData.
	 */
	public void loadCommentsByPage(long id, int page, boolean isRefresh) {
		this.mIsRefresh = isRefresh;
		page = this.mIsRefresh ? 0 : page;
		if (newsDetailInteractor != null) {
			newsDetailInteractor.loadCommentsByPage(this, id, page);
		}
	}

	public void addComment(long articleId, long fatherId, String content) {
		if (newsDetailInteractor != null) {
			newsDetailInteractor.addComment(this, articleId, fatherId, content);
		}
	}

	public void delComment(long articleId, int type, long commentId) {
		if (newsDetailInteractor != null) {
			newsDetailInteractor.delComment(this, articleId, type, commentId);
		}
	}

	public void loadNewsExpand(long articleId) {
		if (newsDetailInteractor != null) {
			newsDetailInteractor.loadNewsExpand(this, articleId);
		}

	}

	public void like_comment(long commentId) {
		if (newsDetailInteractor != null) {
			newsDetailInteractor.likeComment(this, commentId);
		}
	}

	public void cancle_like_comment(long commentId) {
		if (newsDetailInteractor != null) {
			newsDetailInteractor.cancleLikeComment(this, commentId);
		}
	}

	@Override
	public void onFailed() {
		if (newsDetailView != null) {
		}
	}

	@Override
	public void collectResult(int type, boolean isSuccess, String msg) {
		if (newsDetailView != null) {
			newsDetailView.collectResult(type, isSuccess, msg);
		}
	}

	@Override
	public void onSuccess(NewsDetail news) {
		if (newsDetailView != null) {
			newsDetailView.showDetailContent(news);
		}
	}

	@Override
	public void checkResult(boolean isCollected) {
		if (newsDetailView != null) {
			newsDetailView.checkCollection(isCollected);
		}
	}

	@Override
	public void checkLikeResult(boolean isLiked) {
		if (mViewRef.get() != null) {
			mViewRef.get().checkLike(isLiked);
		}
	}

	@Override
	public void doLikeResult(int type, boolean isSuccess) {
		if (mViewRef.get() != null) {
			mViewRef.get().doLikeResult(type, isSuccess);
		}
	}

	/**
	 * A null commentInfo still reaches the view, as a null list alongside isSuccess, so the view
	 * hears about failures as well as successes.
	 */
	@Override
	public void getCommentResult(boolean isSuccess, CommentInfo commentInfo) {
		if (this.mViewRef.get() != null) {
			List<Comment> commentList = null;
			if (commentInfo != null) {
				commentList = commentInfo.getComment();
			}

			this.mViewRef.get().showComment(isSuccess, commentList);
		}
	}

	/**
	 * Routes by the flag from the most recent loadCommentsByPage call; both branches pass a null
	 * list when commentInfo is null.
	 */
	@Override
	public void getCommentByPageResult(boolean isSuccess, CommentInfo commentInfo) {
		if (mViewRef.get() != null) {
			if (this.mIsRefresh) {
				List<Comment> commentList = null;
				if (commentInfo != null) {
					commentList = commentInfo.getComment();
				}

				this.mViewRef.get().refreshListData(isSuccess, commentList);
			} else {
				List<Comment> commentList = null;
				if (commentInfo != null) {
					commentList = commentInfo.getComment();
				}
				this.mViewRef.get().addMoreListData(isSuccess, commentList);
			}

		}
	}

	@Override
	public void addCommentResult(boolean isSuccess, Comment comment, String msg) {
		if (mViewRef.get() != null) {
			mViewRef.get().addComment(isSuccess, comment, msg);
		}
	}

	@Override
	public void delCommentResult(boolean isSuccess, long articleId, long id, String msg) {
		if (mViewRef.get() != null) {
			mViewRef.get().delComment(isSuccess, articleId, id, msg);
		}
	}

	@Override
	public void loadADResult(boolean isShowAD, Object obj) {
		if (mViewRef.get() != null) {
			mViewRef.get().loadADResult(isShowAD, obj);
		}
	}

	@Override
	public void loadSimilarNewsResult(boolean isShowSimilarNews, List<News> list) {
		if (mViewRef.get() != null) {
			mViewRef.get().loadSimilarNewsResult(isShowSimilarNews, list);
		}
	}

	@Override
	public void loadNewsExpandResult(boolean isSuccess, NewsExpand newsExpand) {
		if (mViewRef.get() != null) {
			mViewRef.get().loadNewsExpandResult(isSuccess, newsExpand);
		}

	}

	/**
	 * The msg argument is not forwarded; the view gets only the outcome, the LIKE_COMMENT type and
	 * the comment id.
	 */
	@Override
	public void likeCommentResult(boolean isSuccess, long commentId, String msg) {
		if (mViewRef.get() != null) {
			mViewRef.get().updateCommentZan(isSuccess, LIKE_COMMENT, commentId);
		}

	}

	@Override
	public void cancleLikeCommentResult(boolean isSuccess, long commentId, String msg) {
		if (mViewRef.get() != null) {
			mViewRef.get().updateCommentZan(isSuccess, CANCLE_LIKE_COMMENT, commentId);
		}

	}

	@Override
	public void release() {

	}

}
