/*
 * Butter Knife binder for SearchActivity. The constructor looks up the search EditText and the
 * title FrameLayout in source and assigns them to the activity's fields, then sends clicks on the
 * cancel view to target.onClick through a debouncing listener. unbind clears the fields and the
 * listener. A second unbind call throws IllegalStateException, because target is already null.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    /**
     * Held only so unbind can detach the click listener. The activity itself has no field for this
     * view.
     */
    private View cancelView;

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        // The quoted description names the field in Butter Knife's error if the id is missing or
        // the view has the wrong type.
        target.mEditView = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEditView'", EditText.class);
        target.mFryTitleRoot = Utils.findRequiredViewAsType(source, R.id.fly_title_root, "field 'mFryTitleRoot'", FrameLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so any later unbind hits the guard
        // above.
        this.target = null;

        target.mEditView = null;
        target.mFryTitleRoot = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
