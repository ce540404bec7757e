package com.dravonia.news.model;

import com.dravonia.news.bean.MyCollectionBean;

import java.util.List;

/**
 * The user's collected articles: load them, delete some by id.
 */
public interface CollectionSource {
    void loadCollections(CollectionCallback callback);

    void deleteCollections(CollectionCallback callback, List<String> ids);

    interface CollectionCallback {
        /** Result of a delete; message is the server's text on failure. */
        void onResult(boolean isSucceed, String message);

        /** The loaded list; null when the user has none. */
        void onCollectionsLoaded(List<MyCollectionBean> list);

        void onLoadFailed();
    }
}
