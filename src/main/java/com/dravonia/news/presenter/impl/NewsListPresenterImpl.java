/*
 * Loads news lists page by page through NewsListInteractorImpl, which is built with this presenter
 * as its listener. Each NewsInfo result goes to a NewsListView either as a fresh list or as more
 * items, depending on the refresh flag set by the request.
 */
package com.dravonia.news.presenter.impl;

import com.dravonia.news.bean.NewsInfo;
import com.dravonia.news.interactor.NewsListInteractor;
import com.dravonia.news.interactor.impl.NewsListInteractorImpl;
import com.dravonia.news.presenter.BasePresenter;
import com.dravonia.news.view.NewsListView;

public class NewsListPresenterImpl<T extends NewsListView> extends BasePresenter<T> implements
		NewsListInteractor.LoadNewsListListener {

	protected NewsListInteractorImpl newsListInteractor = new NewsListInteractorImpl(this);

	protected boolean mIsRefresh;
	private int mPage;
	
	public void loadListNews(String type, int page, boolean isRefresh) {
		mIsRefresh = isRefresh;
		// the page to load is the one last reported by the server, reset on refresh
		this.mPage = this.mIsRefresh ? 0 : this.mPage;
		if (newsListInteractor != null) {
			newsListInteractor.loadNewsList(type, mPage);
		}
	}

	@Override
	public void onFailed() {
		if (mViewRef.get() != null) {
		}

	}

	@Override
	public void onSuccess(NewsInfo newsInfo) {
		if (mViewRef.get() != null) {
			// Stored only while a view is attached; a later non-refresh load requests this page,
			// so a reported page 2 makes the next loadListNews ask for 2.
			mPage = newsInfo.getPage();
			if (mIsRefresh) {
				mViewRef.get().refreshListData(newsInfo.getContent());
			} else {
				mViewRef.get().addMoreListData(newsInfo.getContent());
			}
		}
	}

	@Override
	public void release() {
	}

}
