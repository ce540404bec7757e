/*
 * Shows the login entry screen with phone, QQ and WeChat sign-in and a protocol link, and hands
 * each social sign-in to a LoginPresenterImpl. initView builds the loading dialog, registers with
 * WeChat, creates the QQ client and attaches the presenter, which onDestroyView detaches. A QQ
 * result comes back through onActivityResult into QQListener, which builds a JSON payload and
 * calls loginQQ. A WeChat login registers wxReceiver, sends an auth request tagged with a random
 * state, and onResp accepts the returned code only when that state matches. The presenter reports
 * back through onLoginSuccess or onLoginFailed.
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
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.base.BaseLazyFragment;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.utils.LogUtil;
import com.dravonia.news.utils.AppUtils;
import com.dravonia.news.R;
import com.dravonia.news.bean.InfoBaseResp;
import com.dravonia.news.presenter.impl.LoginPresenterImpl;
import com.dravonia.news.ui.activity.WebActivity;
import com.dravonia.news.ui.base.BaseFragment;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.ui.dialog.LoadingDialog;
import com.dravonia.news.view.LoginView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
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

public class LoginMainFragment extends BaseFragment implements LoginView {

    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    private IWXAPI wxapi;

    private LoadingDialog loadingDialog;
    private LoginPresenterImpl<LoginView> mLoginPresenter;
    private Tencent mTencent;
    private QQListener mQQListener;
    /**
     * State sent with the pending WeChat auth request. It is non-null only between sendReq and the
     * handled reply, and onDestroyView treats a non-null value as meaning wxReceiver is still
     * registered.
     */
    private String mWxAuthState;

    public static LoginMainFragment newInstance() {

        return new LoginMainFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts an event with code 10 every time the fragment resumes, not just the first time.
        EventBus.getDefault().post(new EventCenter(10));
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
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initView(View rootView) {

        // Needs the bound mTvProtocol, and the dialog must exist before any click reaches
        // showLoading.
        setProtocolColor();
        loadingDialog = new LoadingDialog(getActivity());
        regToWx();
        initQQ();
        // QQListener reaches this same presenter through the fragment's mLoginPresenter field, so
        // it has to be set here before any QQ callback arrives.
        mLoginPresenter = new LoginPresenterImpl<>();
        mLoginPresenter.attachView(this);
    }

    private void initQQ() {
        // The QQ client is built with the application context rather than the activity.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", NewsApplication.getAppContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLoginPresenter != null) {
            mLoginPresenter.detachView();
        }
        // Clearing the state before unregistering means a late ERR_OK reply is rejected by
        // onResp's state check.
        if (mWxAuthState != null && getActivity() != null) {
            mWxAuthState = null;
            getActivity().unregisterReceiver(wxReceiver);
        }
    }

    /**
     * Colors the last six characters with logion_phone and the rest white. For a 20-character
     * text, 0–14 is white and 14–20 is colored. The text must have at least six characters, or
     * setSpan gets a negative index.
     */
    private void setProtocolColor() {

        String strProtocol = mTvProtocol.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(mTvProtocol.getText().toString());
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(getResources().getColor(R.color.white));
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.logion_phone));
        builder.setSpan(whiteSpan, 0, strProtocol.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(blueSpan, strProtocol.length() - 6, strProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvProtocol.setText(builder);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_login_main;
    }

    @Override
    protected void onEvent(com.github.obsessive.library.a.a eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {

        return false;
    }

    /**
     * The phone button posts event code 1. The protocol text opens WebActivity with the URL under
     * PARAMS_URL. The QQ and WeChat areas each start that service's login.
     */
    @OnClick({R.id.tv_login_phone, R.id.tv_protocol, R.id.lly_login_qq, R.id.lly_login_wx})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_login_phone:
                EventBus.getDefault().post(new EventCenter(1));
                break;
            case R.id.tv_protocol:

                Bundle bundle = new Bundle();
                bundle.putString("PARAMS_URL", "http://www.baidu.com");
                openActivity(WebActivity.class, bundle);
                break;
            case R.id.lly_login_qq:
                // Created lazily and reused. onActivityResult does the same, so whichever runs
                // first creates the single instance.
                if (mQQListener == null) {
                    mQQListener = new QQListener(this);
                }
                if (mTencent != null) {
                    // Requests the two listed scopes. The SDK result is then delivered through
                    // onActivityResult and handleResultData.
                    mTencent.login(this, "get_user_info,get_simple_userinfo", mQQListener);
                }
                break;
            case R.id.lly_login_wx:
                // Loading is shown before the install check, so the else branch has to hide it
                // again.
                showLoading(null);
                if (wxapi.isWXAppInstalled()) {
                    // The receiver is registered before sendReq so the reply broadcast has a
                    // listener when it arrives.
                    registerWeixinLoginReceiver();

                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // A fresh UUID for each attempt. A reply that carries an earlier attempt's
                    // state fails the equality check in onResp.
                    mWxAuthState = UUID.randomUUID().toString();
                    req.state = mWxAuthState;
                    wxapi.sendReq(req);
                } else {
                    hideLoading();
                    showToast(getString(R.string.weixin_no));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ登录的请求码
        if (requestCode == 11101) {
            if (mQQListener == null) {
                mQQListener = new QQListener(this);
            }
            // Parses the returned intent and calls onComplete, onError or onCancel on the
            // listener.
            Tencent.handleResultData(data, mQQListener);
        }

    }

    /**
     * Holds the fragment only weakly, so a listener kept by the SDK does not keep the fragment
     * alive. Each callback checks reference.get() and does nothing once the fragment is gone.
     */
    static class QQListener implements IUiListener {

        private final WeakReference<LoginMainFragment> reference;

        public QQListener(LoginMainFragment loginMainFragment) {

            reference = new WeakReference<>(loginMainFragment);
        }

        @Override
        public void onComplete(Object response) {
            try {
                LogUtil.i("QQ_LOGIN", "onComplete");
                // optString returns an empty string for a missing key, so an absent token or
                // openid is sent as an empty value rather than failing.
                JSONObject authJson = (JSONObject) response;
                JSONObject jsonObject = new JSONObject();
                String access_token = authJson.optString("access_token");
                String openid = authJson.optString("openid");
                String oauth_consumer_key = "YOUR_QQ_APP_ID";
                jsonObject.put("openid", openid);
                jsonObject.put("access_token", access_token);
                jsonObject.put("oauth_consumer_key", oauth_consumer_key);

                if (reference.get() != null) {
                    // Sends the payload with type string "4". The WeChat and phone paths pass "3"
                    // and "2".
                    reference.get().mLoginPresenter.loginQQ(jsonObject.toString(), "4");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (reference.get() != null) {
                reference.get().showToast(reference.get().getString(R.string.login_failed));
                reference.get().hideLoading();
            }
        }

        @Override
        public void onCancel() {
            if (reference.get() != null) {
                reference.get().showToast(reference.get().getString(R.string.login_cancel));
                reference.get().hideLoading();
            }
        }
    }

    /**
     * Signature checking is enabled by the third argument, and the app id is registered before any
     * sendReq. wxapi is only set here, so onClick relies on initView having run.
     */
    private void regToWx() {
        wxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
    }

    private void registerWeixinLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_WECHAT_AUTH_MESSAGE");
        // Maximum priority, so this receiver comes first in ordered delivery of the auth action.
        filter.setPriority(Integer.MAX_VALUE);
        AppUtils.registerOwnReceiver(getActivity(), wxReceiver, filter);
    }

    /**
     * Reads the reply as a serialized InfoBaseResp under the "onResp" extra. Broadcasts without
     * that extra are ignored.
     */
    private BroadcastReceiver wxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getSerializableExtra("onResp") != null) {
                onResp((InfoBaseResp) intent.getSerializableExtra("onResp"));
            }
        }
    };

    /**
     * On ERR_OK, the code reaches loginWechat only if the state equals mWxAuthState and the code
     * is non-empty. For example, a reply with state "a1" while "b2" is pending returns straight
     * away. Any other error code shows the failure toast and hides loading. Every path that does
     * not return clears the state and unregisters the receiver.
     */
    public void onResp(InfoBaseResp resp) {
        String authCode = resp.getCode();
        String state = resp.getState();
        switch (resp.getErrCode()) {
            case BaseResp.ErrCode.ERR_OK:
                if (mWxAuthState == null || !mWxAuthState.equals(state)) {
                    return;
                }
                if (!TextUtils.isEmpty(authCode))
                    mLoginPresenter.loginWechat(authCode, "3");
                break;
            default:
                showToast(getString(R.string.wechat_login_fail));
                hideLoading();
                break;
        }
        mWxAuthState = null;
        getActivity().unregisterReceiver(wxReceiver);
    }

    @Override
    public void showLoading(String msg) {
        // msg is ignored; only the dialog is shown.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // The isShowing check makes a call with no visible dialog do nothing, so both QQListener
        // and onLoginFailed may call it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onLoginSuccess() {
        // 隐藏Loading框
        hideLoading();
        // 通知登录状态更改
        EventBus.getDefault().post(new EventCenter(103));
        // 关闭当前页面
        getActivity().finish();
    }

    @Override
    public void initializeViews(List<BaseLazyFragment> fragments) {

    }

    @Override
    public void onLoginFailed() {
        // 隐藏Loading框
        hideLoading();
    }
}
