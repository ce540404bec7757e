/*
 * Tells the user their token has expired and offers two ways forward. Cancel asks the
 * GuestLoginPresenter2 presenter to refresh the guest session. When that reports onGuestLoggedIn,
 * event code 1011 is posted on the default EventBus and the screen closes. Confirm opens
 * LoginActivity with request code 102, and this screen closes when login returns 502 or 503.
 */
package com.dravonia.news.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.netstatus.b;
import com.dravonia.news.R;
import com.dravonia.news.callback.LoadingView;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.presenter.GuestLoginPresenter2;
import com.dravonia.news.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Token过期
 */
public class TokenInvalidActivity extends BaseActivity implements LoadingView {
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @Override
    protected BasePresenter createPresenter() {
        return createTokenPresenter();
    }
    /**
     * createPresenter delegates here, so overriding this method changes the presenter that onClick
     * casts to GuestLoginPresenter2.
     */
    protected GuestLoginPresenter2 createTokenPresenter() {
        return new GuestLoginPresenter2<>();
    }

    @Override
    protected void initView() { }

    @Override
    protected void a(Bundle savedInstanceState) { }

    @Override
    protected int a() {
        return R.layout.activity_token_invalid;
    }

    @Override
    protected void a(com.github.obsessive.library.a.a event) {

    }

    @Override
    protected View b() {
        return null;
    }

    @Override
    protected void c() {
        mTvContent.setText(R.string.token_failure);
    }

    @Override
    protected void a(com.github.obsessive.library.netstatus.b.a event) {

    }

    @Override
    protected void c_() {

    }

    @Override
    protected boolean e() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected BaseAppCompatActivity.a g() {
        return BaseAppCompatActivity.a.FADE;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // The cast assumes the presenter is a GuestLoginPresenter2. With a null presenter,
                // cancel does nothing.
                if (presenter!=null){
                    ((GuestLoginPresenter2)presenter).refreshGuest();
                }
                break;
            case R.id.btn_sure:
                openActivityForResult(LoginActivity.class, 102);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: returning from login with 503 closes this screen with 504. Any other result
        // code, or a different request code, keeps the screen open.
        if (requestCode==102&&(resultCode==503||resultCode==502)){
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Every exit reports 504 to the caller, including exits after login and after onGuestLoggedIn.
        setResult(504);
        finish();
    }

    @Override
    public void onGuestLoggedIn() {
        // The event is posted before onBackPressed, which then finishes with the same 504 result
        // as every other exit.
        EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(1011));
        onBackPressed();
    }
}
