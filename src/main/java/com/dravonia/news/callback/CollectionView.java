/*
 * Receives MyCollectionBean lists and a status string with a refresh flag, besides the inherited
 * text-message methods.
 */
package com.dravonia.news.callback;

import com.dravonia.news.bean.MyCollectionBean;
import com.dravonia.news.callback.base.TextMessageView;

import java.util.List;

public interface CollectionView extends TextMessageView{
    void showCollections(List<MyCollectionBean> myCollectionBeenList);
    void showCollectionStatus(boolean isRefresh, String status);
}
