/*
 * A single callback receiving an ArticlesBean list tagged with an int type, plus the inherited
 * text-message methods.
 */
package com.dravonia.news.callback;

import com.dravonia.news.bean.ArticlesBean;
import com.dravonia.news.callback.base.TextMessageView;

import java.util.List;

public interface ArticleListView extends TextMessageView{
    void showArticles(int type, List<ArticlesBean> list);
}
