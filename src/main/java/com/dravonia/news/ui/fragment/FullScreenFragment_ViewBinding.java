/*
 * Binds the fragment's player field as a FullScreenVideo and gives three views a plain listener
 * that calls onClick; unbind may run once and then clears that field.
 */
package com.dravonia.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravonia.news.R;
import com.dravonia.news.widget.video.FullScreenVideo;

/**
 * Assigns the fragment's player and sends its back, comment and follow taps to onClick.
 */
public class FullScreenFragment_ViewBinding implements Unbinder {
    private FullScreenFragment target;

    @UiThread
    public FullScreenFragment_ViewBinding(final FullScreenFragment target, View source) {
        this.target = target;

        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.detail_video, "field 'mVideoPlayer'", FullScreenVideo.class);
        // One lookup per id, and each throws if its view is absent; the clicked views are not
        // stored, and unbind resets only the player field.
        for (int id : new int[]{R.id.back, R.id.lly_comment, R.id.tv_follow}) {
            Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(target::onClick);
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        FullScreenFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoPlayer = null;
    }
}
