/*
 * Requests a page of events through ActivePresenter and turns the string reply into either an
 * event list or an error on the view. isFirstPage goes out with the request, comes back in
 * onEvents and is handed to showEvents unchanged.
 */
package com.dravonia.news.presenter;

import com.dravonia.news.bean.EventInfo;
import com.dravonia.news.callback.EventView;
import com.dravonia.news.contract.ActiveContract;
import com.dravonia.news.api.ActivePresenter;
import com.dravonia.news.mvp.BasePresenter;

import java.util.List;

import org.json.JSONObject;

public class EventPresenter<T extends EventView> extends BasePresenter<T>
        implements ActiveContract.ActiveCallback {

    private ActivePresenter activePresenter = new ActivePresenter();

    public void loadEvents(boolean isFirstPage) {
        if (activePresenter != null) activePresenter.activate(this, isFirstPage);
    }

    @Override
    public void onEvents(boolean isSuccess, boolean isFirstPage, String result) {

        if (isSuccess) {
            try {
                JSONObject object = new JSONObject(result);
                int code = object.optInt("code");
                // Here success is code 100, not 0 as in the other presenters. Any other code calls
                // showError(null).
                if (code == 100) {
                    List<EventInfo> activeList = com.github.obsessive.library.c.c.b(object.optString("data"), EventInfo.class);
                    if (view.get() != null) view.get().showEvents(isFirstPage, activeList);
                } else {
                    if (view.get() != null) view.get().showError(null);
                }
            } catch (Exception e) {
                // Any exception from handling the reply ends here, not only JSON errors, and shows
                // showError(null).
                e.printStackTrace();
                if (view.get() != null)
                    view.get().showError(null);
            }
        } else {
            // A failed request passes its own result string to showError, unlike the null used for
            // bad replies.
            if (view.get() != null) view.get().showError(result);
        }
    }

    @Override
    public void onDestroy() {
        if (activePresenter != null) activePresenter.cancel();
    }
}
