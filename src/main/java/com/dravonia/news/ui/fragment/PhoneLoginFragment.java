/*
 * Phone-number and password login screen that checks the input, passes it to LoginPresenterImpl,
 * and posts events for the register and forgot-password links. initView adapts the title bar,
 * colors the register text, shows the title and attaches the presenter, which onDestroyView
 * detaches. A login tap requires a non-empty, valid phone number and a password of at least nine
 * characters. It then encrypts the password and calls loginPhone, and the outcome returns through
 * onLoginSuccess or onLoginFailed.
 */
package com.dravonia.news.ui.fragment;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.base.BaseLazyFragment;
import com.github.obsessive.library.eventbus.EventCenter;
import com.dravonia.news.R;
import com.dravonia.news.presenter.impl.LoginPresenterImpl;
import com.dravonia.news.ui.base.BaseFragment;
import com.dravonia.news.utils.PasswordEncryptUtil;
import com.dravonia.news.utils.PhoneUtils;
import com.dravonia.news.utils.TitleBarAdapterUtil;
import com.dravonia.news.view.LoginView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhoneLoginFragment extends BaseFragment implements LoginView {

    @BindView(R.id.fly_loading)
    FrameLayout mFlyLoading;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.edt_password)
    EditText mEdtPassword;
    @BindView(R.id.fly_title_root)
    FrameLayout mFlyTitleRoot;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private LoginPresenterImpl<LoginView> mLoginViewLoginPresenter;

    public static PhoneLoginFragment newInstance() {

        return new PhoneLoginFragment();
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

        return mFlyLoading;
    }

    @Override
    protected void initView(View rootView) {

        TitleBarAdapterUtil.adapterTitleBar(getContext(), mFlyTitleRoot);
        String registerText = mTvRegister.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(mTvRegister.getText().toString());
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(getResources().getColor(R.color.login_text));
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.register_btn));
        // The last three characters get register_btn and the rest login_text. For example, a
        // 10-character text splits into 0–7 and 7–10. A text shorter than three characters would
        // give a negative index.
        builder.setSpan(whiteSpan, 0, registerText.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(blueSpan, registerText.length() - 3, registerText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvRegister.setText(builder);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.login));

        mLoginViewLoginPresenter = new LoginPresenterImpl<>();
        mLoginViewLoginPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLoginViewLoginPresenter != null) {
            mLoginViewLoginPresenter.detachView();
        }
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_phone_login;
    }

    @Override
    protected void onEvent(com.github.obsessive.library.a.a eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {

        return false;
    }

    @OnClick({R.id.tv_register, R.id.tv_forgot_pwd, R.id.tv_login, R.id.fly_back})
    public void onClick(View view) {

        // Register and forgot-password post event codes 2 and 3. Login runs the validation chain,
        // and back defers to the activity.
        switch (view.getId()) {

            case R.id.tv_register:
                EventBus.getDefault().post(new EventCenter(2));
                break;
            case R.id.tv_forgot_pwd:
                EventBus.getDefault().post(new EventCenter(3));
                break;
            case R.id.tv_login:

                String phone = mEdtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(getString(R.string.register_phone_input_tip));
                    return;
                }
                if (!PhoneUtils.isPhoneNumber(phone)) {
                    showToast(getString(R.string.register_phone_error_tip));
                    return;
                }
                String pwd = mEdtPassword.getText().toString().trim();
                // Passwords of one to eight characters after trimming are rejected with the hint
                // toast. For example, an 8-character password fails and a 9-character one passes.
                if (TextUtils.isEmpty(pwd) || pwd.length() < 9) {
                    showToast(getString(R.string.register_password_hint));
                    return;
                }
                // 加密密码
                pwd = PasswordEncryptUtil.encry(pwd);
                // The encrypted value is sent, not the typed text, with type string "2" for phone
                // login.
                mLoginViewLoginPresenter.loginPhone(phone, pwd, "2");
                break;
            case R.id.fly_back:

                getActivity().onBackPressed();
                break;
            default:
                break;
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
    public void onLoginFailed() {
        // 隐藏Loading框
        hideLoading();
    }

    @Override
    public void initializeViews(List<BaseLazyFragment> fragments) {

    }
}
