package com.dravonia.news.ui.base;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.dravonia.news.callback.base.TextMessageView;
import com.github.obsessive.library.base.BaseLazyFragment;

/**
 * Base of the app's fragments (named "Activity2" in the code): the library's lazy fragment plus
 * the app's helpers and the plain text feedback every view interface here asks for.
 */
public abstract class BaseActivity2 extends BaseLazyFragment implements TextMessageView {
    protected Context context;
    protected String tag = getClass().getSimpleName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /** loads the fragment's data; subclasses that fetch something override it. */
    protected void fetchData() {
    }

    /** the fragment manager of the host activity, for showing dialogs. */
    public FragmentManager getHostFragmentManager() {
        return getFragmentManager();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showWarningText(String msg) {
        toggleShowError(true, msg, null);
    }

    @Override
    public void showHintText(String hint) {
        toggleShowLoading(true, hint);
    }

    public void dismissLoading() {
        toggleShowLoading(false, null);
    }
}
