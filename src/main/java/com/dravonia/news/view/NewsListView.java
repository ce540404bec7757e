/*
 * View contract for the news feed, with separate callbacks for refreshed items, load-more items
 * and banner images.
 */
package com.dravonia.news.view;

import com.dravonia.news.bean.ImageInfo;
import com.dravonia.news.bean.News;
import com.dravonia.news.view.base.BaseView;

import java.util.List;

public interface NewsListView extends BaseView {
    // 加载主页列表
    void refreshListData(List<News> items);

    //加载更多
    void addMoreListData(List<News> items);

    //首页banner
    void showBanner(List<ImageInfo> items);


}
