/*
 * Declares a single void, argument-free fetch call for main content.
 */
package com.dravonia.news.presenter;

public interface MainContentPresenter {
    //加载栏目
    void fetch();
}
