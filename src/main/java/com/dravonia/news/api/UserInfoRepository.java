/*
 * Fetches the signed-in user's own profile from the API and hands it to ProfileCallback as a
 * UserInfo. The request carries uid, encoded MAC and token from the current session, plus a sign
 * over them. Every outcome other than a code 0 reply holding a data object reports false with
 * null. The last request is kept so that cancel can stop it.
 */
package com.dravonia.news.api;

import com.github.obsessive.library.utils.JsonUtils;
import com.github.obsessive.library.utils.LogUtils;
import com.dravonia.news.model.UserInfoSource;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.UserInfo;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @explain 用户信息
 */
public class UserInfoRepository implements UserInfoSource {

    private RequestCall userInfoCall;

    @Override
    public void loadSelfUserInfo(ProfileCallback callback) {
        // Sign order is token + encoded MAC + uid, with no timestamp, so the same session always
        // produces the same sign.
        String sign = Md5Utils.md5Hex((LocalUserInfo.getInstance().getToken()+DeviceUtils.getMacAddressEncoded()+""+LocalUserInfo.getInstance().getUid()).getBytes());

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LocalUserInfo.getInstance().getUid());
        map.put("mac", DeviceUtils.getMacAddressEncoded());
        map.put("token", LocalUserInfo.getInstance().getToken());
        map.put("client","201");
        map.put("sign", sign);

        LogUtils.log("URL_SELFUSERINFO", "params ="+map.keySet());
        userInfoCall = NetRequestUtils.request(true, "http://api.newsapp.example/selfuserinfo", map, 13, new NetRequestUtils.RequestListener() {
            @Override
            public void onResponseResult(boolean result, String obj, int id) {
                LogUtils.log("URL_SELFUSERINFO", "obj ="+obj);
                if (result) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        int code = jsonObject.optInt("code");
                        if (code==0) {
                            // A code 0 reply without a data object still counts as a failure.
                            JSONObject jObj = jsonObject.optJSONObject("data");
                            if (null != jObj) {
                                UserInfo data = JsonUtils.parseObject(jObj.toString(), UserInfo.class);
                                callback.onProfileResult(true, data);
                            } else {
                                callback.onProfileResult(false, null);
                            }
                        }else{
                            callback.onProfileResult(false, null);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        callback.onProfileResult(false, null);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        callback.onProfileResult(false, null);
                    }
                }else {
                    callback.onProfileResult(false, null);
                }
            }
            @Override
            public void onRequestError(Call call, Exception e, int id) {
                e.printStackTrace();
                callback.onProfileResult(false, null);
            }
        });
    }

    @Override
    public void cancel() {
        // Setting the handle to null makes a repeated cancel do nothing.
        if (null != userInfoCall){
            userInfoCall.cancel();
            userInfoCall = null;
        }
    }
}
