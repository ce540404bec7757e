/*
 * View contract for registration, with paired success and failure callbacks for registering and
 * for verification codes.
 */
package com.dravonia.news.view;

import com.dravonia.news.view.base.BaseView;

public interface RegisterView extends BaseView {

    /**注册成功*/
    void registerSuccess();

    /**注册失败*/
    void registerFailed();

    /**获取验证码成功*/
    void getVerifySuccess(String errormsg);

    /**获取验证码失败*/
    void getVerifyFailed();

}
