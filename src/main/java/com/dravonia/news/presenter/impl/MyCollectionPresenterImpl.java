/*
 * Forwards requests to show or delete the user's saved items to MyCollectInteractorImpl, with this
 * presenter as the listener, and passes the interactor's callbacks on to a MyCollectionView. Each
 * request first copies the current view from mViewRef into myCollectionView, and every callback
 * reads that copied field. So results reach the view captured by the latest request, and a
 * callback that arrives before any request finds null and does nothing.
 */
package com.dravonia.news.presenter.impl;

import com.dravonia.news.bean.MyCollectionBean;
import com.dravonia.news.interactor.MyCollectInteractor;
import com.dravonia.news.interactor.impl.MyCollectInteractorImpl;
import com.dravonia.news.presenter.BasePresenter;
import com.dravonia.news.view.MyCollectionView;

import java.util.List;

public class MyCollectionPresenterImpl<T extends MyCollectionView> extends BasePresenter<T> implements MyCollectInteractor.CollectListener{

    /**
     * Set only by deleteCollect and selectCollect; the callbacks rely on it instead of reading
     * mViewRef again.
     */
    private MyCollectionView myCollectionView;

    private MyCollectInteractorImpl myCollectionPresenter = new MyCollectInteractorImpl();

    public void deleteCollect(String cids) {
        myCollectionView = mViewRef.get();
        if (myCollectionPresenter != null && myCollectionView != null) {
            myCollectionPresenter.deleteCollect(this,cids);
        }
    }

    public void selectCollect() {
        myCollectionView = mViewRef.get();
        if (myCollectionPresenter != null && myCollectionView != null) {
            myCollectionPresenter.selectCollect(this);
        }
    }

    @Override
    public void onFailed() {
        if (myCollectionView != null) {
        }
    }

    @Override
    public void collectResult(boolean isSuccess, String msg) {
        if (myCollectionView != null) {
            myCollectionView.collectResult(isSuccess,msg);
        }
    }

    @Override
    public void onSuccess(List<MyCollectionBean> myCollection) {
        if (myCollectionView != null) {
            myCollectionView.loadListData(myCollection);
        }
    }

    @Override
    public void release() {

    }

}
