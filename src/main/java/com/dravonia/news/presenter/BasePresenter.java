package com.dravonia.news.presenter;

import java.lang.ref.WeakReference;

/**
 * Base of the older presenters (presenter/impl): the same weak view reference as
 * mvp.BasePresenter under the name mViewRef, and release() as the teardown.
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
