/*
 * Implements FeedbackPresenter with empty bodies: submit discards the opinion text and release
 * frees nothing, so the view is never called.
 */
package com.dravonia.news.presenter.impl;

import com.dravonia.news.presenter.BasePresenter;
import com.dravonia.news.presenter.FeedbackPresenter;
import com.dravonia.news.view.FeedbackView;

public class FeedbackPresenterImpl<T extends FeedbackView> extends BasePresenter<T> implements FeedbackPresenter {
    @Override
    public void submit(String opinion) {

    }

    @Override
    public void release() {

    }
}
