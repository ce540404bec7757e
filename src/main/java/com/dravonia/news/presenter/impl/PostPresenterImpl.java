/*
 * Provides the PostPresenter contract over BasePresenter for PostView types; both methods return
 * without doing anything.
 */
package com.dravonia.news.presenter.impl;

import com.dravonia.news.presenter.BasePresenter;
import com.dravonia.news.presenter.PostPresenter;
import com.dravonia.news.view.PostView;

public class PostPresenterImpl<T extends PostView> extends BasePresenter<T> implements PostPresenter {

	@Override
	public void loadPost() {
	}

	@Override
	public void release() {
	}

}
