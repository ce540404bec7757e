/*
 * Fetches the wallet by posting the user id and an MD5 signature, then maps the JSON reply into a
 * UserWallet. A reply is accepted only when the request reports success and the code field is 1.
 * It then copies the info object's fields, four reward lists built by parseRewards and an optional
 * shareInfo block. Every other outcome reaches the callback as (false, null): another code, a
 * parse error, an unsuccessful response or a request error.
 */
package com.dravonia.news.wallet.model.impl;

import android.support.annotation.NonNull;

import com.github.obsessive.library.c.e;
import com.dravonia.news.bean.userwallet.UserWallet;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.dravonia.news.wallet.model.WalletModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletModelImpl implements WalletModel {

    @Override
    public void requestWallet(long userId, long mobile, Callback callback) {

        Map<String, String> params = new HashMap<String, String>();
        // The signature covers userId, a fixed salt and mobile joined in that order. mobile enters
        // only the signature and is not itself sent as a parameter.
        String signSource = userId + "SIGN_SALT_PLACEHOLDER" + mobile;
        String sign = Md5Utils.md5Hex(signSource.getBytes());
        params.put("user_id",  String.valueOf(userId));
        params.put("sign", sign);

        NetRequestUtils.post("http://share.wallet.example/coin/myCoin.php", params, 201, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean success, String response, int id) {
                if (callback != null && success) {
                    e.c("URL_USER_WALLET", "obj = " + response);
                    UserWallet userWallet = null;
                    try {
                        JSONObject result = new JSONObject(response);
                        // optInt yields 0 when code is absent or not numeric, so such replies take
                        // the default branch.
                        switch (result.optInt("code")) {
                            case 1:
                                // getJSONObject throws JSONException when info is missing, and the
                                // catch reports that as failure. The opt calls below instead fill
                                // absent fields with NaN, 0 or an empty string.
                                JSONObject info = result.getJSONObject("info");
                                userWallet = new UserWallet();
                                userWallet.setCoin(info.optDouble("coin"));
                                userWallet.setCoinFree(info.optLong("coinFree"));
                                userWallet.setMoneyFree(info.optDouble("moneyFree"));
                                userWallet.setUserRanking(info.optLong("userRanking"));
                                // yesterdayCoin is read as a string, unlike the other amounts.
                                userWallet.setYesterdayCoin(info.optString("yesterdayCoin"));
                                userWallet.setYesterdayMoney(info.optDouble("yesterdayMoney"));
                                userWallet.setUserMoney(info.optDouble("userMoney"));
                                userWallet.setZuan(info.optLong("zuan"));

                                // Each list is empty, not null, when its key is absent from info.
                                userWallet.setMoneyListLast(parseRewards(info, "moneyListLast"));
                                userWallet.setCoinListLast(parseRewards(info, "coinListLast"));
                                userWallet.setMoneylist(parseRewards(info, "moneylist"));
                                userWallet.setCoinlist(parseRewards(info, "coinlist"));

                                UserWallet.ShareInfo shareInfo = new UserWallet.ShareInfo();
                                JSONObject shareInfoResult = info.optJSONObject("shareInfo");
                                // Without a shareInfo object, setShareInfo is never called and the
                                // built ShareInfo is discarded.
                                if (shareInfoResult != null) {
                                    shareInfo.setContent(shareInfoResult.optString("content"));
                                    shareInfo.setLogo(shareInfoResult.optString("logo"));
                                    shareInfo.setTitle(shareInfoResult.optString("title"));
                                    shareInfo.setUrl(shareInfoResult.optString("url"));
                                    shareInfo.setType(shareInfoResult.optInt("type"));
                                    userWallet.setShareInfo(shareInfo);
                                }

                                callback.onWalletResult(true, userWallet);
                                break;
                            default:
                                callback.onWalletResult(false, null);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onWalletResult(false, null);
                    }
                } else if(callback != null){
                    // An unsuccessful response with a non-null callback also reports failure.
                    callback.onWalletResult(false, null);
                }
            }

            @Override
            public void onRequestError(Call call, Exception exception, int id) {
                // Unlike onResponseResult, this path does not test callback for null before
                // calling it.
                callback.onWalletResult(false, null);
            }

        });
    }

    @Override
    public void cancel() {

    }

    /**
     * Builds one Reward per element of the named array, feeding the JSON key time to setRecord_dt.
     * getJSONObject throws when an element is not an object, which aborts the whole wallet parse.
     */
    @NonNull
    private ArrayList<UserWallet.Reward> parseRewards(JSONObject info, String rewardJsonArrayName) throws JSONException {
        JSONArray rewardArray = info.optJSONArray(rewardJsonArrayName);

        ArrayList<UserWallet.Reward> rewards = new ArrayList<UserWallet.Reward>();
        if (rewardArray != null) {
            for (int i = 0; i < rewardArray.length(); i++) {
                UserWallet.Reward reward = new UserWallet.Reward();
                JSONObject jsonObject = rewardArray.getJSONObject(i);
                reward.setChg(jsonObject.optDouble("chg"));
                reward.setName(jsonObject.optString("name"));
                reward.setRecord_dt(jsonObject.optString("time"));
                reward.setType(jsonObject.optInt("type"));
                rewards.add(reward);
            }
        }
        return rewards;
    }
}
