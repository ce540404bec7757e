/*
 * Implements FollowedPresenter with empty bodies: loadFollowed fetches nothing and release frees
 * nothing, so the attached view is never called.
 */
package com.dravonia.news.presenter.impl;

import com.dravonia.news.presenter.BasePresenter;
import com.dravonia.news.presenter.FollowedPresenter;
import com.dravonia.news.view.FollowedView;

public class FollowedPresenterImpl<T extends FollowedView> extends BasePresenter<T> implements FollowedPresenter {
    @Override
    public void release() {

    }

    @Override
    public void loadFollowed() {

    }
}
