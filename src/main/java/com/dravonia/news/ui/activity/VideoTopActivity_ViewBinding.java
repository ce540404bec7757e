/*
 * Finds the required comment-video player under a root view and assigns it to VideoTopActivity's
 * field; unbind clears it and throws on a repeated call.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravonia.news.R;
import com.dravonia.news.widget.video.CommentVideo;

public class VideoTopActivity_ViewBinding implements Unbinder {
  private VideoTopActivity target;

  @UiThread
  public VideoTopActivity_ViewBinding(VideoTopActivity target) {
    // Uses the activity window's decor view as the search root when none is passed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoTopActivity_ViewBinding(VideoTopActivity target, View source) {
    this.target = target;

    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", CommentVideo.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTopActivity target = this.target;
    // Nulling target first makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
  }
}
