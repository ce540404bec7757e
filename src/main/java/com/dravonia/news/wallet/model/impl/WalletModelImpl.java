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

        final Callback cb = callback;
        Map<String, String> params = new HashMap<String, String>();
        String sign_string = userId + "SIGN_SALT_PLACEHOLDER" + mobile;
        String sign = Md5Utils.md5Hex(sign_string.getBytes());
        params.put("user_id",  String.valueOf(userId));
        params.put("sign", sign);

        NetRequestUtils.post("http://share.wallet.example/coin/myCoin.php", params, 201, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean success, String obj, int code) {
                if (cb != null && success) {
                    e.c("URL_USER_WALLET", "obj = " + obj);
                    UserWallet userWallet = null;
                    try {
                        JSONObject result = new JSONObject(obj);
                        switch (result.optInt("code")) {
                            case 1:
                                JSONObject info = result.getJSONObject("info");
                                userWallet = new UserWallet();
                                userWallet.setCoin(info.optDouble("coin"));
                                userWallet.setCoinFree(info.optLong("coinFree"));
                                userWallet.setMoneyFree(info.optDouble("moneyFree"));
                                userWallet.setUserRanking(info.optLong("userRanking"));
                                userWallet.setYesterdayCoin(info.optString("yesterdayCoin"));
                                userWallet.setYesterdayMoney(info.optDouble("yesterdayMoney"));
                                userWallet.setUserMoney(info.optDouble("userMoney"));
                                userWallet.setZuan(info.optLong("zuan"));

                                ArrayList<UserWallet.Reward> moneyListLast = parseRewards(info, "moneyListLast");
                                userWallet.setMoneyListLast(moneyListLast);

                                ArrayList<UserWallet.Reward> coinListLast = parseRewards(info, "coinListLast");
                                userWallet.setCoinListLast(coinListLast);

                                ArrayList<UserWallet.Reward> moneylist = parseRewards(info, "moneylist");
                                userWallet.setMoneylist(moneylist);

                                ArrayList<UserWallet.Reward> coinlist = parseRewards(info, "coinlist");
                                userWallet.setCoinlist(coinlist);

                                UserWallet.ShareInfo shareInfo = new UserWallet.ShareInfo();
                                JSONObject shareInfoResult = info.optJSONObject("shareInfo");
                                if (shareInfoResult != null) {
                                    shareInfo.setContent(shareInfoResult.optString("content"));
                                    shareInfo.setLogo(shareInfoResult.optString("logo"));
                                    shareInfo.setTitle(shareInfoResult.optString("title"));
                                    shareInfo.setUrl(shareInfoResult.optString("url"));
                                    shareInfo.setType(shareInfoResult.optInt("type"));
                                    userWallet.setShareInfo(shareInfo);
                                }

                                cb.onWalletResult(true, userWallet);
                                break;
                            default:
                                cb.onWalletResult(false, null);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        cb.onWalletResult(false, null);
                    }
                } else if(cb != null){
                    cb.onWalletResult(false, null);
                }
            }

            @Override
            public void onRequestError(Call call, Exception exception, int code) {
                callback.onWalletResult(false, null);
            }

        });
    }

    @Override
    public void cancel() {

    }

    @NonNull
    private ArrayList<UserWallet.Reward> parseRewards(JSONObject info, String rewardJsonArrayName) throws JSONException {
        JSONArray moneyArray = info.optJSONArray(rewardJsonArrayName);

        ArrayList<UserWallet.Reward> money = new ArrayList<UserWallet.Reward>();
        if (moneyArray != null) {
            for (int i = 0; i < moneyArray.length(); i++) {
                UserWallet.Reward reward = new UserWallet.Reward();
                JSONObject jsonObject = moneyArray.getJSONObject(i);
                reward.setChg(jsonObject.optDouble("chg"));
                reward.setName(jsonObject.optString("name"));
                reward.setRecord_dt(jsonObject.optString("time"));
                reward.setType(jsonObject.optInt("type"));
                money.add(reward);
            }
        }
        return money;
    }
}
