/*
 * View contract that adds a single uploadSuccess callback to BaseView.
 */
package com.dravonia.news.view;

import com.dravonia.news.view.base.BaseView;

public interface PerfectView extends BaseView {

    void uploadSuccess();

}
