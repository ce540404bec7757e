/*
 * Connects WalletView and WalletModelImpl. requestWallet forwards to the model with the presenter
 * itself as the callback, and onWalletResult passes the outcome on to the view if one is still
 * held.
 */
package com.dravonia.news.wallet.presenter.impl;

import com.dravonia.news.bean.userwallet.UserWallet;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.wallet.model.WalletModel;
import com.dravonia.news.wallet.model.impl.WalletModelImpl;
import com.dravonia.news.wallet.view.WalletView;

/**
 * 钱包模块
 */
public class WalletPresenter<T extends WalletView> extends BasePresenter<T> implements WalletModel.Callback {

    private final WalletModel model;

    public WalletPresenter() {

        model = new WalletModelImpl();
    }

    public void requestWallet(long userId, long mobile) {
        // model is final and only ever set in the constructor, so this check always passes.
        if (model != null)
            model.requestWallet(userId, mobile, this);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onWalletResult(boolean isSuccess, UserWallet userWallet) {
        // When view.get() returns null, the result is dropped.
        if (view.get() != null) {
            view.get().onWalletLoaded(isSuccess, userWallet);
        }
    }
}
