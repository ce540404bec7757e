/*
 * Password reset screen built on the registration layout, with its title and submit button
 * relabelled. It checks the phone, the verification code and the password in the same order as
 * registration, signs the password with SignUtils and calls resetPassword on RegisterPresenter.
 * The code button starts a VerifyCodeTimer and requests a code with the stored verifyToken. The
 * presenter reports back through InputView: showToast replaces the token, clearInput ends the
 * countdown, and showInput shows a success tip and goes back. There is no loading dialog here, so
 * hideInput does nothing.
 */
package com.dravonia.news.ui.fragment;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.a.a;
import com.dravonia.news.R;
import com.dravonia.news.presenter.RegisterPresenter;
import com.dravonia.news.callback.InputView;
import com.dravonia.news.ui.base.BaseActivity2;
import com.dravonia.news.utils.VerifyCodeTimer;
import com.dravonia.news.utils.SignUtils;
import com.dravonia.news.utils.PhoneUtils;

/**
 * describe: 重置密码
 */
public class ResetPwdFragment extends BaseActivity2 implements InputView {
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.tv_register) TextView mTvRegister;
  @BindView(R.id.fly_title_root) FrameLayout mFlyTitleRoot;
  @BindView(R.id.edt_phone) EditText mEdtPhone;
  @BindView(R.id.edt_verify_code) EditText mEdtVerifyCode;
  @BindView(R.id.tv_verify) TextView mTvVerify;
  @BindView(R.id.chkbox_eye) CheckBox mChkBoxEye;
  @BindView(R.id.edt_password) EditText mEdtPassword;

  private RegisterPresenter<InputView> presenter;
  private VerifyCodeTimer countdownTimer; //验证码倒计时
  /**
   * Starts as "0" and holds the last non-empty token given to showToast; each code request sends
   * it.
   */
  private String verifyToken = "0";

  public static ResetPwdFragment newInstance() {
    return new ResetPwdFragment();
  }

  @Override
  protected int getLayoutId() {
    // Shares the registration layout; initView changes the title and the tv_register label to suit
    // a reset.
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
    mTvTitle.setVisibility(View.VISIBLE);
    mTvTitle.setText(getString(R.string.login_forgot_title));
    // The submit button keeps the id tv_register, so the click handler below still routes it under
    // that id.
    mTvRegister.setText(getString(R.string.complete));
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

  @Override
  public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
    return super.onCreateAnimation(transit, enter, nextAnim);
  }

  @OnClick({R.id.fly_back, R.id.fly_close, R.id.tv_verify, R.id.tv_register, R.id.iv_clear})
  public void onClick(View v) {
    // Read for every click, including back and clear, which do not use it.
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
          // A new timer is stored on each valid tap, so onDestroyView and clearInput reach only
          // the latest one.
          countdownTimer = new VerifyCodeTimer(mTvVerify, getResources().getColor(R.color.white),
                  getResources().getColor(R.color.white));
          countdownTimer.start();
          // Sends "2" as the second argument, where the registration screen sends "1".
          presenter.requestVerifyCode(phone, "2", verifyToken);
        }
        break;
      case R.id.tv_register: //重置密码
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
            // The trimmed length must be at least 9: "password1" passes, while " password " trims
            // to 8 and is rejected.
            if (TextUtils.isEmpty(password) || password.length() < 9) {
              showTip(getString(R.string.register_password_hint));
            } else {
              // Only the signed password reaches the presenter.
              String pwd = SignUtils.sign(password);
              presenter.resetPassword(phone, pwd, verifyCode);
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
  public void showInput() {
    showTip(getString(R.string.reset_pwd_sucess));
    // Leaves the screen through the activity's back handling, the same way the back and close
    // buttons do.
    getActivity().onBackPressed(); //密码修改成功 返回
  }

  @Override
  public void hideInput() {

  }

  @Override
  public void clearInput() {
    if (countdownTimer != null) {
      // Invoking onFinish directly lets the countdown's end step run at once.
      countdownTimer.onFinish();
    }
  }

  @Override
  public void showToast(String token) {
    // An empty token keeps the earlier one for the next code request.
    if (!TextUtils.isEmpty(token)) {
      verifyToken = token;
    }
  }
}
