/*
 * Attaches a NewsImageActivity to its layout. The constructor looks up fourteen views in source
 * and writes them straight into the activity's package-private fields, which is why this class
 * shares the activity's package. It then gives the back area a click listener that forwards to
 * onClick. unbind() clears target first, so a second call throws, then nulls each field and drops
 * the listener.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravonia.news.R;

/**
 * Binds the activity's views by id and wires the back click. unbind() reverses all of it.
 */
public class NewsImageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); once null, the binding counts as spent.
   */
  private NewsImageActivity target;

  /**
   * Held only so unbind() can detach the click listener.
   */
  private View flyBackView;

  @UiThread
  public NewsImageActivity_ViewBinding(final NewsImageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.mFlyTitleRoot = Utils.findRequiredViewAsType(source, R.id.fly_title_root, "field 'mFlyTitleRoot'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvToolBack = Utils.findRequiredViewAsType(source, R.id.iv_tool_back, "field 'mIvToolBack'", ImageView.class);
    target.mTvFollowUp = Utils.findRequiredViewAsType(source, R.id.tv_follow_up, "field 'mTvFollowUp'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'mCardView'", CardView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mFrameComment = Utils.findRequiredViewAsType(source, R.id.frame_comment, "field 'mFrameComment'", FrameLayout.class);
    target.mIvEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'mIvEmoji'", ImageView.class);
    target.mIvCommont = Utils.findRequiredViewAsType(source, R.id.iv_commont, "field 'mIvCommont'", ImageView.class);
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.mVpNewsImg = Utils.findRequiredViewAsType(source, R.id.vp_news_img, "field 'mVpNewsImg'", ViewPager.class);
    target.mFlyBottom = Utils.findRequiredViewAsType(source, R.id.fly_bottom, "field 'mFlyBottom'", FrameLayout.class);
    target.mTvImageIndex = Utils.findRequiredViewAsType(source, R.id.tv_image_index, "field 'mTvImageIndex'", TextView.class);
    // Looked up without a type because only setOnClickListener is needed; the quoted method name
    // appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.fly_back, "method 'onClick'");
    flyBackView = view;
    // The debouncing listener drops a click that follows another too quickly, so a rapid double
    // tap does not run onClick, and with it onBackPressed, twice.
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
    NewsImageActivity target = this.target;
    // A second call finds target already null and throws here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlyTitleRoot = null;
    target.mTvTitle = null;
    target.mIvToolBack = null;
    target.mTvFollowUp = null;
    target.mCardView = null;
    target.mTvComment = null;
    target.mFrameComment = null;
    target.mIvEmoji = null;
    target.mIvCommont = null;
    target.mIvCollect = null;
    target.mIvShare = null;
    target.mVpNewsImg = null;
    target.mFlyBottom = null;
    target.mTvImageIndex = null;

    // Removing the listener stops later clicks on the kept view from calling onClick on an
    // activity whose fields are now null.
    flyBackView.setOnClickListener(null);
    flyBackView = null;
  }
}
