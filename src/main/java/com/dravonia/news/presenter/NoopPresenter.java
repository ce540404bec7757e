package com.dravonia.news.presenter;

import com.dravonia.news.callback.base.TextMessageView;
import com.dravonia.news.mvp.BasePresenter;

/**
 * Holds a TextMessageView and makes no requests, so onDestroy has nothing to release.
 */
public class NoopPresenter<V extends TextMessageView> extends BasePresenter<TextMessageView> {

    @Override
    public void onDestroy() {

    }
}
