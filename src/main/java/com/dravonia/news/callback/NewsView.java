package com.dravonia.news.callback;

import com.dravonia.news.bean.News;
import com.dravonia.news.callback.base.TextMessageView;

import java.util.List;

/**
 * The refresh flag is last in both list methods but first in showLoadError.
 */
public interface NewsView extends TextMessageView{
    void showNewsPage(List<News> list, int pageCount, boolean isRefresh);
    void showNews(List<News> list, boolean isRefresh);
    void showLoadError(boolean isRefresh, int code);
}
