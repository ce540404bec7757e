/*
 * Serves the collection screen by forwarding loads and deletions to CollectionRepository and
 * translating its CollectionCallback replies into CollectListener calls. Each request gets a fresh
 * adapter from adapt, so a reply reaches the listener passed with that request. release cancels
 * the repository's pending work.
 */
package com.dravonia.news.interactor.impl;

import com.dravonia.news.api.CollectionRepository;
import com.dravonia.news.bean.MyCollectionBean;
import com.dravonia.news.interactor.MyCollectInteractor;
import com.dravonia.news.model.CollectionSource;

import java.util.Arrays;
import java.util.List;

/**
 * Collections through CollectionRepository.
 */
public class MyCollectInteractorImpl implements MyCollectInteractor {

    private final CollectionRepository repository = new CollectionRepository();

    @Override
    public void deleteCollect(CollectListener listener, String cids) {
        // cids is a comma-separated id string: "12,15" becomes ["12", "15"], and a trailing comma
        // adds nothing because split drops trailing empty strings. A null cids throws here.
        repository.deleteCollections(adapt(listener), Arrays.asList(cids.split(",")));
    }

    @Override
    public void selectCollect(CollectListener listener) {
        repository.loadCollections(adapt(listener));
    }

    public void release() {
        repository.cancel();
    }

    private CollectionSource.CollectionCallback adapt(final CollectListener listener) {
        return new CollectionSource.CollectionCallback() {
            @Override
            public void onResult(boolean isSucceed, String message) {
                listener.collectResult(isSucceed, message);
            }

            @Override
            public void onCollectionsLoaded(List<MyCollectionBean> list) {
                // The list is forwarded as it arrives, null included.
                listener.onSuccess(list);
            }

            @Override
            public void onLoadFailed() {
                listener.onFailed();
            }
        };
    }
}
