package com.dravonia.news.interactor;

import com.dravonia.news.bean.MyCollectionBean;

import java.util.List;

/**
 * The user's collections: load them, delete some (comma-separated cids).
 */
public interface MyCollectInteractor {
    void deleteCollect(CollectListener listener, String cids);

    void selectCollect(CollectListener listener);

    interface CollectListener {
        void onFailed();

        /** Result of a delete. */
        void collectResult(boolean isSuccess, String msg);

        void onSuccess(List<MyCollectionBean> myCollection);
    }
}
