/*
 * Wires AllCommentsActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's field, then gives every id in CLICKS a debouncing listener that
 * calls the activity's onClick. The lookups use findRequiredView, so a layout that lacks one of
 * these ids, or holds the wrong view type, fails at bind time rather than leaving a null field.
 * unbind reverses both steps and may run only once. The source view is kept so that unbind can
 * remove the click listeners.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dravonia.news.R;
import com.dravonia.news.emoji.CircleIndicator;

/**
 * Binds AllCommentsActivity's @BindView fields and sends its @OnClick ids to onClick, as the
 * annotation processor would.
 */
public class AllCommentsActivity_ViewBinding implements Unbinder {
  /**
   * The constructor and unbind both walk this array, so an id added here is bound and unbound in
   * step.
   */
  private static final int[] CLICKS = {R.id.iv_back, R.id.tv_comment, R.id.frame_comment, R.id.tv_send, R.id.iv_emoji, R.id.iv_emoji_show, R.id.iv_collect, R.id.iv_share, R.id.lly_share, R.id.view_transparent};

  private AllCommentsActivity target;

  /**
   * Kept so unbind can find the clickable views again and clear their listeners.
   */
  private View source;

  @UiThread
  public AllCommentsActivity_ViewBinding(final AllCommentsActivity target, View source) {
    this.target = target;
    this.source = source;
    target.recycler_comment = Utils.findRequiredViewAsType(source, R.id.recycler_comment, "field 'recycler_comment'", RecyclerView.class);
    // Field names and ids differ in places: mIvShare is read from linear_top, tv_title from
    // tv_comment and mTvCommentCount from tv_title. The string argument only names the field in
    // the error message.
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.linear_top, "field 'mIvShare'", ImageView.class);
    target.iv_emoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'iv_emoji'", ImageView.class);
    target.iv_emoji_show = Utils.findRequiredViewAsType(source, R.id.iv_emoji_show, "field 'iv_emoji_show'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // mFlyBottom and mFlyTitleRoot are bound as plain View without a type check, so any view type
    // under those ids is accepted.
    target.mFlyBottom = Utils.findRequiredView(source, R.id.frame_comment, "field 'mFlyBottom'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.rela_face_layout = Utils.findRequiredViewAsType(source, R.id.rela_face, "field 'rela_face_layout'", LinearLayout.class);
    target.rela_cmment = Utils.findRequiredViewAsType(source, R.id.rela_cmment, "field 'rela_cmment'", LinearLayout.class);
    target.rela_titles = Utils.findRequiredViewAsType(source, R.id.rela_titles, "field 'rela_titles'", RelativeLayout.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_title'", TextView.class);
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    target.mFlyTitleRoot = Utils.findRequiredView(source, R.id.linear_title_bar, "field 'mFlyTitleRoot'");
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvCommentCount'", TextView.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mllTitleLayout = Utils.findRequiredViewAsType(source, R.id.mll_title_layout, "field 'mllTitleLayout'", LinearLayout.class);
    for (int id : CLICKS) {
      // The debouncing listener ignores a click that arrives before the main thread has re-enabled
      // clicks after the previous one, across all such listeners. A rapid double tap therefore
      // reaches onClick once.
      Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCommentsActivity target = this.target;
    // target is nulled on the first unbind, so any repeat call throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    for (int id : CLICKS) {
      source.findViewById(id).setOnClickListener(null);
    }
    // Nulls every bound field so the activity stops holding its views; the list mirrors the
    // constructor's assignments.
    target.recycler_comment = null;
    target.mIvShare = null;
    target.iv_emoji = null;
    target.iv_emoji_show = null;
    target.iv_back = null;
    target.mFlyBottom = null;
    target.mRefreshLayout = null;
    target.mIvCollect = null;
    target.edit = null;
    target.rela_face_layout = null;
    target.rela_cmment = null;
    target.rela_titles = null;
    target.tv_send = null;
    target.tv_title = null;
    target.cardview = null;
    target.mFlyTitleRoot = null;
    target.mTvCommentCount = null;
    target.circleIndicator = null;
    target.viewPager = null;
    target.mllTitleLayout = null;
  }
}
