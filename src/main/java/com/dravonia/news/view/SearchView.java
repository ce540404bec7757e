/*
 * View contract that adds one callback, showSearchResult, to BaseView.
 */
package com.dravonia.news.view;

import com.dravonia.news.view.base.BaseView;

public interface SearchView extends BaseView {

    /**
     * 显示搜索结果
     */
    void showSearchResult();

}
