/*
 * View contract that adds one callback, showEventDetail, to BaseView.
 */
package com.dravonia.news.view;

import com.dravonia.news.view.base.BaseView;

public interface EventView extends BaseView {

    /**
     * 活动的详情
     */
    void showEventDetail();

}
