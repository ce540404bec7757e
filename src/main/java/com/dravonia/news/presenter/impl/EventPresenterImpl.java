/*
 * Holds an empty loadEvent and an empty release, so neither call affects an EventView.
 */
package com.dravonia.news.presenter.impl;

import com.dravonia.news.presenter.BasePresenter;
import com.dravonia.news.view.EventView;

public class EventPresenterImpl<T extends EventView> extends BasePresenter<T> {
    public void loadEvent() {

    }

    @Override
    public void release() {

    }
}
