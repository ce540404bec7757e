/*
 * Binds the pv_image view to NewsImageFragment's mPvImage field and clears it again on unbind.
 */
package com.dravonia.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.dravonia.news.R;

public class NewsImageFragment_ViewBinding implements Unbinder {
    private NewsImageFragment target;

    @UiThread
    public NewsImageFragment_ViewBinding(NewsImageFragment target, View source) {
        this.target = target;

        // Fails when the layout has no pv_image view of type PhotoView.
        target.mPvImage = Utils.findRequiredViewAsType(source, R.id.pv_image, "field 'mPvImage'", PhotoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsImageFragment target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPvImage = null;
    }
}
