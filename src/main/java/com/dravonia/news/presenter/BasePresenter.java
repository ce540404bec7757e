package com.dravonia.news.presenter;

import java.lang.ref.WeakReference;

/**
 * Base of the older presenters: the view is kept as mViewRef, and release() frees what the
 * presenter holds when the view detaches.
 */
public abstract class BasePresenter<T> extends com.dravonia.news.mvp.BasePresenter<T> {
    protected WeakReference<T> mViewRef;

    @Override
    public void attachView(T view) {
        super.attachView(view);
        mViewRef = this.view;
    }

    @Override
    public void onDestroy() {
        release();
    }

    public abstract void release();
}
