/*
 * Drives the screens for binding and changing a phone number. It builds the ordered list of step
 * fragments for the view and forwards send-code, check-code, bind and change requests to a
 * PhoneApi. Only the send-code reply is parsed here, taking gid from data when code is 0. The
 * other three replies reach the view as the raw flag and string. onDestroy does nothing.
 */
package com.dravonia.news.presenter;

import com.dravonia.news.callback.MessageView;
import com.dravonia.news.api.PhoneApi;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.ui.fragment.BindInputChangeVerifyFragment;
import com.dravonia.news.ui.fragment.BindInputPhoneFragment;
import com.dravonia.news.ui.fragment.BindInputVerifyFragment;
import com.dravonia.news.ui.fragment.BindNewPhoneFragment;
import com.dravonia.news.ui.fragment.BindOldPhoneFragment;
import com.dravonia.news.ui.fragment.BindPhoneSuccessFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhonePresenter<V extends MessageView> extends BasePresenter<V> {

    /**
     * Public and not final, so other code can read or replace it. The null checks below cover the
     * case where it has been set to null.
     */
    public PhoneApi phoneApi = new PhoneApi();

    public void loadBindSteps() {
        if (view.get() != null) {
            // Six steps are added in a fixed order. Indices 0 to 2 cover binding a phone (number,
            // code, success) and indices 3 to 5 cover changing it (old number, new number, new
            // code).
            ArrayList<com.github.obsessive.library.base.b> fragments = new ArrayList<>();

            fragments.add(BindInputPhoneFragment.newInstance());     //输入手机号
            fragments.add(BindInputVerifyFragment.newInstance());     //输入验证码
            fragments.add(BindPhoneSuccessFragment.newInstance());
            fragments.add(BindOldPhoneFragment.newInstance());     //输入原手机号
            fragments.add(BindNewPhoneFragment.newInstance());     //输入新手机号
            fragments.add(BindInputChangeVerifyFragment.newInstance());     //输入新手机号的验证码

            view.get().showList(fragments);
        }
    }

    public void sendBindCode(String phone, String verifyToken, String type) {
        if (phoneApi != null)
            phoneApi.sendVerifyCode(phone, verifyToken, type, (isSuccess, result) -> {
                if (view.get() != null) {
                    if (isSuccess) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // Only code 0 counts as sent. Any other code, a parse error or a false
                            // request flag all report false with an empty gid.
                            int code = object.optInt("code");
                            String msg = object.optString("msg");
                            if (code == 0) {
                                JSONObject data = object.optJSONObject("data");
                                // The gid is passed on to the view. For example,
                                // {"code":0,"data":{"gid":"g1"}} gives showVerifyCodeResult(true,
                                // "g1").
                                String gid = data.optString("gid");
                                if (view.get() != null) view.get().showVerifyCodeResult(true, gid);

                            } else {
                                view.get().showVerifyCodeResult(false, "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.get().showVerifyCodeResult(false, "");

                        }
                    } else {

                        view.get().showVerifyCodeResult(false, "");
                    }
                }
            });

    }


    /**
     * Calls bindPhone and hands the flag and raw result to showBindResult unparsed.
     */
    public void bindPhone(String mobile, String verifyCode, String force) {
        if (phoneApi != null)

            phoneApi.bindPhone(mobile, verifyCode, force, (isSuccess, result) -> {
                if (view.get() != null) {
                    view.get().showBindResult(isSuccess, result);

                }
            });
    }


    /**
     * Calls checkVerifyCode and hands the flag and raw result to showVerifyCheckResult unparsed.
     */
    public void checkVerifyCode(String mobile, String verifyCode, String type) {
        if (phoneApi != null)

            phoneApi.checkVerifyCode(mobile, verifyCode, type, (isSuccess, result) -> {
                if (view.get() != null) {
                    view.get().showVerifyCheckResult(isSuccess, result);

                }
            });
    }


    /**
     * The flag and raw result go to showBindResult, the same as in bindPhone.
     */
    public void changePhone(String oldPhone, String oldVerifyCode, String newPhone, String newVerifyCode, String force) {
        if (phoneApi != null)

            phoneApi.changePhone(oldPhone, oldVerifyCode, newPhone, newVerifyCode, force, (isSuccess, result) -> {
                if (view.get() != null) {

                    view.get().showBindResult(isSuccess, result);
                }

            });
    }

    /**
     * There is nothing to release here, and the PhoneApi is left as it is.
     */
    @Override
    public void onDestroy() {

    }


}
