/*
 * Implements SearchPresenter over BasePresenter for SearchView types; search ignores its keyword
 * and returns, as does release.
 */
package com.dravonia.news.presenter.impl;

import com.dravonia.news.presenter.BasePresenter;
import com.dravonia.news.presenter.SearchPresenter;
import com.dravonia.news.view.SearchView;

public class SearchPresenterImpl<T extends SearchView> extends BasePresenter<T> implements SearchPresenter {

	@Override
	public void search(String keyWorld) {
	}

	@Override
	public void release() {
	}

}
