/*
 * Phone registration screen. It checks the phone, the verification code and the password in that
 * order, signs the password with SignUtils and passes the result to RegisterPresenter. The code
 * button starts a VerifyCodeTimer and asks the presenter for a code, sending the latest
 * verifyToken. The presenter answers through InputView callbacks: showToast stores a new token,
 * clearInput ends the countdown, showHintText and hideInput show and hide the loading dialog, and
 * showInput binds the user for broadcasts and posts two events. initView must run before any
 * callback because it creates both the dialog and the presenter.
 */
package com.dravonia.news.ui.fragment;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.a.a;
import com.github.obsessive.library.c.d;
import com.dravonia.news.R;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.presenter.RegisterPresenter;
import com.dravonia.news.callback.InputView;
import com.dravonia.news.receiver.BroadcastHelper;
import com.dravonia.news.ui.base.BaseActivity2;
import com.dravonia.news.ui.dialog.LoadingDialog;
import com.dravonia.news.utils.VerifyCodeTimer;
import com.dravonia.news.utils.SignUtils;
import com.dravonia.news.utils.PhoneUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * describe: 手机号注册
 */
public class RegisterFragment extends BaseActivity2 implements InputView {
  private RegisterPresenter<InputView> presenter;
  private LoadingDialog loadingDialog;

  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.fly_title_root) FrameLayout mFlyTitleRoot;
  @BindView(R.id.edt_verify_code) EditText mEdtVerifyCode;
  @BindView(R.id.edt_password) EditText mEdtPassword;
  @BindView(R.id.edt_phone) EditText mEdtPhone;
  @BindView(R.id.tv_verify) TextView mTvVerify;
  @BindView(R.id.chkbox_eye) CheckBox mChkBoxEye;
  private VerifyCodeTimer countdownTimer; //验证码倒计时
  /**
   * Sent with each code request and replaced by any non-empty token the presenter delivers through
   * showToast; it stays "0" until then.
   */
  private String verifyToken = "0";

  public static RegisterFragment newInstance() {
    return new RegisterFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_register;
  }

  @Override
  protected void onUserInvisible() {

  }

  @Override
  protected void onFirstUserVisible() {

  }

  @Override
  protected void onUserVisible() {

  }

  @Override
  protected View getLoadingTargetView() {
    return null;
  }

  @Override
  protected void initView(View v) {
    loadingDialog = new LoadingDialog(getContext());
    mTvTitle.setVisibility(View.VISIBLE);
    mTvTitle.setText(getString(R.string.register));
    // Checked shows the password as plain text; unchecked masks it again.
    mChkBoxEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
          mEdtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
      }
    });
    presenter = new RegisterPresenter<>();
    presenter.attachView(this);
  }

  @Override
  protected void onEvent(a eventCenter) {

  }

  @Override
  protected boolean isBindEventBusHere() {
    return false;
  }

  @OnClick({R.id.fly_back, R.id.fly_close, R.id.tv_verify, R.id.tv_register, R.id.iv_clear})
  public void onClick(View v) {
    // Read once for every click, even for the back and clear buttons, which ignore it.
    String phone = mEdtPhone.getText().toString().trim();
    switch (v.getId()) {
      case R.id.fly_back:
      case R.id.fly_close:
        getActivity().onBackPressed();
        break;
      case R.id.iv_clear:
        mEdtVerifyCode.setText("");
        break;
      case R.id.tv_verify: //获取验证码
        if (TextUtils.isEmpty(phone)) {
          showTip(getString(R.string.register_phone_input_tip));
        } else if (!PhoneUtils.isPhoneNumber(phone)) {
          showTip(getString(R.string.register_phone_error_tip));
        } else {
          // Each valid tap stores a new timer in this field, and onDestroyView and clearInput act
          // only on the one stored last.
          countdownTimer = new VerifyCodeTimer(mTvVerify, getResources().getColor(R.color.white),
                  getResources().getColor(R.color.white));
          countdownTimer.start();
          // Passes "1" as the second argument, where ResetPwdFragment passes "2".
          presenter.requestVerifyCode(phone, "1", verifyToken);
        }
        break;
      case R.id.tv_register: //注册
        if (TextUtils.isEmpty(phone)) {
          showTip(getString(R.string.register_phone_input_tip));
        } else if (!PhoneUtils.isPhoneNumber(phone)) {
          showTip(getString(R.string.register_phone_error_tip));
        } else {
          String verifyCode = mEdtVerifyCode.getText().toString().trim();
          if (TextUtils.isEmpty(verifyCode)) {
            showTip(getString(R.string.verify_code_input));
          } else {
            String password = mEdtPassword.getText().toString().trim();
            // Length is measured after trimming, so "  abcdefgh " counts as 8 and is rejected; the
            // minimum is 9 characters.
            if (TextUtils.isEmpty(password) || password.length() < 9) {
              showTip(getString(R.string.register_password_hint));
            } else {
              // Only the signed form of the password is passed on to the presenter.
              String pwd = SignUtils.sign(password);
              presenter.register(phone, pwd, verifyCode);
            }
          }
        }
        break;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (countdownTimer != null) {
      countdownTimer.cancel();
    }
    if (presenter != null) {
      presenter.detachView();
    }
  }

  private void showTip(String message) {
    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void dismissLoading() {
    loadingDialog.dismiss();
  }

  @Override
  public void showHintText(String msg) {
    // Ignores msg and only shows the loading dialog.
    loadingDialog.show();
  }

  @Override
  public void showInput() {
    // Binds whatever uid LocalUserInfo holds at this moment, then closes the loading dialog and
    // posts 1004 and then 1013 on the default EventBus.
    d.a(mEdtPassword);
    BroadcastHelper.getInstance().bindUser(context, LocalUserInfo.getInstance().getUid());
    dismissLoading();
    EventBus.getDefault().post(new a<>(1004));
    EventBus.getDefault().post(new a<>(1013));
  }

  @Override
  public void hideInput() {
    dismissLoading();
  }

  @Override
  public void clearInput() {
    if (countdownTimer != null) {
      // Calls onFinish directly instead of cancel, so the timer's finishing step runs right away.
      countdownTimer.onFinish();
    }
  }

  @Override
  public void showToast(String token) {
    // Empty tokens are ignored, which keeps the previous value for the next request.
    if (!TextUtils.isEmpty(token)) {
      verifyToken = token;
    }
  }
}
