package com.dravonia.news.mvp;

import java.lang.ref.WeakReference;

/**
 * Base of all presenters; holds a weak reference to the attached view.
 */

public abstract class BasePresenter<T> {
    protected WeakReference<T> view;

    /**
     * Must run before detachView, because view is assigned only here.
     */
    public void attachView(T view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * Clears the view first, then lets the subclass release its own resources.
     */
    public void detachView() {
        this.view.clear();
        onDestroy();
    }

    public abstract void onDestroy();
}
