/*
 * Supplies a DataView with its fragment set: initialized asks DataInteractorImpl for its fragments
 * and hands them to the attached view's initializeViews.
 */
package com.dravonia.news.presenter.impl;

import com.dravonia.news.interactor.impl.DataInteractorImpl;
import com.dravonia.news.presenter.BasePresenter;
import com.dravonia.news.view.DataView;

public class DataPresenterImpl<V extends DataView> extends BasePresenter<V> {

    private DataInteractorImpl mDataInteractor;

    public DataPresenterImpl() {
        mDataInteractor = new DataInteractorImpl();
    }

    @Override
    public void release() {
    }

    /**
     * Has no effect when no view is attached, so it only works once a view is present.
     */
    public void initialized() {
        if (mViewRef.get() != null) {
            mViewRef.get().initializeViews(mDataInteractor.getDataFragments());
        }
    }
}
