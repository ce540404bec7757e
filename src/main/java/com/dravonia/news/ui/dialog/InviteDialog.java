/*
 * Bottom dialog that shows the user's invite code, lets them copy it, enter someone else's code,
 * and share an invite link to WeChat chat, WeChat Moments, QQ or Weibo. readArguments prepares the
 * presenter, the loading dialog, the WeChat API, and the share URL and title that every share
 * target reuses. onClick routes each button, and every button except close first checks that a
 * phone is bound; if not, it shows UnBindPhoneDialog. Each share shows loadingDialog, which the QQ
 * and Weibo callbacks or onPause/onResume close. Entering a code sends a signed request, and the
 * returned code picks a toast; on success the input row is also hidden.
 */
package com.dravonia.news.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.c.d;
import com.github.obsessive.library.c.e;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.dravonia.news.R;
import com.dravonia.news.bean.InfoBaseResp;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.UserInfo;
import com.dravonia.news.presenter.UserProfilePresenter;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.callback.ProfileView;
import com.dravonia.news.ui.base.BaseDialogFragment;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.BitmapUtils;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.Md5Utils;
import com.dravonia.news.utils.NetRequestUtils;
import com.dravonia.news.utils.AppPreferences;
import com.dravonia.news.widget.SmartToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:InviteDialog
 * Package:com.dravonia.news.ui.dialog
 * Description:邀请弹窗
 */
public class InviteDialog extends BaseDialogFragment implements WbShareCallback, ProfileView, IUiListener {

    @BindView(R.id.tv_invite_code)
    TextView mTvInviteCode;
    @BindView(R.id.edt_input_invite_code)
    EditText mEdtInputInviteCode;
    /**
     * Input row for another user's invite code. It is hidden when inviteCodeHidden is true or
     * after a successful bind.
     */
    @BindView(R.id.lly_input_code)
    LinearLayout mLlyInputCode;
    /**
     * The pending bind request, kept so onDismiss can cancel it. It stays null until
     * bindInviteCode first sends.
     */
    private RequestCall requestCall;

    /**
     * Catches the WeChat share-result broadcast registered by registerShareReceiver. Intents
     * without an onResp extra are ignored; any other intent hands its InfoBaseResp to
     * onWeChatResult, which then unregisters this receiver.
     */
    private BroadcastReceiver shareResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getSerializableExtra("onResp") != null) {
                onWeChatResult((InfoBaseResp) intent.getSerializableExtra("onResp"));
            }
        }
    };

    /**
     * True while the keyboard is judged open. This lets the layout listener shift the view once
     * per opening and reset it once per closing, instead of acting on every layout pass.
     */
    private boolean keyboardShown;
    /**
     * Set by the host through setWeiboShareApi. While it is null, the Weibo button does nothing.
     */
    private WbShareHandler weiboShareApi;
    /**
     * Created on the first QQ share and reused after that.
     */
    private Tencent tencent;
    private LoadingDialog loadingDialog;
    private IWXAPI wxApi;
    private String shareUrl = "";
    private String shareTitle = "";
    /**
     * Static, so a value set through one instance is seen by every later InviteDialog until
     * changed. initView reads it to show or hide the input row.
     */
    private static boolean inviteCodeHidden;
    private UnBindPhoneDialog unBindPhoneDialog;
    private UserProfilePresenter presenter;

    /**
     * Only an empty argument bundle is attached; readArguments reads nothing from it.
     */
    public static InviteDialog newInstance() {
        InviteDialog dialog = new InviteDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Stores the flag first so initView applies it to views bound later. It then passes the flag
     * to b.a with the current row, which is null if the views are not bound yet.
     */
    public void setInviteCodeHidden(boolean isHidden) {
        inviteCodeHidden = isHidden;
        com.github.obsessive.library.c.b.a(inviteCodeHidden, mLlyInputCode);
    }

    /**
     * The presenter is created and attached only once, so repeated calls reuse it. Every call
     * still asks it to load the profile again, and the result arrives in showUserProfile.
     */
    public void initPresenter() {
        if (presenter == null) {
            presenter = new UserProfilePresenter<>();
            presenter.attachView(this);
        }

        presenter.loadProfile();
    }

    public void setWeiboShareApi(WbShareHandler weiboShareApi) {
        this.weiboShareApi = weiboShareApi;
    }

    @Override
    public void readArguments(@Nullable Bundle bundle) {
        // The share paths and onPause use loadingDialog and wxApi without null checks, so both are
        // created here.
        initPresenter();

        loadingDialog = new LoadingDialog(getContext());
        initWeChatApi();

        // The invite link carries the user's uid as invitation_id and a fixed type of 4.
        shareUrl = String.format("http://share.invite.example/invitation/reg.php?invitation_id=%s&type=%s",
                LocalUserInfo.getInstance().getUid(), "4");
        shareTitle = getResources().getString(R.string.share_invalite_code);
    }

    private void initWeChatApi() {
        // Overwrites the global AppConfig WeChat id and secret, so any code that reads them
        // afterwards gets these values. The API is then created and registered with that id.
        AppConfig.WEIXIN_APPID = AppConfig.WEIXIN_APPID_HANGTANG;
        AppConfig.WEIXIN_APPSECRET = AppConfig.WEIXIN_APPSECRET_HANGTANG;

        wxApi = WXAPIFactory.createWXAPI(getContext(), AppConfig.WEIXIN_APPID, true);
        wxApi.registerApp(AppConfig.WEIXIN_APPID);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_invite;
    }

    @Override
    public void initView(View view) {
        // 为了监听软键盘弹出动画结束和键盘高度变化
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visibleFrame = new Rect();
            // 获取当前界面可视部分
            view.getWindowVisibleDisplayFrame(visibleFrame);
            // 获取屏幕的高度
            int screenHeight = DeviceUtils.getScreenHeight(getContext());
            // 获取键盘的高度，键盘弹出的时候为一个正数
            int keyboardHeight = screenHeight - visibleFrame.bottom;
            // Differences of 100 px or less count as no keyboard. Example: a screen height of 1920
            // and a visible bottom of 1100 give 820, so the keyboard counts as shown.
            if (keyboardHeight > 100) {
                if (!keyboardShown) {
                    keyboardShown = true;
                    int[] location = new int[2];
                    mEdtInputInviteCode.getLocationInWindow(location);
                    // How far the input's bottom edge lies below the visible area. Example: an
                    // input top of 1500 with height 120 against a bottom of 1100 gives 520, so the
                    // view moves up 520 px.
                    int distance = location[1] + mEdtInputInviteCode.getHeight() - visibleFrame.bottom;
                    // The shift is posted 100 ms later, but the distance is fixed from the
                    // measurements taken in this pass.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setTranslationY(-distance);
                        }
                    }, 100);
                }
            } else if (keyboardShown) {
                // Keyboard closed: clearing the flag lets the next opening shift again, and the
                // view returns to its resting place.
                keyboardShown = false;
                view.setTranslationY(0);
            }
        });

        // Applies the static inviteCodeHidden flag each time the views are created.
        mLlyInputCode.setVisibility(inviteCodeHidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        // Without a bound phone the code is replaced by a prompt. onClick checks the binding
        // before copying, so the prompt is never copied.
        if (LocalUserInfo.getInstance().isBindMobile()) {
            mTvInviteCode.setText(LocalUserInfo.getInstance().getUid());
        } else {
            mTvInviteCode.setText("需手机绑定才能生成");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ShareStyle);
        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.base_dialog;
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        // ADJUST_RESIZE makes the window resize for the keyboard. That resize is what shrinks the
        // visible frame measured in initView.
        window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setBackgroundDrawableResource(R.color.share_bg);
        return dialog;
    }

    @OnClick({R.id.iv_close_dialog, R.id.tv_copy_code, R.id.btn_commit_invite_code, R.id.fly_share_wechat, R.id.fly_share_wechat_momnet,
            R.id.fly_share_qq, R.id.fly_share_sina_weibo})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_dialog:
                dismiss();
                break;
            case R.id.tv_copy_code:
                if (LocalUserInfo.getInstance().isBindMobile()) {
                    copyInviteCode();
                } else {
                    showUnBindPhoneDialog();
                }
                break;
            case R.id.btn_commit_invite_code:
                if (LocalUserInfo.getInstance().isBindMobile()) {
                    bindInviteCode();
                } else {
                    showUnBindPhoneDialog();
                }
                break;
            case R.id.fly_share_wechat:
                if (LocalUserInfo.getInstance().isBindMobile()) {
                    shareToWeChatSession();
                } else {
                    showUnBindPhoneDialog();
                }
                break;
            case R.id.fly_share_wechat_momnet:
                if (LocalUserInfo.getInstance().isBindMobile()) {
                    shareToWeChatTimeline();
                } else {
                    showUnBindPhoneDialog();
                }
                break;
            case R.id.fly_share_qq:
                if (LocalUserInfo.getInstance().isBindMobile()) {
                    shareToQQ();
                } else {
                    showUnBindPhoneDialog();
                }
                break;
            case R.id.fly_share_sina_weibo:
                if (LocalUserInfo.getInstance().isBindMobile()) {
                    shareToWeibo();
                } else {
                    showUnBindPhoneDialog();
                }
                break;
        }
    }

    /**
     * One UnBindPhoneDialog instance is reused, and show is skipped while it is already added, so
     * repeated taps never add it twice.
     */
    private void showUnBindPhoneDialog() {
        if (unBindPhoneDialog == null) {
            unBindPhoneDialog = UnBindPhoneDialog.newInstance();
        }

        if (!unBindPhoneDialog.isAdded()) {
            unBindPhoneDialog.show(getChildFragmentManager(), UnBindPhoneDialog.TAG);
        }
    }

    @Override
    public void dismiss() {
        // Detaches the presenter before d.a runs with the activity and the dialog closes.
        if (presenter != null) {
            presenter.detachView();
        }

        d.a(getActivity());
        super.dismiss();
    }

    public void copyInviteCode() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the trimmed text currently shown, which is the uid. onClick only allows this when
        // a phone is bound.
        ClipData clipData = ClipData.newPlainText("Lable", mTvInviteCode.getText().toString().trim());
        clipboard.setPrimaryClip(clipData);

        SmartToast.makeToast(NewsApplication.getInstance(), NewsApplication.getInstance().getString(R.string.invite_copy_success),
                NewsApplication.getInstance().getResources().getDrawable(R.mipmap.image_select_p), 0,
                Gravity.CENTER, 0, 0).show();
    }

    @Override
    public void showUserProfile(boolean isSuccess, UserInfo userInfo) {

    }

    public void shareToWeChatSession() {
        // Loading is shown before the install check, so the else branch has to close it again.
        loadingDialog.show();

        if (wxApi.isWXAppInstalled()) {
            // The receiver is registered before sendReq so the result broadcast is caught.
            // onWeChatResult unregisters it.
            registerShareReceiver();
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = TextUtils.isEmpty(shareTitle) ? getString(R.string.app_name) : shareTitle;
            msg.description = getContext().getString(R.string.share_url_des);

            // The resource icon is scaled to a 100x100 thumbnail. The full bitmap is recycled
            // after scaling, and the thumbnail is attached as PNG bytes.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_img);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
            bmp.recycle();
            msg.thumbData = BitmapUtils.bitmapToPngBytes(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // Session scene targets a single chat. shareToWeChatTimeline differs only in its scene
            // and the URL logging.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            showToast(getString(R.string.weixin_no));
        }
    }

    private void registerShareReceiver() {
        // The filter matches only the WeChat send-message action. The receiver is registered on
        // the activity, so unregistering (in onWeChatResult or onDestroy) must use the same
        // activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_WECHAT_SEND_MESSAGE");
        filter.setPriority(Integer.MAX_VALUE);
        getActivity().registerReceiver(shareResultReceiver, filter);
    }

    public void onWeChatResult(InfoBaseResp baseResp) {
        baseResp.getCode();
        baseResp.getState();
        baseResp.getErrCode();
        // Only error code -4 gives a failure toast; every other code, success included, is silent.
        // The receiver is unregistered after each result, so the next share registers it again.
        switch (baseResp.getErrCode()) {
            case -4:
                showToast(getString(R.string.share_fail));
                break;
            default:
                break;
        }

        getActivity().unregisterReceiver(shareResultReceiver);
    }

    @NonNull
    private String buildTransaction(String type) {
        // The tag is followed by the current millis, e.g. webpage with 123456 gives webpage123456.
        // A null type yields the millis alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void shareToWeChatTimeline() {
        loadingDialog.show();
        if (wxApi.isWXAppInstalled()) {
            registerShareReceiver();
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            // The length and URL are only logged. The request is built as in shareToWeChatSession,
            // but for the timeline scene.
            int length = webpage.webpageUrl.length();
            e.a("webpageUrl", "webpageUrl = " + length + "/n" + webpage.webpageUrl);
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = TextUtils.isEmpty(shareTitle) ? getString(R.string.app_name) : shareTitle;
            msg.description = getContext().getString(R.string.share_url_des);

            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_img);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
            bmp.recycle();
            msg.thumbData = BitmapUtils.bitmapToPngBytes(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            showToast(getString(R.string.weixin_no));
        }
    }

    public void shareToQQ() {
        // getContext() must be an Activity here, because doShareToQQ casts it.
        doShareToQQ(getContext(), shareUrl);
    }

    public void doShareToQQ(Context context, final String url) {
        if (tencent == null) {
            tencent = Tencent.createInstance(AppConfig.QQ_APPID, NewsApplication.getInstance());
        }

        final Bundle qqBundle = new Bundle();
        qqBundle.putString("targetUrl", url);
        // The QQ title is the share title with the URL appended. It goes into the bundle with
        // targetUrl, appName and req_type 1, and this dialog is passed as the IUiListener.
        qqBundle.putString("title", shareTitle + url);
        qqBundle.putString("appName", getString(R.string.app_name));
        qqBundle.putInt("req_type", 1);
        tencent.shareToQQ((Activity) context, qqBundle, this);

        // Loading is shown after the hand-off to QQ. onComplete, onError, onCancel, onPause or
        // onResume closes it.
        loadingDialog.show();
    }

    public void onQQActivityResult(int requestCode, int resultCode, Intent data) {
        /*---------------------------QQ分享------------------------------*/
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
        if (requestCode == 10100) {
            if (resultCode == 10103
                    || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, this);
            }
        }
    }

    public void shareToWeibo() {
        // Without a handler from setWeiboShareApi, nothing is shown or sent.
        if (weiboShareApi != null) {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            weiboMessage.textObject = buildWeiboText();

            loadingDialog.show();
            weiboShareApi.shareMessage(weiboMessage, false);
        }
    }

    private TextObject buildWeiboText() {
        TextObject textObject = new TextObject();
        StringBuilder builder = new StringBuilder();
        builder.append(shareTitle);
        builder.append(shareUrl);

        // The title is followed by the URL, with every space removed. Example: "Invite me" plus
        // the URL becomes "Inviteme" followed by the URL.
        textObject.text = builder.toString().replace(" ", "");

        return textObject;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a share app resumes here. The loading dialog is closed, and if this
        // dialog is visible it is dismissed too.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (isVisible()) {
            this.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Cancels any in-flight bind request and clears the typed code, so a reopened dialog
        // starts empty.
        if (requestCall != null) {
            requestCall.cancel();
        }

        if (mEdtInputInviteCode != null) {
            mEdtInputInviteCode.setText("");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Relies on loadingDialog having been created in readArguments.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered, for example after
        // onWeChatResult or when no WeChat share ran. The catch absorbs that case.
        try {
            getActivity().unregisterReceiver(shareResultReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onComplete, onError and onCancel are QQ's IUiListener results. Each shows a toast and closes
     * loading.
     */
    @Override
    public void onComplete(Object response) {
        showToast(getString(R.string.share_success));

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(UiError uiError) {
        showToast(getString(R.string.share_fail));

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        showToast(getString(R.string.share_cancel));

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The Weibo WbShareCallback results mirror the QQ ones: each shows a toast and closes loading.
     */
    @Override
    public void onWbShareSuccess() {
        showToast(getString(R.string.share_success));

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onWbShareCancel() {
        showToast(getString(R.string.share_cancel));

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onWbShareFail() {
        showToast(getString(R.string.share_fail));

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void bindInviteCode() {
        // Empty or whitespace-only input only shows a tip, and nothing is sent.
        String code = mEdtInputInviteCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.invite_input_tip));
        } else {
            // The sign is the MD5 hex of a fixed prefix, the uid and the entered code, joined in
            // that order. The same uid and code are also sent as user_id and invitation_id.
            String key = "SIGN_SALT_PLACEHOLDER" + LocalUserInfo.getInstance().getUid() + code;
            String sign = Md5Utils.md5Hex(key.getBytes());

            HashMap params = new HashMap<>();
            params.put("user_id", LocalUserInfo.getInstance().getUid());
            params.put("share_type", "2");
            params.put("invitation_id", code);
            params.put("sign", sign);
            params.put("client_ver", DeviceUtils.getVersionName(getContext()));
            params.put("channel1", AppConfig.qid);
            params.put("Channel2", AppConfig.sqid);
            params.put("mac", DeviceUtils.getMacAddressEncoded());

            e.c("URL_INVITATIONCODE_BIND", "params = " + params);
            // The call is stored in requestCall so onDismiss can cancel it.
            requestCall = NetRequestUtils.request(true, "http://share.invite.example/invitation/invitationCode.php", params, 200, new NetRequestUtils.RequestListener() {
                @Override
                public void onResponseResult(boolean isSuccess, String response, int id) {
                    e.c("URL_INVITATIONCODE_BIND", "obj = " + response);
                    try {
                        // When isSuccess is false, no toast is shown.
                        if (isSuccess) {
                            JSONObject jsonObject = new JSONObject(response);
                            int resultCode = jsonObject.optInt("code");
                            // Code 1 means success. Codes 3, 4, 7, 8 and 11 map to specific
                            // failure toasts, and any other value maps to the generic one.
                            if (resultCode == 1) {
                                // 成功
                                showToast(getString(R.string.invite_code_success));

                                //1是已经填过邀请码
                                LocalUserInfo.getInstance().setReNum("1");
                                // Success is recorded both in the in-memory user and in
                                // preferences, and then the input row is hidden.
                                AppPreferences.getInstance().setReNum("1");
                                mLlyInputCode.setVisibility(View.GONE);
                            } else if (resultCode == 3) {
                                // 邀请码错误
                                showToast(getString(R.string.invite_code_fail_id));
                            } else if (resultCode == 4) {
                                // 自己邀请自己
                                showToast(getString(R.string.invite_code_fail_same));
                            } else if (resultCode == 7) {
                                // 未绑定手机
                                showToast(getString(R.string.invite_code_fail_unbind_phone));
                            } else if (resultCode == 8) {
                                // 用户不存在
                                showToast(getString(R.string.invite_code_fail_unexit));
                            } else if (resultCode == 11) {
                                // 已经被别人邀请
                                showToast(getString(R.string.invite_code_fail_invited));
                            } else {
                                // 失败
                                showToast(getString(R.string.invite_code_fail));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A response that cannot be parsed is treated as a generic failure.
                        showToast(getString(R.string.invite_code_fail));
                    }
                }

                @Override
                public void onRequestError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    showToast(getString(R.string.server_exception));
                }
            });
        }
    }
}
