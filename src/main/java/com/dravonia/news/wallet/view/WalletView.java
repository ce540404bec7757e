/*
 * Callback the wallet screen implements. WalletPresenter calls onWalletLoaded with a null wallet
 * whenever isSuccess is false.
 */
package com.dravonia.news.wallet.view;

import com.dravonia.news.bean.userwallet.UserWallet;

public interface WalletView {

    void onWalletLoaded(boolean isSuccess, UserWallet userWallet);
}
