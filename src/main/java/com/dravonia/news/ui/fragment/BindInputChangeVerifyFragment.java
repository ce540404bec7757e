/*
 * Screen where the user enters a verification code for binding or changing a phone number.
 * initView sends a code right away and starts a countdown on the send button. When the code field
 * is full, submitVerifyCode calls bindPhone, checkVerifyCode or changePhone depending on
 * changeType. Phone numbers and codes are shared with the other bind screens through the
 * BindPhoneManager singleton. Results come back through showVerifyCodeResult, showBindResult and
 * showVerifyCheckResult. On success, the last two post an a object carrying 2001 or 2004 on the
 * default EventBus. setChangeType must be called before the view is created, because the first
 * send already uses it.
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
import com.dravonia.news.ui.dialog.ConfirmDialog;
import com.dravonia.news.ui.dialog.LoadingDialog;
import com.dravonia.news.utils.AppPreferences;
import com.dravonia.news.utils.VerifyCodeTimer;
import com.dravonia.news.widget.vcedittext.VerificationAction;
import com.dravonia.news.widget.vcedittext.VerificationCodeEditText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BindInputChangeVerifyFragment extends BaseActivity2 implements MessageView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_bind_phone)
    TextView mTvBindPhone;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.vce_verify)
    VerificationCodeEditText mVceVerify;
    private BindPhonePresenter<MessageView> presenter;
    /**
     * Starts as "0" and is replaced by the token from each successful send. It is then passed
     * along with the next sendBindCode.
     */
    private String verifyToken = "0";
    private VerifyCodeTimer countDown;
    /**
     * Stays "0" unless setChangeType is called. submitVerifyCode acts only on "3", "4" or "5".
     */
    private String changeType = "0";
    private LoadingDialog loadingDialog;

    public static BindInputChangeVerifyFragment newInstance() {
        return new BindInputChangeVerifyFragment();
    }

    public void setChangeType(String type) {
        this.changeType = type;
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
        // countDown exists only after sendVerifyCode has run, hence the null check.
        if (countDown != null) {
            countDown.onFinish();
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initView(View view) {
        mVceVerify.requestFocus();
        loadingDialog = new LoadingDialog(getContext());
        presenter = new BindPhonePresenter<>();
        presenter.attachView(this);
        // The change number is shown with a "+" prefix, but only when it is set.
        if (!TextUtils.isEmpty(BindPhoneManager.getInstance().getChangeMobile())) {
            mTvBindPhone.setText("+" + BindPhoneManager.getInstance().getChangeMobile());
        }
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.bind_phone));
        mVceVerify.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {

            }

            // Submission starts on its own once every digit is entered, with no button press.
            @Override
            public void onInputCompleted(CharSequence s) {
                submitVerifyCode(s.toString());
            }
        });
        // Sending here means the screen opens with the countdown already running.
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
     * Clears the typed code when the screen leaves, as the bind step does: the page is added again
     * after back, and a code restored into the field would be sent again with the next number.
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

    @OnClick({R.id.fly_back, R.id.fly_close, R.id.tv_send})
    public void onClick(View v) {
        switch (v.getId()) {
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
        // loadingDialog is created in initView, so this relies on initView having run first.
        loadingDialog.dismiss();
    }

    /**
     * The text is ignored; this only shows the loading dialog, which dismissLoading dismisses.
     */
    @Override
    public void showHintText(String text) {
        loadingDialog.show();
    }

    @Override
    public void showList(List<com.github.obsessive.library.base.b> list) {

    }

    @Override
    public void showVerifyCodeResult(boolean success, String msgToken) {
        // On failure the countdown is ended at once, so the send button can be used again.
        // countDown is never null here, because sendVerifyCode creates it before asking the
        // presenter.
        if (success) {
            this.verifyToken = msgToken;
        } else {
            showToast(getString(R.string.bind_get_verify_failed));
            countDown.onFinish();
        }
    }

    @Override
    public void showBindResult(boolean success, String result) {
        if (mVceVerify != null) {
            d.a(mVceVerify);
        }
        // success only means a reply arrived; the code field inside it decides the outcome. Code 0
        // saves the change number as the user's mobile, stores the user info and posts 2001. Codes
        // 105 to 107 mean a wrong code. Code 204 opens the confirm dialog. Any other code, or
        // unparsable JSON, gives the generic failure toast.
        if (success) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.optInt("code");
                if (code == 0) {
                    LocalUserInfo.getInstance().setMobile(BindPhoneManager.getInstance().getChangeMobile());
                    AppPreferences.getInstance().saveUserInfo(LocalUserInfo.getInstance());
                    EventBus.getDefault().post(new a<>(2001));
                } else if (code == 105 || code == 106 || code == 107) {
                    showToast(getString(R.string.register_result_code_eror_verify));
                } else if (code == 203) {
                    showToast(getString(R.string.bind_change_sample_mobile));
                } else if (code == 204) {
                    // For code 204, the nickname comes from the reply's data object. Confirming
                    // calls changePhone again with both stored codes and the final argument "2"
                    // instead of "1". Cancelling leaves the screen.
                    JSONObject data = jsonObject.optJSONObject("data");
                    String name = data.optString("nickname");
                    String content = String.format(getString(R.string.bind_unbind_content), name);
                    ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.bind_unbind_title), content, getString(R.string.cancel), getString(R.string.unbind));
                    dialog.setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void cancel() {
                            getActivity().onBackPressed();
                        }

                        @Override
                        public void sure() {
                            dialog.dismiss();
                            presenter.changePhone(BindPhoneManager.getInstance().getBindMobile(), BindPhoneManager.getInstance().getBindVerifyCode(), BindPhoneManager.getInstance().getChangeMobile(), BindPhoneManager.getInstance().getChangeVerifyCode(), "2");
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                    dialog.show(getChildFragmentManager(), "COMMONTIP.DIALOG");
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

    @Override
    public void showVerifyCheckResult(boolean success, String result) {
        // Only code 0 posts 2004. Any other code, unparsable JSON or a failed request all show the
        // same wrong-code toast.
        if (success) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.optInt("code");
                if (code == 0) {
                    EventBus.getDefault().post(new a<>(2004));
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

    public void sendVerifyCode() {
        // A new timer is created for every send and replaces the previous reference.
        countDown = new VerifyCodeTimer(mTvSend, getResources().getColor(R.color.login_btn), getResources().getColor(R.color.dialog_cancel), R.string.bind_verify_resend, "s");
        countDown.start();
        String phone = BindPhoneManager.getInstance().getBindMobile();
        // The code goes to the bind number, except for changeType "5", which sends it to the
        // change number instead.
        if (changeType.equals("5")) {
            phone = BindPhoneManager.getInstance().getChangeMobile();
        }
        presenter.sendBindCode(phone, verifyToken, changeType);
    }

    public void submitVerifyCode(String code) {
        // The code is stored first so that a later code-204 confirmation can send it again through
        // getChangeVerifyCode.
        BindPhoneManager.getInstance().setChangeVerifyCode(code);
        // "3" binds the change number with this code. "4" checks the code against the bind number.
        // "5" changes from the bind number to the change number, using both codes.
        if ("3".equals(changeType)) {
            presenter.bindPhone(BindPhoneManager.getInstance().getChangeMobile(), code, "1");
        } else if ("4".equals(changeType)) {
            presenter.checkVerifyCode(BindPhoneManager.getInstance().getBindMobile(), code, changeType);
        } else if ("5".equals(changeType)) {
            presenter.changePhone(BindPhoneManager.getInstance().getBindMobile(), BindPhoneManager.getInstance().getBindVerifyCode(), BindPhoneManager.getInstance().getChangeMobile(), code, "1");
        }
    }

}
