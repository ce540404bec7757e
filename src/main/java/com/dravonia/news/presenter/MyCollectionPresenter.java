/*
 * Loads and deletes saved collections. Model results are sent to view2, which loadCollections
 * captures from the weak view. Results that arrive before loadCollections has captured a view are
 * dropped.
 */
package com.dravonia.news.presenter;

import com.dravonia.news.bean.MyCollectionBean;
import com.dravonia.news.callback.CollectionView;
import com.dravonia.news.model.CollectionSource;
import com.dravonia.news.api.CollectionRepository;
import com.dravonia.news.mvp.BasePresenter;

import java.util.List;

public class MyCollectionPresenter<T extends CollectionView> extends BasePresenter<T> implements CollectionSource.CollectionCallback {

    private CollectionRepository collectionModel;
    /**
     * View captured by loadCollections; every callback reads this instead of view.get().
     */
    private CollectionView view2;

    public MyCollectionPresenter() {
        collectionModel = new CollectionRepository();
    }

    @Override
    public void onLoadFailed() {
        if (view2 != null) {
            // Shows a fixed warning text when loading fails.
            view2.showWarningText("加载失败了");
        }
    }

    @Override
    public void onResult(boolean isSucceed, String tip) {
        if (view2 != null) {
            // Delete outcome with its tip; it reaches the view only if loadCollections ran first.
            view2.showCollectionStatus(isSucceed, tip);
        }
    }

    @Override
    public void onCollectionsLoaded(List<MyCollectionBean> list) {
        if (view2 != null) {
            view2.showCollections(list);
        }
    }

    @Override
    public void onDestroy() {
        collectionModel.cancel();
    }

    /**
     * Needs an attached view to send the ids, but does not set view2.
     */
    public void deleteCollections(List<String> docid) {
        if (view.get() != null && collectionModel != null) {
            collectionModel.deleteCollections(this,docid);
        }
    }

    public void loadCollections() {
        // Captures the view so that later callbacks can reach it.
        view2 = view.get();
        if (collectionModel != null && view2 != null) {
            collectionModel.loadCollections(this);
        }
    }
}
