/*
 * View contract that adds one callback, showPost, to BaseView.
 */
package com.dravonia.news.view;

import com.dravonia.news.view.base.BaseView;

public interface PostView extends BaseView {

    /**
     * 发表新贴
     */
    void showPost();

}
