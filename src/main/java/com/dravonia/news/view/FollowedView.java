/*
 * View contract that adds one callback, showFollowed, to BaseView.
 */
package com.dravonia.news.view;

import com.dravonia.news.view.base.BaseView;

public interface FollowedView extends BaseView {

    /**
     * 我的关注
     */
    void showFollowed();

}
