/*
 * ButterKnife-style binding that fills the activity's two view fields from the inflated layout and
 * clears them again on unbind.
 */
package com.dravonia.news.advertisement.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravonia.news.R;
import com.dravonia.news.widget.video.CommentVideo;

/**
 * 广告内容activity 中间件
 */

public class AdvertContentActivity_ViewBinding implements Unbinder {

    private AdvertContentActivity activity;


    @UiThread
    public AdvertContentActivity_ViewBinding(AdvertContentActivity activity, View view) {
        this.activity = activity;
        // Fails if the id is missing from the layout or has the wrong view type; the message names
        // the field.
        activity.mSampleCoverVideo = Utils.findRequiredViewAsType(view, R.id.video_adver_simple,"field 'mSampleCoverVideo'",CommentVideo.class);
        activity.mAdverWeb = Utils.findRequiredViewAsType(view, R.id.web_adver_simple, "field 'mAdverWeb'", WebView.class);
    }


    @Override
    @CallSuper
    public void unbind() {

        AdvertContentActivity target = this.activity;

        // Unbind works once; the activity reference is nulled, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.mSampleCoverVideo = null;
            target.mAdverWeb = null;
        }
    }
}
