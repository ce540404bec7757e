/*
 * View contract that adds one callback, showMsg, to BaseView.
 */
package com.dravonia.news.view;

import com.dravonia.news.view.base.BaseView;

public interface MessageView extends BaseView {

    /**
     * 消息中心
     */
    void showMsg();

}
