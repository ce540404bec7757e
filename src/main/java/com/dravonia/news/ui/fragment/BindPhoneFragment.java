/*
 * Lets the user bind a phone number by requesting a verification code and then submitting it. Both
 * button paths read and check the number before calling DataUpdatePresenterImpl, which reports
 * back through the DataUpdateView callbacks. The gid returned with a successful code request is
 * kept in mGid and sent with the next code request. A successful bind writes the number into
 * LocalUserInfo, persists it through SharePreUtil and leaves the screen. The countdown timer
 * started for each code request is cancelled when the view is destroyed.
 */
package com.dravonia.news.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.eventbus.EventCenter;
import com.dravonia.news.R;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.presenter.impl.DataUpdatePresenterImpl;
import com.dravonia.news.ui.base.BaseFragment;
import com.dravonia.news.ui.dialog.LoadingDialog;
import com.dravonia.news.utils.VerifyCodeTimer;
import com.dravonia.news.utils.PhoneUtils;
import com.dravonia.news.utils.SharePreUtil;
import com.dravonia.news.view.DataUpdateView;

public class BindPhoneFragment extends BaseFragment implements DataUpdateView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    //手机号编辑框
    @BindView(R.id.edt_change_name)
    EditText mEdtChangeName;
    //验证码编辑框
    @BindView(R.id.edt_verify_code)
    EditText mEdtVerifyCode;
    //获取验证码
    @BindView(R.id.tv_verify)
    TextView mTvVerify;
    //加载动画
    private LoadingDialog mProgressDialog;
    //资料更新相关的
    private DataUpdatePresenterImpl<DataUpdateView> mDataUpdatePresenter;
    //欲绑定的手机号
    private String mPhone;
    //返回Gid
    private String mGid = "0";
    //倒计时计时器
    private VerifyCodeTimer mTimeCount;

    public static BindPhoneFragment newInstance() {
        return new BindPhoneFragment();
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
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown held in mTimeCount so it no longer updates mTvVerify once the view
        // is gone; the field is null if no code was ever requested.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    @Override
    protected void initView(View rootView) {
        mProgressDialog = new LoadingDialog(getContext());
        mDataUpdatePresenter = new DataUpdatePresenterImpl<DataUpdateView>();
        // The presenter must be attached before any click, since both click paths call it and its
        // results come back through this fragment's callbacks.
        mDataUpdatePresenter.attachView(this);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.data_title));
        // A stored mobile that is non-empty and not "0" counts as already bound, so the code field
        // shows the unbind hint instead; a mobile of "0" leaves the default hint.
        if (!TextUtils.isEmpty(LocalUserInfo.getInstance().getMobile()) && !LocalUserInfo.getInstance().getMobile().equals("0")) {
            mEdtVerifyCode.setHint(getString(R.string.data_phone_unbind));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_phone;
    }

    @Override
    protected void onEvent(com.github.obsessive.library.a.a eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @OnClick({R.id.tv_verify, R.id.btn_submit, R.id.fly_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fly_back:
                getActivity().onBackPressed();
                break;
            case R.id.tv_verify:
                // The number is trimmed before checking, so " 13800000000 " passes as
                // "13800000000"; an empty or invalid number shows a toast and starts no timer or
                // request.
                mPhone = mEdtChangeName.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone)) {
                    showToast(getString(R.string.register_phone_input_tip));
                } else if (!PhoneUtils.isPhoneNumber(mPhone)) {
                    showToast(getString(R.string.register_phone_error_tip));
                } else {
                    // A new timer is created on each valid request and drives the countdown shown
                    // on mTvVerify.
                    mTimeCount = new VerifyCodeTimer(mTvVerify, getResources().getColor(R.color.white), getResources().getColor(R.color.white));
                    mTimeCount.start();
                    mDataUpdatePresenter.getVerify(mPhone, "3", mGid);
                }
                break;
            case R.id.btn_submit:
                // mPhone is overwritten here, so bindPhoneResult stores the number read at the
                // latest submit, not the one read when the code was requested.
                mPhone = mEdtChangeName.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone)) {
                    showToast(getString(R.string.register_phone_input_tip));
                } else if (!PhoneUtils.isPhoneNumber(mPhone)) {
                    showToast(getString(R.string.register_phone_error_tip));
                } else {
                    String verifyCode = mEdtVerifyCode.getText().toString().trim();
                    if (TextUtils.isEmpty(verifyCode)) {
                        showToast(getString(R.string.verify_code_input));
                    } else {
                        mDataUpdatePresenter.bindPhone(mPhone, verifyCode);
                    }
                }
                break;
        }
    }

    @Override
    public void hideLoading() {
        mProgressDialog.dismiss();
    }

    @Override
    public void showLoading(String msg) {
        // The message argument is ignored; the same dialog is shown for every call.
        mProgressDialog.show();
    }

    @Override
    public void dataUpdateResult(boolean isUpdateSuccess) {

    }

    @Override
    public void getVerifyResult(boolean getVerifySuccess, String gid) {
        hideLoading();
        // On failure mGid keeps its earlier value, "0" if no request has succeeded yet.
        if (getVerifySuccess) {
            mGid = gid;
        }
    }

    @Override
    public void bindPhoneResult(boolean isBindSuccess) {
        // A failed bind leaves the user on the screen with local data unchanged.
        if (isBindSuccess) {
            LocalUserInfo.getInstance().setMobile(mPhone);
            SharePreUtil.getInstance().storeUserInfo(LocalUserInfo.getInstance());
            getActivity().onBackPressed();
        }
    }

    @Override
    public void uploadAvatarResult(boolean isUploadSuccess) {

    }
}
