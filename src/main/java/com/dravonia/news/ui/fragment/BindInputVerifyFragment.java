/*
 * Runs the verification-code step of binding or changing a phone number. On setup it attaches a
 * BindPhonePresenter, shows the stored mobile and requests a code at once; when every digit of the
 * code has been typed, it submits the code. flowType decides which number is used and which
 * presenter call is made, and it has to be set before initView runs. The presenter answers through
 * the MessageView callbacks, which save the session token, or update and persist the local user
 * and post an `a` event on the default EventBus, or else show a toast. BindPhoneManager holds the
 * numbers and the entered code that these steps share.
 */
package com.dravonia.news.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.a.a;
import com.github.obsessive.library.c.d;
import com.dravonia.news.R;
import com.dravonia.news.bean.BindPhoneManager;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.callback.MessageView;
import com.dravonia.news.presenter.BindPhonePresenter;
import com.dravonia.news.ui.base.BaseActivity2;
import com.dravonia.news.ui.dialog.LoadingDialog;
import com.dravonia.news.utils.AppPreferences;
import com.dravonia.news.utils.VerifyCodeTimer;
import com.dravonia.news.widget.vcedittext.VerificationAction;
import com.dravonia.news.widget.vcedittext.VerificationCodeEditText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BindInputVerifyFragment extends BaseActivity2 implements MessageView {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_bind_phone)
    TextView mTvBindPhone;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.vce_verify)
    VerificationCodeEditText mVceVerify;

    /**
     * A new timer replaces this one on every send; showVerifyCodeResult and onUserInvisible end
     * the current timer early by calling onFinish.
     */
    private VerifyCodeTimer countDownTimer;
    private LoadingDialog loadingDialog;
    private BindPhonePresenter<MessageView> presenter;

    /**
     * Sent with each code request and replaced by the data of a successful reply, so a resend
     * carries the token from the previous send; it starts as "0".
     */
    private String sessionToken = "0";
    private String flowType = "0";//3是验证旧手机；4是验证新手机；5是绑定新手机

    public static BindInputVerifyFragment newInstance() {
        return new BindInputVerifyFragment();
    }

    /**
     * Must be called before initView, because the first sendVerifyCode reads flowType;
     * sendVerifyCode treats "5" specially, and submitVerifyCode acts only on "3" and "4".
     */
    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    /**
     * Ends the countdown by calling onFinish directly when the page is hidden; the null check
     * covers hiding before any code has been requested.
     */
    @Override
    protected void onUserInvisible() {
        if (countDownTimer != null) {
            countDownTimer.onFinish();
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Order matters: the presenter is attached before the sendVerifyCode call at the end, which
     * calls into it. The mobile is shown with a leading plus, so a stored "123" appears as "+123";
     * if none is stored, the text view keeps its layout text.
     */
    @Override
    protected void initView(View view) {
        mVceVerify.requestFocus();
        loadingDialog = new LoadingDialog(getContext());
        presenter = new BindPhonePresenter<>();
        presenter.attachView(this);
        if (!TextUtils.isEmpty(BindPhoneManager.getInstance().getBindMobile())) {
            mTvBindPhone.setText("+" + BindPhoneManager.getInstance().getBindMobile());
        }
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.bind_phone));
        // Only completion matters: onInputCompleted hands the full code to submitVerifyCode, so
        // the code is submitted without any submit button.
        mVceVerify.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onInputCompleted(CharSequence s) {
                submitVerifyCode(s.toString());
            }
        });
        // A code is requested as soon as the page is set up, which also starts the countdown on
        // the send view.
        sendVerifyCode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_input_verify;
    }

    @Override
    protected void onEvent(a event) {

    }

    /**
     * Clearing the code on pause means a return to the page needs a fresh entry; the null check
     * covers a pause after the view fields have been nulled.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mVceVerify != null) {
            mVceVerify.setText("");
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Back and close both defer to the activity's back handling; tv_send requests another code and
     * starts a new countdown.
     */
    @OnClick({R.id.fly_back, R.id.fly_close, R.id.tv_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fly_back:
            case R.id.fly_close:
                getActivity().onBackPressed();
                break;
            case R.id.tv_send:
                sendVerifyCode();
                break;
        }
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showHintText(String text) {
        loadingDialog.show();
    }

    @Override
    public void showList(List<com.github.obsessive.library.base.b> list) {

    }

    /**
     * On success the reply data becomes the session token for later sends; on failure a toast is
     * shown and the running countdown is ended early through onFinish.
     */
    @Override
    public void showVerifyCodeResult(boolean result, String data) {
        if (result) {
            sessionToken = data;
        } else {
            showToast(getString(R.string.bind_get_verify_failed));
            countDownTimer.onFinish();
        }
    }

    /**
     * result says whether the request itself succeeded; if it did, data is parsed as JSON and its
     * "code" field picks the outcome. optInt gives 0 when "code" is absent, so such a body counts
     * as success. On 0, the bind mobile is copied into LocalUserInfo with tproperty 1, the user is
     * saved to preferences and an `a` event with 2001 is posted. 105, 106 and 107 show the
     * verify-code error, 202 and 205 each have their own toast, and 204 or any other code shows
     * the generic bind failure.
     */
    @Override
    public void showBindResult(boolean result, String data) {
        if (mVceVerify != null) {
            d.a(mVceVerify);
        }

        if (result) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                int code = jsonObject.optInt("code");
                if (code == 0) {
                    LocalUserInfo.getInstance().setMobile(BindPhoneManager.getInstance().getBindMobile());
                    LocalUserInfo.getInstance().setTproperty(1);
                    AppPreferences.getInstance().saveUserInfo(LocalUserInfo.getInstance());
                    EventBus.getDefault().post(new a(2001));
                } else if (code == 105 || code == 106 || code == 107) {
                    showToast(getString(R.string.register_result_code_eror_verify));
                } else if (code == 204) {
                    showToast(getString(R.string.data_bind_faile));
                } else if (code == 202) {
                    showToast(getString(R.string.bind_phone_failed_binded));
                } else if (code == 205) {
                    showToast(getString(R.string.bind_phone_failed_mobile_binded));
                } else {
                    showToast(getString(R.string.data_bind_faile));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showToast(getString(R.string.data_bind_faile));
            }
        } else {
            showToast(getString(R.string.data_bind_faile));
        }
    }

    /**
     * A "code" of 0, or no "code" field at all, posts an `a` event with 2004; every other outcome,
     * including unparsable data and a failed request, shows the verify-code error toast.
     */
    @Override
    public void showVerifyCheckResult(boolean result, String data) {
        if (result) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                int code = jsonObject.optInt("code");
                if (code == 0) {
                    EventBus.getDefault().post(new a(2004));
                } else {
                    showToast(getString(R.string.register_result_code_eror_verify));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showToast(getString(R.string.register_result_code_eror_verify));
            }
        } else {
            showToast(getString(R.string.register_result_code_eror_verify));
        }
    }

    /**
     * A fresh countdown starts on the send view before the request goes out. The number is the
     * bind mobile, except when flowType is "5", where the change mobile is used; the current
     * sessionToken and flowType are sent along with it.
     */
    public void sendVerifyCode() {
        countDownTimer = new VerifyCodeTimer(mTvSend,
                getResources().getColor(R.color.login_btn),
                getResources().getColor(R.color.dialog_cancel), R.string.bind_verify_resend, "s");
        countDownTimer.start();
        String phone = BindPhoneManager.getInstance().getBindMobile();
        if(flowType.equals("5")){
            phone = BindPhoneManager.getInstance().getChangeMobile();
        }
        presenter.sendBindCode(phone, sessionToken, flowType);
    }


    /**
     * The code is stored in BindPhoneManager before anything else. Flow "3" calls bindPhone with
     * the bind mobile and "1" as the third argument; flow "4" only calls checkVerifyCode, passing
     * "4". For any other flow value the code is stored and no request is made.
     */
    public void submitVerifyCode(String verify) {
        BindPhoneManager.getInstance().setBindVerifyCode(verify);
        if ("3".equals(flowType)) {
            presenter.bindPhone(BindPhoneManager.getInstance().getBindMobile(), verify, "1");
        } else if ("4".equals(flowType)) {
            presenter.checkVerifyCode(BindPhoneManager.getInstance().getBindMobile(), verify, "4");
        }
    }
}
