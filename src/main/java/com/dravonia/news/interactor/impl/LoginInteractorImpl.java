/*
 * Turns the login screen's requests into LoginRepository calls and relays the repository's replies
 * to the LoginListener given at construction. The class is its own repository callback: the
 * constructor passes this to the repository, so every reply lands in onLoginResult or
 * onLoginFailed before being forwarded. It also builds the login screen's two fragments and
 * cancels outstanding repository work in release.
 */
package com.dravonia.news.interactor.impl;

import com.github.obsessive.library.base.BaseLazyFragment;
import com.dravonia.news.interactor.LoginInteractor;
import com.dravonia.news.model.LoginContract;
import com.dravonia.news.model.api.LoginRepository;
import com.dravonia.news.ui.fragment.LoginMainFragment;
import com.dravonia.news.ui.fragment.PhoneLoginFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Login requests through LoginRepository; phone login is the password login.
 */
public class LoginInteractorImpl implements LoginInteractor, LoginContract.LoginCallback {

    private final LoginListener listener;
    private final LoginRepository repository;

    public LoginInteractorImpl(LoginListener listener) {
        this.listener = listener;
        repository = new LoginRepository(this);
    }

    @Override
    public void loginQQ(String authJson, String loginType) {
        repository.loginThirdInfo(authJson, loginType);
    }

    @Override
    public void loginWechat(String authCode, String loginType) {
        repository.loginWechat(authCode, loginType);
    }

    @Override
    public void loginPhone(String phone, String pwd, String loginType) {
        // The fixed "1" is the repository's loginWay, which it posts as the ltype parameter.
        repository.loginByPhone(phone, pwd, loginType, "1");
    }

    @Override
    public List<BaseLazyFragment> getDataFragments() {
        List<BaseLazyFragment> fragments = new ArrayList<>();
        // List position 0 is the main login page and position 1 the phone login page.
        fragments.add(LoginMainFragment.newInstance());
        fragments.add(PhoneLoginFragment.newInstance());
        return fragments;
    }

    @Override
    public void release() {
        repository.cancel();
    }

    @Override
    public void onLoginResult(String data, String tag) {
        // tag is passed through unchanged, so the listener can tell which login type produced
        // data.
        listener.onSuccess(data, tag);
    }

    @Override
    public void onLoginFailed() {
        listener.onFailed();
    }
}
