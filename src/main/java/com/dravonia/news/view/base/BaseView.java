package com.dravonia.news.view.base;

/**
 * 功能介绍：V层基类
 */

public interface BaseView {

    /**
     * 无网络
     */
    public void showNetError();

    /**
     * 显示异常信息
     *
     * @param msg
     */
    public void showException(String msg);

    /**
     * 显示loading
     */
    public void showLoading(String msg);

    /**
     * 隐藏loading
     */
    public void hideLoading();

    /**
     * 显示错误界面
     */
    public void showError(String msg);

}
