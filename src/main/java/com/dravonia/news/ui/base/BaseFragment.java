package com.dravonia.news.ui.base;

/**
 * Base of the list fragments: BaseActivity2 plus the loading / error states of view.base.BaseView.
 */
public abstract class BaseFragment extends BaseActivity2 {

    /** the item this page shows (e.g. its Category), or null. */
    public Object getEntity() {
        return null;
    }

    public void showNetError() {
        toggleShowError(true, null, null);
    }

    public void showException(String msg) {
        showToast(msg);
    }

    public void showLoading(String msg) {
        toggleShowLoading(true, msg);
    }

    public void hideLoading() {
        toggleShowLoading(false, null);
    }

    public void showError(String msg) {
        toggleShowError(true, msg, null);
    }
}
