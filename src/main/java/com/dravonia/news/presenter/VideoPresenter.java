/*
 * Groups three void, argument-free load calls, so any results reach the view by other means.
 */
package com.dravonia.news.presenter;

public interface VideoPresenter {
    //加载广告
    void loadAd();

    //加载推荐视频
    void loadLoadRecommend();

    //加载评论
    void loadComment();
}
