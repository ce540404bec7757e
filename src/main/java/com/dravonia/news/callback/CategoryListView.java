/*
 * Receives a success flag for base info and a Category list with a refresh flag; it does not
 * extend TextMessageView.
 */
package com.dravonia.news.callback;

import com.dravonia.news.bean.Category;

import java.util.List;

public interface CategoryListView {
    void showBaseInfoResult(boolean isSuccess);
    void showCategoryList(boolean isRefresh, List<Category> list);
}
