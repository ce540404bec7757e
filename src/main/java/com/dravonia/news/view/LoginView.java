/*
 * View contract for login: fragment setup, plus separate success and failure callbacks.
 */
package com.dravonia.news.view;

import com.github.obsessive.library.base.BaseLazyFragment;
import com.dravonia.news.view.base.BaseView;

import java.util.List;

public interface LoginView extends BaseView {


    /**
     * Same fragment-list callback shape as in DataView.
     */
    void initializeViews(List<BaseLazyFragment> fragmentList);

    /**登录成功*/
    void onLoginSuccess();

    /**登录失败*/
    void onLoginFailed();

}
