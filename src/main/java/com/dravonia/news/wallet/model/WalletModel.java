/*
 * Contract for fetching a user's wallet asynchronously. The result goes to a Callback instead of
 * being returned, and implementations must also be Cancellable.
 */
package com.dravonia.news.wallet.model;

import com.dravonia.news.api.Cancellable;
import com.dravonia.news.bean.userwallet.UserWallet;

public interface WalletModel extends Cancellable {

    void requestWallet(long userId, long mobile, Callback callback);

    interface Callback {
        void onWalletResult(boolean isSuccess, UserWallet userWallet);
    }
}
