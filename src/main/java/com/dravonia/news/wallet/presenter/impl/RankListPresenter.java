/*
 * Presenter with no model and an empty onDestroy; it adds nothing beyond BasePresenter.
 */
package com.dravonia.news.wallet.presenter.impl;

import com.dravonia.news.mvp.BasePresenter;

/**
 * 钱包模块
 */
public class RankListPresenter<T> extends BasePresenter<T> {

    @Override
    public void onDestroy() {

    }
}
