/*
 * Binds TopicFragment's title frame, title, search icon, web view and progress bar fields to the
 * views with matching ids in source, and sets them back to null on unbind. findRequiredViewAsType
 * fails when a view is missing or of the wrong type, naming the quoted field. unbind works only
 * once: a second call finds target null and throws IllegalStateException.
 */
package com.dravonia.news.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravonia.news.R;

public class TopicFragment_ViewBinding implements Unbinder {
  private TopicFragment target;

  @UiThread
  public TopicFragment_ViewBinding(TopicFragment target, View source) {
    this.target = target;

    target.mFlyTitleRoot = Utils.findRequiredViewAsType(source, R.id.fly_title_root, "field 'mFlyTitleRoot'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mWbTopic = Utils.findRequiredViewAsType(source, R.id.wb_embed_details, "field 'mWbTopic'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pbar_detail_progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlyTitleRoot = null;
    target.mTvTitle = null;
    target.mIvSearch = null;
    target.mWbTopic = null;
    target.mProgressBar = null;
  }
}
