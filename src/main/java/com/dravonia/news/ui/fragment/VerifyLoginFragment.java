/*
 * Login screen where the user signs in with a phone number and a verification code, or through QQ
 * or WeChat. The layout's password field is reused for the code, and a tap on the forgot-password
 * text checks the phone, starts a VerifyCodeTimer on that same view and asks for a code. Each
 * route ends in a LoginPresenter call, and the presenter answers through the MessageListView
 * methods, onLoginSuccess above all. QQ results reach QqLoginListener either straight from the SDK
 * or via onActivityResult. WeChat replies arrive as a broadcast that is accepted only when its
 * state matches the random wxAuthState made for that request.
 */
package com.dravonia.news.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.a.a;
import com.github.obsessive.library.c.d;
import com.github.obsessive.library.c.e;
import com.dravonia.news.utils.AppUtils;
import com.dravonia.news.R;
import com.dravonia.news.bean.InfoBaseResp;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.callback.MessageListView;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.presenter.LoginPresenter;
import com.dravonia.news.receiver.BroadcastHelper;
import com.dravonia.news.ui.activity.WebActivity;
import com.dravonia.news.ui.base.BaseActivity2;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.ui.dialog.LoadingDialog;
import com.dravonia.news.utils.PhoneUtils;
import com.dravonia.news.utils.VerifyCodeTimer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码登录页
 */
public class VerifyLoginFragment extends BaseActivity2 implements MessageListView, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.tv_login_type)
    TextView mTvLoginType;

    @BindView(R.id.edt_phone)
    EditText mEdtPhone;

    @BindView(R.id.edt_password)
    EditText mEdtPassword;

    @BindView(R.id.chkbox_eye)
    CheckBox mChkboxEye;

    @BindView(R.id.tv_forgot_pwd)
    TextView mTvForgotPwd;

    @BindView(R.id.tv_register)
    TextView mTvRegister;

    private LoginPresenter<MessageListView> presenter;
    /**
     * Replaced by a new timer on each code request; onDestroyView cancels the one held here.
     */
    private VerifyCodeTimer verifyCodeTimer;
    /**
     * Created lazily by the QQ button or by onActivityResult, and then shared by both paths.
     */
    private QqLoginListener qqListener;
    private Tencent tencent;
    private IWXAPI wxApi;
    private LoadingDialog loadingDialog;

    /**
     * Sent as the last argument of requestVerifyCode; nothing in this class reassigns it.
     */
    private String loginType = "0";

    /**
     * Random state of the WeChat request in flight, or null when none is pending. onWxAuthResult
     * checks each reply against it, and onDestroyView uses it to decide whether the receiver still
     * needs unregistering.
     */
    private String wxAuthState;

    public static VerifyLoginFragment newInstance() {
        return new VerifyLoginFragment();
    }

    /**
     * Posts a 1005 event on every resume, not only the first.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().post(new a(1005));
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * highlightRegisterText needs the bound register text, and wxApi, tencent and presenter must
     * exist before any click handler runs. The password field becomes the code field: plain text,
     * four ems wide, eye toggle hidden and the forgot-password text changed to the get-code label.
     */
    @Override
    protected void initView(View view) {
        highlightRegisterText();
        loadingDialog = new LoadingDialog(getActivity());
        initWxApi();
        initQqSdk();

        presenter = new LoginPresenter<>();
        presenter.attachView(this);

        // 验证码输入框不隐藏密码
        mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        mEdtPassword.setMaxEms(4);
        mChkboxEye.setVisibility(View.GONE);
        mTvForgotPwd.setText(R.string.login_get_verify);
        mTvLoginType.setText(getString(R.string.login_account));
        mEdtPassword.setHint(R.string.verify_code_input);

        mChkboxEye.setOnCheckedChangeListener(this);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * The Tencent instance is created with the application object rather than this screen.
     */
    private void initQqSdk() {
        tencent = Tencent.createInstance(AppConfig.QQ_APPID,
                NewsApplication.getInstance());
    }

    /**
     * Detaches the presenter and cancels any timer. The WeChat receiver is unregistered only while
     * a request is still waiting for its reply.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) presenter.detachView();
        if (verifyCodeTimer != null) verifyCodeTimer.cancel();
        if (wxAuthState != null && getActivity() != null) {
            wxAuthState = null;
            getActivity().unregisterReceiver(wxAuthReceiver);
        }
    }

    /**
     * Colors the last three characters with login_btn and the rest with login_text; for a
     * 10-character text the spans are [0,7) and [7,10). The text must be at least three characters
     * long, or setSpan gets a negative index and throws.
     */
    private void highlightRegisterText() {
        String registerText = mTvRegister.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(mTvRegister.getText().toString());
        ForegroundColorSpan leftSpan = new ForegroundColorSpan(getResources().getColor(R.color.login_text));
        ForegroundColorSpan rightSpan = new ForegroundColorSpan(getResources().getColor(R.color.login_btn));
        builder.setSpan(leftSpan, 0, registerText.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(rightSpan, registerText.length() - 3, registerText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvRegister.setText(builder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_main;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onEvent(a event) {

    }

    @OnClick({
            R.id.fly_close, R.id.tv_login_type,
            R.id.cv_login, R.id.lly_login_qq, R.id.lly_login_wx,
            R.id.tv_forgot_pwd, R.id.tv_register,
            R.id.tv_protocol_user, R.id.tv_protocol_private
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fly_close:
                getActivity().onBackPressed();
                break;
            case R.id.tv_login_type:
                EventBus.getDefault().post(new a(1007));//改为密码登录
                break;
            case R.id.cv_login:
                // Only an empty phone is rejected here, unlike the code-request path, which also
                // checks the format. The code is sent as typed, even when empty.
                String loginPhone = mEdtPhone.getText().toString().trim();
                // 先检查手机号是否为空
                if (TextUtils.isEmpty(loginPhone)) {
                    showToast(getString(R.string.register_phone_input_tip));
                    return;
                }
                String verifyCode = mEdtPassword.getText().toString().trim();
                presenter.loginByPhone(loginPhone, verifyCode,
                        "2", "2");
                break;
            case R.id.lly_login_qq:
                if (qqListener == null)
                    qqListener = new QqLoginListener(this);
                // The result reaches qqListener either straight from the SDK or through
                // onActivityResult below.
                if (tencent != null) tencent.login(this,
                        "get_user_info,get_simple_userinfo", qqListener);
                break;
            case R.id.lly_login_wx:
                // The loading dialog goes up before the install check and is dismissed again if
                // WeChat is missing.
                showHintText(null);
                boolean wxInstalled = wxApi.isWXAppInstalled();
                if (wxInstalled) {
                    // The receiver is registered before the request is sent, so a quick reply is
                    // still caught.
                    registerWxReceiver();
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // 130 random bits written in base 32, at five bits per digit, give at most 26
                    // characters. A reply must echo this value to be accepted.
                    wxAuthState = new BigInteger(130, new SecureRandom()).toString(32);
                    req.state = wxAuthState;
                    wxApi.sendReq(req);
                } else {
                    dismissLoading();
                    showToast(getString(R.string.weixin_no));
                }
                break;
            case R.id.tv_forgot_pwd:
                String phone = mEdtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(getString(R.string.register_phone_input_tip));
                    return;
                }
                if (!PhoneUtils.isPhoneNumber(phone)) {
                    showToast(getString(R.string.register_phone_error_tip));
                    return;
                }

                // The timer starts on this same text view as soon as the phone passes both checks,
                // before and regardless of the outcome of the request below.
                verifyCodeTimer = new VerifyCodeTimer(mTvForgotPwd, getResources()
                        .getColor(R.color.black), getResources().getColor(R.color.dialog_cancel),
                        R.string.login_get_verify);
                verifyCodeTimer.start();

                presenter.requestVerifyCode(phone, "6", loginType);
                break;
            case R.id.tv_register:
                EventBus.getDefault().post(new a(1002));
                break;
            case R.id.tv_protocol_user:
                // Both protocol rows open WebActivity with a fixed page address under PARAMS_URL
                // and BUNDLE_KEY_ADDJS set to true.
                Bundle userProtocol = new Bundle();
                userProtocol.putString("PARAMS_URL", "http://static.newsportal.example/app/h5/agreement/index2.html");
                userProtocol.putBoolean("BUNDLE_KEY_ADDJS", true);
                openActivity(WebActivity.class, userProtocol);
                break;
            case R.id.tv_protocol_private:
                Bundle privateProtocol = new Bundle();
                privateProtocol.putString("PARAMS_URL", "http://static.newsportal.example/app/h5/agreement/index.html");
                privateProtocol.putBoolean("BUNDLE_KEY_ADDJS", true);
                openActivity(WebActivity.class, privateProtocol);
                break;
        }
    }

    /**
     * Holds the fragment through a WeakReference, so a listener kept by the SDK does not keep a
     * closed screen in memory. Each callback calls into the fragment only while the reference is
     * still set.
     */
    static class QqLoginListener implements IUiListener {
        private final WeakReference<VerifyLoginFragment> fragmentRef;

        public QqLoginListener(VerifyLoginFragment fragment) {
            super();
            fragmentRef = new WeakReference<VerifyLoginFragment>(fragment);
        }

        @Override
        public void onComplete(Object response) {
            try {
                e.c("QQ_LOGIN", "onComplete");

                // The response must be a JSONObject, or the cast throws. optString gives "" for a
                // missing access_token or openid. The app id is sent as oauth_consumer_key, and
                // loginQQ gets type "4".
                JSONObject tencentJSON = (JSONObject) response;
                JSONObject params = new JSONObject();
                String accessToken = tencentJSON.optString("access_token");
                String openId = tencentJSON.optString("openid");
                String appId = AppConfig.QQ_APPID;
                params.put("openid", openId);
                params.put("access_token", accessToken);
                params.put("oauth_consumer_key", appId);
                if (fragmentRef.get() != null)
                    fragmentRef.get().presenter.loginQQ(params.toString(), "4");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (fragmentRef.get() != null) {
                fragmentRef.get().showToast(fragmentRef
                        .get().getString(R.string.login_failed));
                fragmentRef.get().dismissLoading();
            }
        }

        @Override
        public void onCancel() {
            if (fragmentRef.get() != null) {
                fragmentRef.get().showToast(fragmentRef.get()
                        .getString(R.string.login_cancel));
                fragmentRef.get().dismissLoading();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ 登录结果
        if (requestCode == 11101) {
            if (qqListener == null)
                qqListener = new QqLoginListener(VerifyLoginFragment.this);
            Tencent.handleResultData(data, qqListener);
        }
    }

    /**
     * Overwrites the shared static AppConfig.WEIXIN_APPID and WEIXIN_APPSECRET with their
     * _HANGTANG values before creating and registering the API, so any later reader of those
     * fields sees these values.
     */
    private void initWxApi() {
        AppConfig.WEIXIN_APPID = AppConfig.WEIXIN_APPID_HANGTANG;
        AppConfig.WEIXIN_APPSECRET = AppConfig.WEIXIN_APPSECRET_HANGTANG;
        wxApi = WXAPIFactory.createWXAPI(getActivity(), AppConfig.WEIXIN_APPID, true);
        wxApi.registerApp(AppConfig.WEIXIN_APPID);
    }

    private void registerWxReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_WECHAT_AUTH_MESSAGE");
        // Integer.MAX_VALUE gives this receiver the highest priority when the action is sent as an
        // ordered broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        AppUtils.registerOwnReceiver(getActivity(), wxAuthReceiver, filter);
    }

    private BroadcastReceiver wxAuthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an onResp extra are ignored; when present, the extra must be an
            // InfoBaseResp, or the cast throws.
            if (intent.getSerializableExtra("onResp") != null) {
                onWxAuthResult((InfoBaseResp) intent
                        .getSerializableExtra("onResp"));
            }
        }
    };

    public void onWxAuthResult(InfoBaseResp infoBaseResp) {
        String code = infoBaseResp.getCode();
        String state = infoBaseResp.getState();
        // A reply is dropped, and the receiver kept, when no request is pending or its state
        // differs from wxAuthState. Clearing wxAuthState first means a repeated broadcast with the
        // same state is ignored. Only errCode 0 with a non-empty code reaches loginWechat, with
        // type "3".
        if (wxAuthState == null || !wxAuthState.equals(state)) {
            return;
        }
        wxAuthState = null;
        int errCode = infoBaseResp.getErrCode();
        if (errCode == 0) {
            if (!TextUtils.isEmpty(code))
                presenter.loginWechat(code, "3");
        } else {
            showToast(getString(R.string.wechat_login_fail));
            dismissLoading();
        }
        // Unregistered here after a matching reply, or in onDestroyView if none arrives.
        getActivity().unregisterReceiver(wxAuthReceiver);
    }

    @Override
    public void showHintText(String hint) {
        if (loadingDialog != null) loadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        // The isShowing check lets every error path call this without checking first.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void onLoginSuccess() {
        d.a(mEdtPassword);
        BroadcastHelper.getInstance().bindUserId(context, LocalUserInfo.getInstance().getUid());
        dismissLoading();
        EventBus.getDefault().post(new a(1012));
        Log.i("今晚打老虎","onLoginSuccess:    VerifyLoginFragment 》》》   CODE_LOGIN_SUCCESS ");
        if (LocalUserInfo.getInstance().isFrist()) {
            EventBus.getDefault().post(new a(1009));
        } else {
            getActivity().setResult(503);
            getActivity().finish();
        }
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showPages(List<com.github.obsessive.library.base.b> messages) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Switches between plain and masked text and then puts the cursor at the end of the text.
        if (isChecked) {
            mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEdtPassword.setSelection(mEdtPassword.getText().toString().length());
        } else {
            mEdtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEdtPassword.setSelection(mEdtPassword.getText().toString().length());
        }
    }
}
