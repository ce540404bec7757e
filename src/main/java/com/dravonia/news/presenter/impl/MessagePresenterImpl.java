/*
 * Holds an empty loadMessage and an empty release, so neither call reaches a MessageView.
 */
package com.dravonia.news.presenter.impl;

import com.dravonia.news.presenter.BasePresenter;
import com.dravonia.news.view.MessageView;

public class MessagePresenterImpl<T extends MessageView> extends BasePresenter<T> {
    public void loadMessage() {

    }

    @Override
    public void release() {

    }
}
