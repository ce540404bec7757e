/*
 * Binds the comment-reply screen's views into a CommentReplyActivity and connects six clickable
 * views to its single onClick handler. The constructor looks up each id in the source view and
 * stores eleven of them in the activity's fields. It also keeps a private reference to every
 * clickable view. unbind later nulls those activity fields and removes the listeners through the
 * kept references, and it can run only once.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dravonia.news.R;
import com.dravonia.news.widget.EditInputView;

public class CommentReplyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a second unbind call finds it null and throws.
   */
  private CommentReplyActivity target;

  /**
   * Each view* field keeps a clickable view so unbind can remove its listener later, including
   * views the activity has no field for.
   */
  private View viewImgBack;

  private View viewIvCollect;

  private View viewIvShare;

  private View viewFlClose;

  private View viewTvComment;

  private View viewFrameComment;

  @UiThread
  public CommentReplyActivity_ViewBinding(final CommentReplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not in source or the view has another type, and
    // the quoted text names the field in that error.
    target.mRlCommentReply = Utils.findRequiredViewAsType(source, R.id.rl_comment_reply, "field 'mRlCommentReply'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar_popup, "field 'mTvTitle'", TextView.class);
    // For clickable views, the lookup and the cast are done separately so the same View can be
    // cast into the field, kept for unbind and given a listener. The message names both the field
    // and onClick.
    view = Utils.findRequiredView(source, R.id.img_back_toolbar_popup, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = Utils.castView(view, R.id.img_back_toolbar_popup, "field 'mImgBack'", ImageView.class);
    viewImgBack = view;
    // DebouncingOnClickListener ignores a click that comes right after another. Every bound view
    // forwards to the same target.onClick, which has to tell the views apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_smart, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_comment_reply, "field 'mRecyclerView'", RecyclerView.class);
    target.mInputCard = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'mInputCard'", CardView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'mIvCollect' and method 'onClick'");
    target.mIvCollect = Utils.castView(view, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onClick'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEditInputView = Utils.findRequiredViewAsType(source, R.id.layout_intput_view, "field 'mEditInputView'", EditInputView.class);
    view = Utils.findRequiredView(source, R.id.fly_close, "field 'mFlClose' and method 'onClick'");
    target.mFlClose = Utils.castView(view, R.id.fly_close, "field 'mFlClose'", FrameLayout.class);
    viewFlClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_comment and frame_comment are bound only for clicks, and the activity gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_comment, "method 'onClick'");
    viewFrameComment = view;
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
    // Reading the target into a local and nulling this.target at once makes a repeated call fail
    // with IllegalStateException instead of clearing twice.
    CommentReplyActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // The activity's view fields are null from here on, so activity code must not use them after
    // unbind.
    target.mRlCommentReply = null;
    target.mTvTitle = null;
    target.mImgBack = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mInputCard = null;
    target.mTvCommentCount = null;
    target.mIvCollect = null;
    target.mIvShare = null;
    target.mEditInputView = null;
    target.mFlClose = null;

    // Removing each listener drops the listener's hold on the target before the kept view
    // reference is cleared.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewFlClose.setOnClickListener(null);
    viewFlClose = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewFrameComment.setOnClickListener(null);
    viewFrameComment = null;
  }
}
