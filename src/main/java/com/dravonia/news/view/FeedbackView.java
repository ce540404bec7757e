/*
 * View contract that adds one callback, FeedBack, to BaseView.
 */
package com.dravonia.news.view;

import com.dravonia.news.view.base.BaseView;

public interface FeedbackView extends BaseView {

    /**
     * 意见反馈
     */
    void FeedBack();

}
