/*
 * View contract for the collection list: receiving its items, and a result flag with a message for
 * collect actions.
 */
package com.dravonia.news.view;

import com.dravonia.news.bean.MyCollectionBean;
import com.dravonia.news.view.base.BaseView;

import java.util.List;

public interface MyCollectionView extends BaseView {
    // 加载主页列表
    void loadListData(List<MyCollectionBean> list);

    /**
     * 删除收藏
     * @param flag
     */
    void collectResult(boolean flag, String msg);

}
