/*
 * ButterKnife binding for CourseVideoActivity. The constructor looks up four required views in
 * source and assigns them to the activity's fields, and unbind clears them. findRequiredViewAsType
 * throws when an id is missing or has another view type, and names the field in its message.
 */
package com.dravonia.news.wallet.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.dravonia.news.R;

public class CourseVideoActivity_ViewBinding implements Unbinder {
    private CourseVideoActivity target;

    @UiThread
    public CourseVideoActivity_ViewBinding(CourseVideoActivity target, View source) {
        this.target = target;

        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back_toolbar_popup, "field 'mImgBack'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar_popup, "field 'mTvTitle'", TextView.class);
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_course_share, "field 'mVideoPlayer'", StandardGSYVideoPlayer.class);
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'mToolbarLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseVideoActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so the binding no longer refers to the
        // activity.
        this.target = null;

        target.mImgBack = null;
        target.mTvTitle = null;
        target.mVideoPlayer = null;
        target.mToolbarLayout = null;
    }
}
