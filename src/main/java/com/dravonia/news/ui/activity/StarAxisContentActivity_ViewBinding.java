/*
 * Binds StarAxisContentActivity's views by id into its fields and sends clicks from the like,
 * comment, share and back views to its single onClick. Each clickable view is kept in its own
 * field so unbind can remove its listener after the activity fields are nulled. The back view has
 * only a listener, not an activity field. unbind may run once; a second call throws because the
 * first clears target, and after it the activity's bound fields are null.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class StarAxisContentActivity_ViewBinding implements Unbinder {
  private StarAxisContentActivity target;

  /**
   * These four views hold the listeners that unbind must clear; the activity's fields alone would
   * not reach the fly_back view.
   */
  private View zanClickView;

  private View commentClickView;

  private View shareClickView;

  private View backClickView;

  @UiThread
  public StarAxisContentActivity_ViewBinding(final StarAxisContentActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_star_axis_content, "field 'mWebView'", WebView.class);
    // Like, comment and share each use one lookup for both the field and the debounced listener,
    // and castView checks that each is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_layout_zan_star_content, "field 'mLlZan' and method 'onClick'");
    target.mLlZan = Utils.castView(view, R.id.ll_layout_zan_star_content, "field 'mLlZan'", LinearLayout.class);
    zanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout_comment_star_content, "field 'mLlComment' and method 'onClick'");
    target.mLlComment = Utils.castView(view, R.id.ll_layout_comment_star_content, "field 'mLlComment'", LinearLayout.class);
    commentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout_share_star_content, "field 'mLlShare' and method 'onClick'");
    target.mLlShare = Utils.castView(view, R.id.ll_layout_share_star_content, "field 'mLlShare'", LinearLayout.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvZan = Utils.findRequiredViewAsType(source, R.id.iv_zan_star_content, "field 'mIvZan'", ImageView.class);
    target.mTvZanCount = Utils.findRequiredViewAsType(source, R.id.tv_zan_count_star_content, "field 'mTvZanCount'", TextView.class);
    target.mTvCountComment = Utils.findRequiredViewAsType(source, R.id.tv_comment_count_star_content, "field 'mTvCountComment'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // mLoadingView is a plain View, so the untyped required lookup is enough.
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContainer'", FrameLayout.class);
    target.mShimmerLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'mShimmerLayout'", ShimmerLayout.class);
    target.mFlyTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mFlyTitle'", FrameLayout.class);
    // fly_back is bound only for its click, yet the required lookup still fails if the layout
    // lacks it.
    view = Utils.findRequiredView(source, R.id.fly_back, "method 'onClick'");
    backClickView = view;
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
    StarAxisContentActivity target = this.target;
    // The first call clears target, so a second call fails here rather than on the click-view
    // fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mLlZan = null;
    target.mLlComment = null;
    target.mLlShare = null;
    target.mIvZan = null;
    target.mTvZanCount = null;
    target.mTvCountComment = null;
    target.mTvTitle = null;
    target.mLoadingView = null;
    target.mContainer = null;
    target.mShimmerLayout = null;
    target.mFlyTitle = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    zanClickView.setOnClickListener(null);
    zanClickView = null;
    commentClickView.setOnClickListener(null);
    commentClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
