/*
 * Login screen offering phone-and-password login plus WeChat and QQ sign-in, with every login
 * request handed to a LoginPresenter that this class is attached to as its MessageListView. WeChat
 * replies come back as a broadcast that is matched against the random state in wxAuthState. QQ
 * replies arrive through QqLoginListener, either directly or via onActivityResult. onLoginSuccess
 * binds the user through BroadcastHelper and posts EventBus events. Register, forgot-password and
 * login-mode switching are handled only by posting EventBus events.
 */
package com.dravonia.news.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.a.a;
import com.github.obsessive.library.base.b;
import com.github.obsessive.library.c.d;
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
import com.dravonia.news.utils.SignUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import com.github.obsessive.library.c.e;

/**
 * 登陆页面
 */

public class LoginFragment extends BaseActivity2 implements CompoundButton.OnCheckedChangeListener, MessageListView {
    /**
     * Created and attached in initView and detached in onDestroyView. QqLoginListener also reaches
     * it through its fragment reference.
     */
    private LoginPresenter<MessageListView> presenter;
    @BindView(R.id.tv_register)
    TextView mTvRegister;//免费注册/手机号登陆
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.edt_password)
    EditText mEdtPassword;
    @BindView(R.id.chkbox_eye)
    CheckBox mChkboxEye;
    @BindView(R.id.tv_login_type)
    TextView mTvLoginType;
    /**
     * Backs showHintText and dismissLoading. It is created in initView, so both calls do nothing
     * before that.
     */
    private LoadingDialog loadingDialog;

    //微信
    private IWXAPI wxApi;
    /**
     * Holds the state of the WeChat request in flight. It is set when a request is sent and
     * cleared when the matching reply arrives or the view is destroyed. While it is non-null the
     * receiver counts as registered, which is what onDestroyView checks.
     */
    private String wxAuthState;

    //QQ
    private Tencent tencent;
    /**
     * Created lazily on the first QQ click or result and then reused, so one listener serves both
     * tencent.login and Tencent.handleResultData.
     */
    private QqLoginListener qqLoginListener;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts an event built from 1005 on every resume, including a return from the WeChat or QQ
        // app.
        EventBus.getDefault().post(new a<>(1005));
    }

    protected void initPresenter() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initView(View contentView) {
        setupRegisterText();
        loadingDialog = new LoadingDialog(getActivity());
        initWxApi();
        initQqSdk();

        presenter = new LoginPresenter<MessageListView>();
        presenter.attachView(this);

        mChkboxEye.setOnCheckedChangeListener(this);
    }

    private void initQqSdk() {
        tencent = Tencent.createInstance(AppConfig.QQ_APPID, NewsApplication.getInstance());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        // Unregisters only while a WeChat request is still pending. Once onWechatResult has
        // matched a reply, it has already cleared the state and unregistered, so no second
        // unregister happens here.
        if (wxAuthState != null && getActivity() != null) {
            wxAuthState = null;
            getActivity().unregisterReceiver(wxResultReceiver);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }


    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_main;
    }

    @Override
    protected void onEvent(a event) {
    }

    @OnClick({R.id.tv_register, R.id.cv_login, R.id.fly_close, R.id.tv_forgot_pwd, R.id.tv_protocol_user, R
            .id.tv_protocol_private, R.id.lly_login_wx, R.id.lly_login_qq, R.id.lly_login_guest, R.id.tv_login_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_login:
                // Checks run in order, and each failure shows its own toast and returns before any
                // request is made: an empty phone, a phone PhoneUtils rejects, then a trimmed
                // password that is empty or shorter than nine characters. For example, "abcd1234"
                // has eight characters and is refused.
                String phone = mEdtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(getString(R.string.register_phone_input_tip));
                    return;
                }
                if (!PhoneUtils.isPhoneNumber(phone)) {
                    showToast(getString(R.string.register_phone_error_tip));
                    return;
                }

                String passWord = mEdtPassword.getText().toString().trim();
                if (TextUtils.isEmpty(passWord) || passWord.length() < 9) {
                    showToast(getString(R.string.register_password_hint));
                    return;
                }

                //使用账号密码登陆
                String passWordSign = SignUtils.sign(passWord);
                // Only the result of SignUtils.sign reaches the presenter, never the typed
                // password. The two trailing literals are passed unchanged.
                presenter.loginByPhone(phone, passWordSign, "2", "1");

                break;
            case R.id.tv_register: //注册
                EventBus.getDefault().post(new a<>(1002));
                break;
            case R.id.tv_login_type: //切换登陆方式
                EventBus.getDefault().post(new a<>(1008));
                break;
            case R.id.tv_forgot_pwd: //忘记密码
                EventBus.getDefault().post(new a<>(1003));
                break;
            case R.id.lly_login_wx: //微信登陆
                // The loading dialog is shown before the WeChat check, and the else branch
                // dismisses it again when WeChat is not installed.
                showHintText(null);
                // The receiver is registered before sendReq, so the reply broadcast is not missed.
                if (wxApi.isWXAppInstalled()) {
                    //如果手机上安装有微信的前端
                    //注册广播接收
                    registerWxReceiver();
                    //授权
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // A fresh UUID is used for each attempt. onWechatResult ignores any reply
                    // whose state differs, so a reply left over from an earlier attempt is
                    // dropped.
                    wxAuthState = UUID.randomUUID().toString();
                    req.state = wxAuthState;
                    wxApi.sendReq(req);
                } else {
                    dismissLoading();
                    showToast(getString(R.string.weixin_no));
                }
                break;
            case R.id.lly_login_qq:  //qq登陆
                if (qqLoginListener == null) {
                    qqLoginListener = new QqLoginListener(this);
                }
                //QQ 登陆
                if (tencent != null) {
                    // Nothing happens if tencent was not created. The scope string goes to the SDK
                    // as is.
                    tencent.login(this, "get_user_info,get_simple_userinfo", qqLoginListener);
                }

                break;
            case R.id.fly_close: //关闭
                getActivity().onBackPressed();
                break;
            case R.id.tv_protocol_user: //用户协议
                // Both protocol links open WebActivity with a page address and BUNDLE_KEY_ADDJS
                // set to true, and they differ only in the address.
                Bundle bundleUser = new Bundle();
                bundleUser.putString("PARAMS_URL",
                        "http://static.newsportal.example/app/h5/agreement/index2.html");
                bundleUser.putBoolean("BUNDLE_KEY_ADDJS", true);
                openActivity(WebActivity.class, bundleUser);
                break;
            case R.id.tv_protocol_private: //隐私协议
                Bundle bundle = new Bundle();
                bundle.putString("PARAMS_URL",
                        "http://static.newsportal.example/app/h5/agreement/index.html");
                bundle.putBoolean("BUNDLE_KEY_ADDJS", true);
                openActivity(WebActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ result can arrive here rather than through the listener that started the login. A
        // listener is therefore created if none exists, for example after the fragment was
        // recreated, before the data is passed to Tencent.
        if (requestCode == 11101) {//qq
            if (qqLoginListener == null) {
                qqLoginListener = new QqLoginListener(this);
            }
            Tencent.handleResultData(data, qqLoginListener);
        }
    }

    /**
     * Colors the register text in two parts: all but the last three characters get login_text and
     * the last three get login_btn. For example, in a ten-character text, indexes 0 to 7 take the
     * first color and 7 to 10 the second. The text must be longer than three characters for both
     * spans to be valid.
     */
    private void setupRegisterText() {
        String regText = mTvRegister.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mTvRegister.getText().toString());
        ForegroundColorSpan colorSpanTitle = new ForegroundColorSpan(getResources().getColor(R.color.login_text));
        ForegroundColorSpan colorSpanBtn = new ForegroundColorSpan(getResources().getColor(R.color.login_btn));
        spannableStringBuilder.setSpan(colorSpanTitle, 0, regText.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(colorSpanBtn, regText.length() - 3, regText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvRegister.setText(spannableStringBuilder);
    }

    private void initWxApi() {
        // Overwrites the shared AppConfig WeChat id and secret before use, so any other code
        // reading AppConfig afterwards sees these values too.
        AppConfig.WEIXIN_APPID = AppConfig.WEIXIN_APPID_HANGTANG;
        AppConfig.WEIXIN_APPSECRET = AppConfig.WEIXIN_APPSECRET_HANGTANG;

        wxApi = WXAPIFactory.createWXAPI(getActivity(), AppConfig.WEIXIN_APPID, true);
        wxApi.registerApp(AppConfig.WEIXIN_APPID);
    }

    private void registerWxReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("ACTION_WECHAT_AUTH_MESSAGE");
        // Listens only for the WeChat auth action, at the highest priority.
        myIntentFilter.setPriority(Integer.MAX_VALUE);
        AppUtils.registerOwnReceiver(getActivity(), wxResultReceiver, myIntentFilter);
    }


    // 创建一个广播接收者作为内部类(用于微信第三方登陆回调使用)
    private BroadcastReceiver wxResultReceiver = new BroadcastReceiver() {

        // Intents without an onResp extra are ignored. Otherwise the extra is cast to InfoBaseResp
        // and handed on.
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getSerializableExtra("onResp") != null) {
                onWechatResult((InfoBaseResp) intent.getSerializableExtra("onResp"));
            }
        }
    };

    public void onWechatResult(InfoBaseResp resultResponse) {
        String code = resultResponse.getCode();
        String state = resultResponse.getState();
        // Drops the reply when no request is pending or the state differs, and the receiver then
        // stays registered for the real reply. Clearing wxAuthState next means a duplicate of the
        // same reply is ignored.
        if (wxAuthState == null || !wxAuthState.equals(state)) {
            return;
        }
        wxAuthState = null;
        // An error code of 0 with a non-empty code starts the server login. A 0 with an empty code
        // only closes the dialog, and any other error code also shows the failure toast. Every
        // reply that passes the state check ends with the receiver unregistered.
        if (resultResponse.getErrCode() == 0) {
            if (!TextUtils.isEmpty(code)) {
                //登陆成功
                presenter.loginWechat(code, "3");
            } else {
                dismissLoading();
            }
        } else {
            showToast(getString(R.string.wechat_login_fail));
            dismissLoading();
        }
        // 解绑广播接收者
        getActivity().unregisterReceiver(wxResultReceiver);
    }


    @Override
    public void showHintText(String msg) {
        // msg is not used, and the call only shows the loading dialog.
        if (loadingDialog != null) loadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void onLoginSuccess() {
        showToast(getString(R.string.string_login_success));
        d.a(mEdtPassword);
        // Uses the uid already stored in LocalUserInfo, so that value must be set before this
        // runs.
        BroadcastHelper.getInstance().bindUser(mContext, LocalUserInfo.getInstance().getUid());

        dismissLoading();
        //发送广播 去刷新用户信息
        EventBus.getDefault().post(new a<>(1012));
        //首登流程
        if (LocalUserInfo.getInstance().isFrist()) {
            // A first login posts an event built from 1009 and leaves the activity open. Otherwise
            // the host activity gets result code 503 and is finished.
            EventBus.getDefault().post(new a<>(1009));
        } else {
            getActivity().setResult(503);
            getActivity().finish();
        }

    }

    @Override
    public void showPages(List<b> newses) {

    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text and unchecked masks it. Changing the
        // transformation moves the cursor, so both branches put it back at the end of the text.
        if (isChecked) {
            mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEdtPassword.setSelection(mEdtPassword.getText().toString().length());
        } else {
            mEdtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEdtPassword.setSelection(mEdtPassword.getText().toString().length());
        }
    }

    /**
     * Static and holding only a weak reference, so an SDK callback kept after the screen is gone
     * does not keep the fragment alive. Each callback checks the reference before using it.
     */
    static class QqLoginListener implements IUiListener {
        private final WeakReference<LoginFragment> fragmentRef;

        public QqLoginListener(LoginFragment loginFragment) {
            fragmentRef = new WeakReference<LoginFragment>(loginFragment);
        }

        @Override
        public void onComplete(Object response) {
            // Casts the SDK response to a JSONObject and forwards openid, access_token and the app
            // id as oauth_consumer_key in one JSON string, with absent keys becoming empty strings
            // through optString. A JSONException is only printed, and nothing is sent if the
            // fragment has been collected.
            try {
                e.c("QQ_LOGIN", "onComplete");
                JSONObject jsonObject = (JSONObject) response;
                JSONObject params = new JSONObject();

                String access_token = jsonObject.optString("access_token");
                String openid = jsonObject.optString("openid");
                String app_id = AppConfig.QQ_APPID;

                params.put("openid", openid);
                params.put("access_token", access_token);
                params.put("oauth_consumer_key", app_id);
                if (fragmentRef.get() != null) {
                    fragmentRef.get().presenter.loginQQ(params.toString(), "4");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            // Returns without a toast when the fragment is gone, detached, being removed or not
            // added, since getString and the dialog need an attached fragment.
            if (fragmentRef.get() == null || fragmentRef.get().isDetached() || fragmentRef.get().isRemoving() || !fragmentRef.get().isAdded()) {
                return;
            }
            fragmentRef.get().showToast(fragmentRef.get().getString(R.string.login_failed));
            fragmentRef.get().dismissLoading();
        }

        @Override
        public void onCancel() {
            if (fragmentRef.get() == null || fragmentRef.get().isDetached() || fragmentRef.get().isRemoving() || !fragmentRef.get().isAdded()) {
                return;
            }
            fragmentRef.get().showToast(fragmentRef.get().getString(R.string.login_cancel));
            fragmentRef.get().dismissLoading();
        }
    }
}
