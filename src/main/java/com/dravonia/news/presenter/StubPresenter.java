/*
 * Presenter for screens with no data to load; onDestroy does nothing.
 */
package com.dravonia.news.presenter;

import com.dravonia.news.callback.EmptyView;
import com.dravonia.news.mvp.BasePresenter;

public class StubPresenter<T extends EmptyView> extends BasePresenter<T> {
    @Override
    public void onDestroy() {}
}
