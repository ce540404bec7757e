/*
 * One callback handing over a Category list, with no refresh flag or text methods.
 */
package com.dravonia.news.callback;

import com.dravonia.news.bean.Category;

import java.util.List;

public interface CategoryView {
    void showCategories(List<Category> categories);
}
