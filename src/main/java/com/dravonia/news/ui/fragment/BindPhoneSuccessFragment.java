/*
 * Screen shown after the phone number has been rebound. When its view is built, it pops a short
 * toast with the bind_success text and icon, shows the mobile number from LocalUserInfo as
 * formatted by PhoneUtils.maskPhoneWithPrefix, and reveals the title with the bind_phone text.
 * Clicks reach onClick through BindPhoneSuccessFragment_ViewBinding. The other BaseActivity2 hooks
 * are left empty.
 */
package com.dravonia.news.ui.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.a.a;
import com.dravonia.news.R;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.ui.base.BaseActivity2;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.PhoneUtils;
import com.dravonia.news.widget.SmartToast;

/**
 * 修改绑定手机号成功
 */

public class BindPhoneSuccessFragment extends BaseActivity2 {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_ciphertext)
    TextView mTvCiphertext;

    /**
     * Takes no arguments, so everything the screen shows is read from LocalUserInfo when the view
     * is created.
     */
    public static BindPhoneSuccessFragment newInstance() {
        return new BindPhoneSuccessFragment();
    }

    @Override
    public void showHintText(String msg) {
    }

    @Override
    public void dismissLoading() {

    }


    protected void initPresenter() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initView(View contentView) {
        // Built from the application instance rather than the activity, and passes Gravity.CENTER
        // with zero x and y offsets.
        SmartToast.makeToast(NewsApplication.getInstance(), NewsApplication.getInstance().getString(R.string
                .bind_success), NewsApplication.getInstance().getResources().getDrawable(R.mipmap.bind_success),
                Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0).show();

        mTvCiphertext.setText(PhoneUtils.maskPhoneWithPrefix(LocalUserInfo.getInstance().getMobile()));
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.bind_phone));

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
        return R.layout.fragment_bind_phone_success;
    }

    @Override
    protected void onEvent(a event) {

    }

    @OnClick({R.id.fly_back, R.id.fly_close,R.id.btn_submit})
    public void onClick(View view) {
        // fly_close ends the host activity outright, while fly_back goes through onBackPressed so
        // the activity's own back handling decides what happens.
        switch (view.getId()) {
            case R.id.fly_close:
                getActivity().finish();
                break;
            case R.id.fly_back:
                getActivity().onBackPressed();
                break;
        }
    }
}
