/*
 * Looks up 23 views of VideoFullScreenActivity by id and writes them into its fields. It also
 * attaches one debouncing listener per id in CLICKS, each forwarding to onClick. unbind removes
 * those listeners, again by id on the stored source view, then nulls every field, so the activity
 * holds no view after teardown. The constructor runs on the UI thread before any field is used,
 * and unbind may run once.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dravonia.news.R;
import com.dravonia.news.emoji.CircleIndicator;
import com.dravonia.news.widget.video.FullScreenVideo;

/**
 * Binds VideoFullScreenActivity's @BindView fields and sends its @OnClick ids to onClick, as the
 * annotation processor would.
 */
public class VideoFullScreenActivity_ViewBinding implements Unbinder {
  /**
   * The 16 ids whose clicks go to target.onClick. The constructor and unbind both walk this same
   * array, so an id added here is both wired and unwired. Several of them, such as tv_follow,
   * iv_emoji and tv_send, are also bound to fields below.
   */
  private static final int[] CLICKS = {R.id.fullscreen, R.id.fly_back, R.id.lly_share, R.id.iv_share, R.id.chk_video_collect, R.id.iv_collect, R.id.iv_video_collect, R.id.lly_collect, R.id.lly_video_like, R.id.lly_comment, R.id.tv_comment, R.id.view_transparent, R.id.iv_emoji,
      R.id.iv_emoji_show, R.id.tv_send, R.id.tv_follow};

  private VideoFullScreenActivity target;

  /**
   * Held because unbind finds the clicked views again by id instead of keeping each one.
   */
  private View source;

  @UiThread
  public VideoFullScreenActivity_ViewBinding(final VideoFullScreenActivity target, View source) {
    this.target = target;
    this.source = source;
    // Each lookup throws IllegalStateException, naming the field in the given text, when the id is
    // missing from the layout or the view is not of the requested class.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvAutorNickName = Utils.findRequiredViewAsType(source, R.id.tv_author_nickname, "field 'mTvAutorNickName'", TextView.class);
    target.mTvPublicTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'mTvPublicTime'", TextView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mRlyTop = Utils.findRequiredViewAsType(source, R.id.rly_top, "field 'mRlyTop'", RelativeLayout.class);
    target.mSdvAvatarTitle = Utils.findRequiredViewAsType(source, R.id.sdv_avatar_title, "field 'mSdvAvatarTitle'", SimpleDraweeView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.detail_video, "field 'mVideoPlayer'", FullScreenVideo.class);
    // Found as a plain View, so any view type under this id is accepted.
    target.mFlyBottom = Utils.findRequiredView(source, R.id.fly_bottom, "field 'mFlyBottom'");
    target.mChkVideoCollect = Utils.findRequiredViewAsType(source, R.id.chk_video_collect, "field 'mChkVideoCollect'", CheckedTextView.class);
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mIvVideoCollect = Utils.findRequiredViewAsType(source, R.id.iv_video_collect, "field 'mIvVideoCollect'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
    target.iv_emoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'iv_emoji'", ImageView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.rela_face_layout = Utils.findRequiredViewAsType(source, R.id.rela_face_layout, "field 'rela_face_layout'", LinearLayout.class);
    target.rela_cmment = Utils.findRequiredViewAsType(source, R.id.rela_cmment, "field 'rela_cmment'", LinearLayout.class);
    target.iv_emoji_show = Utils.findRequiredViewAsType(source, R.id.iv_emoji_show, "field 'iv_emoji_show'", ImageView.class);
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recycler_comment = Utils.findRequiredViewAsType(source, R.id.recycler_comment, "field 'recycler_comment'", RecyclerView.class);
    // Every id gets its own listener object, but the debounce flag they inherit is shared by all
    // of them. Two taps on different buttons in the same instant therefore deliver only the first.
    for (int id : CLICKS) {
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
    VideoFullScreenActivity target = this.target;
    // target is cleared first, so a repeated unbind throws here rather than touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    for (int id : CLICKS) {
      // Expects every id in CLICKS still to be present under source when unbind runs.
      source.findViewById(id).setOnClickListener(null);
    }
    // Nulling the fields lets the views be collected even if the activity object outlives its
    // layout.
    target.mIvBack = null;
    target.mTvAutorNickName = null;
    target.mTvPublicTime = null;
    target.mTvFollow = null;
    target.mRlyTop = null;
    target.mSdvAvatarTitle = null;
    target.mTvCommentCount = null;
    target.mVideoPlayer = null;
    target.mFlyBottom = null;
    target.mChkVideoCollect = null;
    target.mIvCollect = null;
    target.mIvVideoCollect = null;
    target.viewPager = null;
    target.circleIndicator = null;
    target.iv_emoji = null;
    target.edit = null;
    target.tv_send = null;
    target.rela_face_layout = null;
    target.rela_cmment = null;
    target.iv_emoji_show = null;
    target.cardview = null;
    target.mRefreshLayout = null;
    target.recycler_comment = null;
  }
}
