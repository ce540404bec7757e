/*
 * Connects a VideoFullScreenActivityTwo to the views of its inflated layout and later disconnects
 * it. The constructor looks up each required view under a root view by resource id, casts it where
 * the field needs a subtype, and stores it on the activity. Views that also carry a click binding
 * get a debouncing listener that forwards to the activity's single onClick method, and a private
 * field here remembers them. unbind clears the activity's view fields, detaches every remembered
 * listener and empties this object, which cannot then be used again. The constructor has to finish
 * before the activity reads any bound field, and unbind may run only once.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dravonia.news.R;
import com.dravonia.news.emoji.CircleIndicator;
import com.dravonia.news.widget.ExpandTextView;
import com.dravonia.news.widget.circleprogressview.CircleProgressView;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Implements Butter Knife's Unbinder so the owner can release all bindings with one call; an
 * instance is single use because unbind drops target and then refuses any further call.
 */
public class VideoFullScreenActivityTwo_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is non-null from construction until unbind, which
   * uses null here to mark the bindings as cleared.
   */
  private VideoFullScreenActivityTwo target;

  /**
   * Each View field from here down holds a view whose click listener the constructor set, so that
   * unbind can remove it. Several of them, from commentView to closeRedpaperView, have no matching
   * activity field, so these fields are their only references.
   */
  private View collectView;

  private View emojiView;

  private View sendView;

  private View emojiShowView;

  private View articleLikeView;

  private View moreView;

  private View addFollowView;

  private View avatarView;

  private View toolBackView;

  private View showTagLayoutView;

  private View showTagView;

  private View emptyView;

  private View likeView;

  private View circleProgressView;

  private View commentView;

  private View commentFrameView;

  private View shareView;

  private View transparentView;

  private View articleDislikeView;

  private View commontView;

  private View cardviewTieView;

  private View emptyBackView;

  private View closeRedpaperView;

  /**
   * Runs the lookups in the order written. The first missing id or wrong view type throws from the
   * Butter Knife utility, and the string argument is the description used in that exception's
   * message. Fields bound before the failure stay set and the rest stay unset.
   */
  @UiThread
  public VideoFullScreenActivityTwo_ViewBinding(VideoFullScreenActivityTwo target, View source) {
    // Stored before any lookup so unbind can reach the same activity; the listeners below capture
    // the parameter, not this field.
    this.target = target;
	  // findRequiredViewAsType does the lookup and the cast in one step and is used for views that
	  // need no listener.
	  target.mVideoPlayerContainer= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.detail_video,"field 'mVideoPlayerContainer'", FrameLayout.class);
		// Reused for each clickable view, which is looked up once as a plain View, cast for the
		// field, saved for unbind and then given a listener.
		View view;
	  // The description names both the field and onClick, so a failure message tells which binding
	  // needed this id.
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.iv_collect,"field 'mIvCollect' and method 'onClick'");
	  target.mIvCollect= butterknife.internal.Utils.castView(view,R.id.iv_collect,"field 'mIvCollect'", ImageView.class);
	  // Kept in its own field because unbind sets the activity's mIvCollect to null before it
	  // detaches listeners, so it needs a separate reference.
	  collectView = view;
		// Every listener in this constructor calls the same target.onClick with the clicked view,
		// so onClick has to tell the views apart, for example by id. The debouncing base class
		// ignores a click that arrives before its posted re-enable runs on the main thread, so two
		// taps within one main-thread pass give a single onClick call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
	  target.tv_tip2= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.tv_tip2,"field 'tv_tip2'", TextView.class);
	  // No cast is applied, so the field takes the View as found; mNewsAdRoot, mLlyComment,
	  // mLlySimilarNews and mLineTitleBar below are bound the same way.
	  target.mFlyBottom= butterknife.internal.Utils.findRequiredView(source,R.id.fly_bottom,"field 'mFlyBottom'");
	  target.rela_cmment= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.rela_cmment,"field 'rela_cmment'", LinearLayout.class);
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.iv_emoji,"field 'iv_emoji' and method 'onClick'");
	  target.iv_emoji= butterknife.internal.Utils.castView(view,R.id.iv_emoji,"field 'iv_emoji'", ImageView.class);
	  emojiView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
	  // The edit box, emoji panel, card, pager and indicator are bound without listeners, so this
	  // class adds no behaviour to them.
	  target.edit= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.edit,"field 'edit'", EditText.class);
	  target.rela_face_layout= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.rela_face_layout,"field 'rela_face_layout'", LinearLayout.class);
	  target.cardview= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.cardview,"field 'cardview'", CardView.class);
	  target.viewPager= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.viewPager,"field 'viewPager'", ViewPager.class);
	  target.circleIndicator= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.circleIndicator,"field 'circleIndicator'", CircleIndicator.class);
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.tv_send,"field 'tv_send' and method 'onClick'");
	  target.tv_send= butterknife.internal.Utils.castView(view,R.id.tv_send,"field 'tv_send'", TextView.class);
	  sendView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.iv_emoji_show,"field 'iv_emoji_show' and method 'onClick'");
	  target.iv_emoji_show= butterknife.internal.Utils.castView(view,R.id.iv_emoji_show,"field 'iv_emoji_show'", ImageView.class);
	  emojiShowView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
	  // The like frame is the clickable view. mIvArticleLike and mTvArticleLike below get no
	  // listener from this class.
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.fly_article_like,"field 'mFlyArticleLike' and method 'onClick'");
	  target.mFlyArticleLike= butterknife.internal.Utils.castView(view,R.id.fly_article_like,"field 'mFlyArticleLike'", FrameLayout.class);
	  articleLikeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
	  target.mIvArticleLike= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.iv_article_like,"field 'mIvArticleLike'", ImageView.class);
	  target.mTvArticleLike= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.tv_article_like,"field 'mTvArticleLike'", TextView.class);
	  target.mTvCommentCount= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.tv_comment_count,"field 'mTvCommentCount'", TextView.class);
	  target.mTvFollowUp= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.tv_follow_up,"field 'mTvFollowUp'", TextView.class);
	  target.recycler_comment= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.recycler_comment,"field 'recycler_comment'", RecyclerView.class);
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.linear_more,"field 'linear_more' and method 'onClick'");
	  target.linear_more= butterknife.internal.Utils.castView(view,R.id.linear_more,"field 'linear_more'", LinearLayout.class);
	  moreView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.tv_add_follow,"field 'mTvAddFollow' and method 'onClick'");
	  target.mTvAddFollow= butterknife.internal.Utils.castView(view,R.id.tv_add_follow,"field 'mTvAddFollow'", TextView.class);
	  addFollowView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
	  target.mNewsAdRoot= butterknife.internal.Utils.findRequiredView(source,R.id.news_ad_root,"field 'mNewsAdRoot'");
	  target.mLlyComment= butterknife.internal.Utils.findRequiredView(source,R.id.lly_comment,"field 'mLlyComment'");
	  target.mLlySimilarNews= butterknife.internal.Utils.findRequiredView(source,R.id.lly_similar_news,"field 'mLlySimilarNews'");
	  target.mRvSimilarNews= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.recycler_similar_news,"field 'mRvSimilarNews'", RecyclerView.class);
	  target.note_toolbar= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.note_toolbar,"field 'note_toolbar'", Toolbar.class);
	  target.tv_user_name= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.tv_user_name,"field 'tv_user_name'", TextView.class);
	  target.tv_time= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.tv_time,"field 'tv_time'", TextView.class);
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.sdv_avatar,"field 'sdv_avatar' and method 'onClick'");
	  target.sdv_avatar= butterknife.internal.Utils.castView(view,R.id.sdv_avatar,"field 'sdv_avatar'", ImageView.class);
	  avatarView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.iv_tool_back,"field 'iv_tool_back' and method 'onClick'");
	  target.iv_tool_back= butterknife.internal.Utils.castView(view,R.id.iv_tool_back,"field 'iv_tool_back'", ImageView.class);
	  toolBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
	  target.tv_expand= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.tv_expand,"field 'tv_expand'", ExpandTextView.class);
	  // With no castView step, the field receives the plain View. The same object becomes both the
	  // activity's mLayoutShowTag and this binding's showTagLayoutView, and unbind clears those
	  // two references separately.
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.rela_show_tag,"field 'mLayoutShowTag' and method 'onClick'");
	  target.mLayoutShowTag=view; showTagLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
	  // The tag icon has its own listener too, so a tap on it reaches onClick with iv_show_tag as
	  // the view, not with rela_show_tag.
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.iv_show_tag,"field 'iv_show_tag' and method 'onClick'");
	  target.iv_show_tag= butterknife.internal.Utils.castView(view,R.id.iv_show_tag,"field 'iv_show_tag'", ImageView.class);
	  showTagView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
	  target.linear_video_introduce= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.linear_video_introduce,"field 'linear_video_introduce'", LinearLayout.class);
	  target.tv_content_introduce= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.tv_content_introduce,"field 'tv_content_introduce'", TextView.class);
	  target.tv_tip= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.tv_tip,"field 'tv_tip'", TextView.class);
	  target.tv_play_times= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.tv_play_times,"field 'tv_play_times'", TextView.class);
	  target.tv_author_source= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.tv_author_source,"field 'tv_author_source'", TextView.class);
	  target.nested_scroll_view= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.nested_scroll_view,"field 'nested_scroll_view'", NestedScrollView.class);
	  target.frame_author= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.frame_author,"field 'frame_author'", FrameLayout.class);
	  target.linear_top_intro= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.linear_top_intro,"field 'linear_top_intro'", LinearLayout.class);
	  // The id loading_view is stored as mFlyEmptyView, so the field name and the id differ. Like
	  // mLayoutShowTag, it is assigned without a cast.
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.loading_view,"field 'mFlyEmptyView' and method 'onClick'");
	  target.mFlyEmptyView= view;emptyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
	  // The ids message_icon and message_info fill mIvEmptyIcon and mTvEmptyInfo, again under
	  // names that differ from their ids.
	  target.mIvEmptyIcon= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.message_icon,"field 'mIvEmptyIcon'", ImageView.class);
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.iv_like,"field 'mIvLike' and method 'onClick'");
	  target.mIvLike= butterknife.internal.Utils.castView(view,R.id.iv_like,"field 'mIvLike'", ImageView.class);
	  likeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
	  target.mTvEmptyInfo= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.message_info,"field 'mTvEmptyInfo'", TextView.class);
	  target.mFlyEmptyTitleRoot= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.fly_empty_title_root,"field 'mFlyEmptyTitleRoot'", FrameLayout.class);
	  // The progress view is cast to CircleProgressView for the field but kept here as a plain
	  // View, which is all that detaching the listener needs.
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.circle_progress,"field 'mCircleProgress' and method 'onClick'");
	  target.mCircleProgress= butterknife.internal.Utils.castView(view,R.id.circle_progress,"field 'mCircleProgress'", CircleProgressView.class);
	  circleProgressView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
	  target.mFlyRedPaper= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.fly_redpaper,"field 'mFlyRedPaper'", FrameLayout.class);
	  target.mLineTitleBar= butterknife.internal.Utils.findRequiredView(source,R.id.line_title_bar,"field 'mLineTitleBar'");
	  target.mShimmerLayout= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.shimmer_layout,"field 'mShimmerLayout'", ShimmerLayout.class);
	  target.constrainLayout= butterknife.internal.Utils.findRequiredViewAsType(source,R.id.constrainLayout,"field 'constrainLayout'", ConstraintLayout.class);
	  // From here on, each view carries only the onClick binding. No activity field is set, so the
	  // description mentions only the method.
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.tv_comment,"method 'onClick'");
	  commentView=view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.frame_comment,"method 'onClick'");
	  commentFrameView=view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.iv_share,"method 'onClick'");
	  shareView=view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.view_transparent,"method 'onClick'");
	  transparentView=view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.fly_article_dislike,"method 'onClick'");
	  articleDislikeView=view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
	  // Bound under the id iv_commont, which differs from iv_comment's spelling; both this and
	  // tv_comment and frame_comment route to the same onClick.
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.iv_commont,"method 'onClick'");
	  commontView=view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.cardview_tie,"method 'onClick'");
	  cardviewTieView=view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.fly_empty_back,"method 'onClick'");
	  emptyBackView=view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
	  // This is the last lookup. If any earlier one threw, no listener from here on was attached.
	  view=butterknife.internal.Utils.findRequiredView(source,R.id.iv_close_redpaper,"method 'onClick'");
	  closeRedpaperView=view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View child)  {target.onClick(child);}
		});
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be set to null first while the activity's fields stay
    // reachable through the local.
    VideoFullScreenActivityTwo target = this.target;
    // A second call fails here because the next line has already set target to null. For example,
    // calling unbind twice throws on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
	this.target = null;
			// After this block, every view field the constructor set on the activity reads null,
			// so any activity code that runs after unbind has to expect null there.
			target.mVideoPlayerContainer = null;
		target.mIvCollect = null;
		target.tv_tip2 = null;
		target.mFlyBottom = null;
		target.rela_cmment = null;
		target.iv_emoji = null;
		target.edit = null;
		target.rela_face_layout = null;
		target.cardview = null;
		target.viewPager = null;
		target.circleIndicator = null;
		target.tv_send = null;
		target.iv_emoji_show = null;
		target.mFlyArticleLike = null;
		target.mIvArticleLike = null;
		target.mTvArticleLike = null;
		target.mTvCommentCount = null;
		target.mTvFollowUp = null;
		target.recycler_comment = null;
		target.linear_more = null;
		target.mTvAddFollow = null;
		target.mNewsAdRoot = null;
		target.mLlyComment = null;
		target.mLlySimilarNews = null;
		target.mRvSimilarNews = null;
		target.note_toolbar = null;
		target.tv_user_name = null;
		target.tv_time = null;
		target.sdv_avatar = null;
		target.iv_tool_back = null;
		target.tv_expand = null;
		target.mLayoutShowTag = null;
		target.iv_show_tag = null;
		target.linear_video_introduce = null;
		target.tv_content_introduce = null;
		target.tv_tip = null;
		target.tv_play_times = null;
		target.tv_author_source = null;
		target.nested_scroll_view = null;
		target.frame_author = null;
		target.linear_top_intro = null;
		target.mFlyEmptyView = null;
		target.mIvEmptyIcon = null;
		target.mIvLike = null;
		target.mTvEmptyInfo = null;
		target.mFlyEmptyTitleRoot = null;
		target.mCircleProgress = null;
		target.mFlyRedPaper = null;
		target.mLineTitleBar = null;
		target.mShimmerLayout = null;
		target.constrainLayout = null;
	// Listeners are removed after the fields are cleared. The anonymous listeners hold the
	// constructor's target argument, not this.target, so removing them is what stops clicks
	// reaching the activity; clearing this.target alone would not.
	collectView.setOnClickListener(null);
					collectView = null;
		emojiView.setOnClickListener(null);
					emojiView = null;
		sendView.setOnClickListener(null);
					sendView = null;
		emojiShowView.setOnClickListener(null);
					emojiShowView = null;
		articleLikeView.setOnClickListener(null);
					articleLikeView = null;
		moreView.setOnClickListener(null);
					moreView = null;
		addFollowView.setOnClickListener(null);
					addFollowView = null;
		avatarView.setOnClickListener(null);
					avatarView = null;
		toolBackView.setOnClickListener(null);
					toolBackView = null;
		showTagLayoutView.setOnClickListener(null);
					showTagLayoutView = null;
		showTagView.setOnClickListener(null);
					showTagView = null;
		emptyView.setOnClickListener(null);
					emptyView = null;
		likeView.setOnClickListener(null);
					likeView = null;
		circleProgressView.setOnClickListener(null);
					circleProgressView = null;
		// Views bound only for onClick are detached in the same way, even though the activity
		// never held them.
		commentView.setOnClickListener(null);
					commentView = null;
		commentFrameView.setOnClickListener(null);
					commentFrameView = null;
		shareView.setOnClickListener(null);
					shareView = null;
		transparentView.setOnClickListener(null);
					transparentView = null;
		articleDislikeView.setOnClickListener(null);
					articleDislikeView = null;
		commontView.setOnClickListener(null);
					commontView = null;
		cardviewTieView.setOnClickListener(null);
					cardviewTieView = null;
		emptyBackView.setOnClickListener(null);
					emptyBackView = null;
		// This is the last step. Once it runs, every field of this binding is null and it holds
		// neither views nor the activity.
		closeRedpaperView.setOnClickListener(null);
					closeRedpaperView = null;
	}
}
