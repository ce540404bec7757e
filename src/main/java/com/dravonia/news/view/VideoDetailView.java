/*
 * View contract for a video page: comments, bottom ad and recommendations, without BaseView.
 */
package com.dravonia.news.view;

public interface VideoDetailView {



    /**
     * 慢视频的评论
     */
    void showComment();

    /**
     * 底部广告
     */
    void showAD();

    /**
     * 猜你喜欢
     */
    void showRecommend();

}
