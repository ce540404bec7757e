package com.dravonia.news.presenter.impl;

import com.dravonia.news.presenter.BasePresenter;
import com.dravonia.news.presenter.MessagePresenter;
import com.dravonia.news.view.MessageView;

/**
 * Bound to MessageView through BasePresenter, with no interactor or state.
 */
public class MessagePresenterImpl<T extends MessageView> extends BasePresenter<T> implements MessagePresenter {
    @Override
    public void loadMessage() {

    }

    @Override
    public void release() {

    }
}
