/*
 * Asks SpreadActPresenter for the event list, with itself as callback, and passes the list
 * unchanged to showDynamicEvents if a view is attached. onDestroy cancels through the same object.
 */
package com.dravonia.news.presenter;

import com.dravonia.news.bean.DynamicEventBean;
import com.dravonia.news.callback.DynamicView;
import com.dravonia.news.contract.SpreadActContract;
import com.dravonia.news.api.SpreadActPresenter;
import com.dravonia.news.mvp.BasePresenter;

import java.util.List;

public class DynamicEventPresenter<T extends DynamicView> extends BasePresenter<T>
    implements SpreadActContract.SpreadActCallback {

    private SpreadActPresenter spreadActPresenter = new SpreadActPresenter();

    @Override
    public void onDestroy() {
        if (spreadActPresenter != null) spreadActPresenter.cancel();
    }

    public void loadDynamicEvents() {
        // This presenter is the callback, so the reply comes back to onSpreadActs without any
        // success flag.
        if (spreadActPresenter != null) spreadActPresenter.loadSpreadAct(this);
    }

    @Override
    public void onSpreadActs(List<DynamicEventBean> spreadActList) {
        if (view.get() != null) view.get().showDynamicEvents(spreadActList);
    }
}
