/*
 * View contract that receives the category list used to build the home pager.
 */
package com.dravonia.news.view;

import com.dravonia.news.bean.Category;

import java.util.List;

public interface MainContentView {

    // 首页主布局
    void showViewPager(List<Category> newsChannelList);
}
