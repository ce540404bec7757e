/*
 * Reads the tab list from ProfileTabs at once and passes it to the view's showNotices. Nothing is
 * requested, so onDestroy has nothing to release.
 */
package com.dravonia.news.presenter;

import com.dravonia.news.callback.NoticeListener;
import com.dravonia.news.api.ProfileTabs;
import com.dravonia.news.mvp.BasePresenter;

public class DataPresenter<V extends NoticeListener> extends BasePresenter<V> {

    private ProfileTabs profileTabs = new ProfileTabs();

    public void loadData() {
        if (view.get() != null) view.get().showNotices(profileTabs.getTabs());
    }

    @Override
    public void onDestroy() {

    }
}
