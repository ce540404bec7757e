/*
 * Looks up the required vertical pager under a root view and stores it in VideoSlideActivity's
 * field; unbind clears that field and throws if called a second time.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravonia.news.R;
import com.dravonia.news.widget.viewpager.VerticalViewPager;

public class VideoSlideActivity_ViewBinding implements Unbinder {
  private VideoSlideActivity target;

  @UiThread
  public VideoSlideActivity_ViewBinding(VideoSlideActivity target) {
    // Defaults the search root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSlideActivity_ViewBinding(VideoSlideActivity target, View source) {
    this.target = target;

    target.mVvpVideo = Utils.findRequiredViewAsType(source, R.id.vvp_video, "field 'mVvpVideo'", VerticalViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSlideActivity target = this.target;
    // Nulling target first makes a repeated unbind fail instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVvpVideo = null;
  }
}
