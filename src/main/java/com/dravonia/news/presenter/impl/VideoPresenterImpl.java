/*
 * Implements VideoPresenter over BasePresenter for VideoDetailView types; loadAd, loadComment,
 * loadLoadRecommend and release all return without acting.
 */
package com.dravonia.news.presenter.impl;

import com.dravonia.news.presenter.BasePresenter;
import com.dravonia.news.presenter.VideoPresenter;
import com.dravonia.news.view.VideoDetailView;

public class VideoPresenterImpl<T extends VideoDetailView> extends BasePresenter<T> implements VideoPresenter {

	@Override
	public void loadAd() {
	}

	@Override
	public void loadComment() {
	}

	@Override
	public void loadLoadRecommend() {
	}

	@Override
	public void release() {
	}

}
