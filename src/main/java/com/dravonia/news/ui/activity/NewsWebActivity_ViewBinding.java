/*
 * Looks up the views of a news detail screen inside a given root view, stores them into fields of
 * a NewsWebActivity, and sends clicks from 25 of those views to the activity's single onClick
 * method. The constructor does all lookup and listener wiring in one pass. unbind reverses it: it
 * clears each activity field, detaches each click listener and drops this object's own references.
 * The class keeps every clickable view in a private field so unbind can detach its listener,
 * including ten views that have no field on the activity. The constructor must complete before
 * unbind is useful, and unbind may run only once, because a second call finds target null and
 * throws.
 */
package com.dravonia.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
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
import butterknife.internal.Utils;

import com.dravonia.news.R;
import com.dravonia.news.emoji.CircleIndicator;
import com.dravonia.news.widget.circleprogressview.CircleProgressView;
import com.dravonia.news.widget.viewpager.AHViewPager;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Implements Unbinder so the owner can release every binding with one unbind call, typically when
 * the screen is destroyed.
 */
public class NewsWebActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, and unbind uses null
   * here to detect that bindings were already cleared.
   */
  private NewsWebActivity target;

  /**
   * Each of these 25 fields holds a view that was given a click listener, so unbind can set that
   * listener back to null. For the last ten, from viewFlyBack down, this is the only reference
   * kept anywhere in the binding.
   */
  private View viewPicViewpager;

  private View viewNoteToolbar;

  private View viewIvCollect;

  private View viewCardviewTie;

  private View viewRelaCmment;

  private View viewIvEmoji;

  private View viewTvSend;

  private View viewIvEmojiShow;

  private View viewFlyArticleLike;

  private View viewIvLike;

  private View viewLinearMore;

  private View viewTvAddFollow;

  private View viewFlyUserInfo;

  private View viewLoadingView;

  private View viewCircleProgress;

  private View viewFlyBack;

  private View viewIvShare;

  private View viewTvComment;

  private View viewFrameComment;

  private View viewLinearScroll;

  private View viewFlyArticleDislike;

  private View viewTransparent;

  private View viewFlyComment;

  private View viewFlyEmptyBack;

  private View viewIvCloseRedpaper;

  /**
   * Must run on the UI thread because it reads the view tree and installs listeners. source is the
   * root searched for every id. A missing id or a view of the wrong class makes the Utils lookup
   * throw, and the quoted description such as "field 'mTvTime'" becomes part of that error
   * message. If it throws partway, no binding object is returned, so unbind can never be called on
   * a half-wired instance.
   */
  @UiThread
  public NewsWebActivity_ViewBinding(final NewsWebActivity target, View source) {
    this.target = target;

    // Reused scratch reference for each clickable view. Each one is found once, cast into its
    // activity field, saved in a private field, and then given its listener.
    View view;
    // findRequiredViewAsType both finds and casts. Views that only need a reference and no
    // listener take this single call.
    target.mLlyDetailContent = Utils.findRequiredViewAsType(source, R.id.lly_detail_content, "field 'mLlyDetailContent'", LinearLayout.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'mTvNewsTitle'", TextView.class);
    target.tv_tip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tv_tip2'", TextView.class);
    target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinator'", CoordinatorLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'mCollapsing'", CollapsingToolbarLayout.class);
    // For views that are both a field and a click source, the plain View is fetched first, so one
    // instance serves both the cast field and the listener. The description names the field and
    // the method, so a failure message points at both.
    view = Utils.findRequiredView(source, R.id.pic_viewpager, "field 'mPicViewPager' and method 'onClick'");
    target.mPicViewPager = Utils.castView(view, R.id.pic_viewpager, "field 'mPicViewPager'", AHViewPager.class);
    viewPicViewpager = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous debounced
    // click has been released on the main thread. The guard is shared by all such listeners, so a
    // rapid second tap on any of these views is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor forwards to the same target.onClick(v). The activity
        // tells the sources apart by the id of v, so changing an id here or in the layout needs a
        // matching change there.
        target.onClick(v);
      }
    });
    // The field is bound under the name shown in the description string, even though the id is
    // fly_title_root. Field names and ids are matched only by these calls.
    target.mFlyTitleToot = Utils.findRequiredViewAsType(source, R.id.fly_title_root, "field 'mFlyTitleToot'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.note_toolbar, "field 'mNoteToolbar' and method 'onClick'");
    target.mNoteToolbar = Utils.castView(view, R.id.note_toolbar, "field 'mNoteToolbar'", Toolbar.class);
    viewNoteToolbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain lookups for the title area follow; these views never receive a listener, so unbind
    // only nulls their fields.
    target.mTvIndexPic = Utils.findRequiredViewAsType(source, R.id.tv_index_pic, "field 'mTvIndexPic'", TextView.class);
    target.mLlyTitle = Utils.findRequiredViewAsType(source, R.id.lly_title, "field 'mLlyTitle'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'mIvCollect' and method 'onClick'");
    target.mIvCollect = Utils.castView(view, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The same find, cast, store and listen pattern repeats for each clickable view. Its private
    // field must match the one detached in unbind, or that listener would stay attached.
    view = Utils.findRequiredView(source, R.id.cardview_tie, "field 'cardview_tie' and method 'onClick'");
    target.cardview_tie = Utils.castView(view, R.id.cardview_tie, "field 'cardview_tie'", CardView.class);
    viewCardviewTie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFlyBottom = Utils.findRequiredViewAsType(source, R.id.fly_bottom, "field 'mFlyBottom'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rela_cmment, "field 'rela_cmment' and method 'onClick'");
    target.rela_cmment = Utils.castView(view, R.id.rela_cmment, "field 'rela_cmment'", LinearLayout.class);
    viewRelaCmment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'iv_emoji' and method 'onClick'");
    target.iv_emoji = Utils.castView(view, R.id.iv_emoji, "field 'iv_emoji'", ImageView.class);
    viewIvEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The comment input, emoji panel, pager and indicator are bound without listeners. Only the
    // emoji toggles and send button around them route clicks to the activity.
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.rela_face_layout = Utils.findRequiredViewAsType(source, R.id.rela_face_layout, "field 'rela_face_layout'", LinearLayout.class);
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji_show, "field 'iv_emoji_show' and method 'onClick'");
    target.iv_emoji_show = Utils.castView(view, R.id.iv_emoji_show, "field 'iv_emoji_show'", ImageView.class);
    viewIvEmojiShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_article_like, "field 'mFlyArticleLike' and method 'onClick'");
    target.mFlyArticleLike = Utils.castView(view, R.id.fly_article_like, "field 'mFlyArticleLike'", FrameLayout.class);
    viewFlyArticleLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The like icon is a separate non-clickable view inside the clickable like frame bound just
    // above. Taps on it reach the activity through the frame's listener, not its own.
    target.mIvArticleLike = Utils.findRequiredViewAsType(source, R.id.iv_article_like, "field 'mIvArticleLike'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'mIvLike' and method 'onClick'");
    target.mIvLike = Utils.castView(view, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    viewIvLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvArticleLike = Utils.findRequiredViewAsType(source, R.id.tv_article_like, "field 'mTvArticleLike'", TextView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.recycler_comment = Utils.findRequiredViewAsType(source, R.id.recycler_comment, "field 'recycler_comment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.linear_more, "field 'linear_more' and method 'onClick'");
    target.linear_more = Utils.castView(view, R.id.linear_more, "field 'linear_more'", LinearLayout.class);
    viewLinearMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_follow, "field 'mTvAddFollow' and method 'onClick'");
    target.mTvAddFollow = Utils.castView(view, R.id.tv_add_follow, "field 'mTvAddFollow'", TextView.class);
    viewTvAddFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three use findRequiredView with no target class, so the matching activity fields are
    // typed as plain View and no cast can fail here.
    target.mNewsAdRoot = Utils.findRequiredView(source, R.id.news_ad_root, "field 'mNewsAdRoot'");
    target.mLlyComment = Utils.findRequiredView(source, R.id.lly_comment, "field 'mLlyComment'");
    target.mLlySimilarNews = Utils.findRequiredView(source, R.id.lly_similar_news, "field 'mLlySimilarNews'");
    target.mRvSimilarNews = Utils.findRequiredViewAsType(source, R.id.recycler_similar_news, "field 'mRvSimilarNews'", RecyclerView.class);
    target.mTvFollowUp = Utils.findRequiredViewAsType(source, R.id.tv_follow_up, "field 'mTvFollowUp'", TextView.class);
    // The scroll view and the two avatar images are looked up by their ids. The avatar ids differ
    // in style from the field names, which is why the description repeats the field name.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.sdv_avatar_title = Utils.findRequiredViewAsType(source, R.id.sdv_avatar_title, "field 'sdv_avatar_title'", ImageView.class);
    target.sdv_avatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdv_avatar'", ImageView.class);
    target.mFrameAppbar = Utils.findRequiredViewAsType(source, R.id.frame_appbar, "field 'mFrameAppbar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fly_user_info, "field 'mFlyUserInfo' and method 'onClick'");
    target.mFlyUserInfo = Utils.castView(view, R.id.fly_user_info, "field 'mFlyUserInfo'", FrameLayout.class);
    viewFlyUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The loading_view id is stored into the field mFlyEmptyView with no cast, so that field is a
    // plain View. The same instance is also kept as viewLoadingView for unbind.
    view = Utils.findRequiredView(source, R.id.loading_view, "field 'mFlyEmptyView' and method 'onClick'");
    target.mFlyEmptyView = view;
    viewLoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The icon and text inside the empty or loading view come from the message_icon and
    // message_info ids. A layout rename must follow these ids, not the field names.
    target.mIvEmptyIcon = Utils.findRequiredViewAsType(source, R.id.message_icon, "field 'mIvEmptyIcon'", ImageView.class);
    target.mTvEmptyInfo = Utils.findRequiredViewAsType(source, R.id.message_info, "field 'mTvEmptyInfo'", TextView.class);
    target.mFlyEmptyTitleRoot = Utils.findRequiredViewAsType(source, R.id.fly_empty_title_root, "field 'mFlyEmptyTitleRoot'", FrameLayout.class);
    // The circular progress view doubles as a click target. It is cast to the custom
    // CircleProgressView so the activity can drive it through its own field.
    view = Utils.findRequiredView(source, R.id.circle_progress, "field 'mCircleProgress' and method 'onClick'");
    target.mCircleProgress = Utils.castView(view, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
    viewCircleProgress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ad and red-paper containers are bound as plain references. Their content is filled
    // elsewhere by the activity, and only the close button below reacts to clicks here.
    target.mFlyRedPaper = Utils.findRequiredViewAsType(source, R.id.fly_redpaper, "field 'mFlyRedPaper'", FrameLayout.class);
    target.mShimmerLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'mShimmerLayout'", ShimmerLayout.class);
    target.mAdsContent = Utils.findRequiredViewAsType(source, R.id.content_ads_container, "field 'mAdsContent'", FrameLayout.class);
    target.mImgAds = Utils.findRequiredViewAsType(source, R.id.sdv_ad_image, "field 'mImgAds'", ImageView.class);
    target.mTxtAdTitle = Utils.findRequiredViewAsType(source, R.id.txt_content_ad_title, "field 'mTxtAdTitle'", TextView.class);
    target.mTxtAdsType = Utils.findRequiredViewAsType(source, R.id.txt_content_ads_type, "field 'mTxtAdsType'", TextView.class);
    // From here on, views are bound only for clicks: the description mentions only the method, and
    // nothing is written into the activity. The private field therefore exists solely so unbind
    // can detach the listener.
    view = Utils.findRequiredView(source, R.id.fly_back, "method 'onClick'");
    viewFlyBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.linear_scroll, "method 'onClick'");
    viewLinearScroll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_article_dislike, "method 'onClick'");
    viewFlyArticleDislike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A transparent overlay view is made clickable, so taps on it reach onClick like any button.
    // Its handling depends entirely on how the activity treats this id.
    view = Utils.findRequiredView(source, R.id.view_transparent, "method 'onClick'");
    viewTransparent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_comment, "method 'onClick'");
    viewFlyComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_empty_back, "method 'onClick'");
    viewFlyEmptyBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last listener set up. unbind detaches them in the same order, though the order
    // itself carries no dependency.
    view = Utils.findRequiredView(source, R.id.iv_close_redpaper, "method 'onClick'");
    viewIvCloseRedpaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * CallSuper requires any subclass overriding unbind to call this version, or its fields and
   * listeners would stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the activity's fields can still be cleared after this.target is
    // nulled.
    NewsWebActivity target = this.target;
    // A second call, or a call after an earlier successful unbind, fails here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is nulled before the fields are cleared. If a later step throws, the binding is still
    // marked as cleared and a retry fails fast instead of repeating half the work.
    this.target = null;

    // Clearing the activity fields lets the views be collected even while the activity object
    // lives on. Any activity code that runs after unbind will see null in these fields.
    target.mLlyDetailContent = null;
    target.mTvUserName = null;
    target.mTvTime = null;
    target.mTvNewsTitle = null;
    target.tv_tip2 = null;
    target.mCoordinator = null;
    target.mAppBarLayout = null;
    target.mCollapsing = null;
    target.mPicViewPager = null;
    target.mFlyTitleToot = null;
    target.mNoteToolbar = null;
    target.mTvIndexPic = null;
    target.mLlyTitle = null;
    target.mTvTitle = null;
    target.mIvCollect = null;
    target.cardview_tie = null;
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
    target.mIvLike = null;
    target.mTvArticleLike = null;
    target.mTvCommentCount = null;
    target.recycler_comment = null;
    target.linear_more = null;
    target.mTvAddFollow = null;
    target.mNewsAdRoot = null;
    target.mLlyComment = null;
    target.mLlySimilarNews = null;
    target.mRvSimilarNews = null;
    target.mTvFollowUp = null;
    target.mNestedScrollView = null;
    target.sdv_avatar_title = null;
    target.sdv_avatar = null;
    target.mFrameAppbar = null;
    target.mFlyUserInfo = null;
    target.mFlyEmptyView = null;
    target.mIvEmptyIcon = null;
    target.mTvEmptyInfo = null;
    target.mFlyEmptyTitleRoot = null;
    target.mCircleProgress = null;
    target.mFlyRedPaper = null;
    target.mShimmerLayout = null;
    target.mAdsContent = null;
    target.mImgAds = null;
    target.mTxtAdTitle = null;
    target.mTxtAdsType = null;

    // Each listener is an anonymous object holding target, so a listener left attached would keep
    // the activity reachable from its view. Every view's listener is set to null and its private
    // field dropped right after.
    viewPicViewpager.setOnClickListener(null);
    viewPicViewpager = null;
    viewNoteToolbar.setOnClickListener(null);
    viewNoteToolbar = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewCardviewTie.setOnClickListener(null);
    viewCardviewTie = null;
    viewRelaCmment.setOnClickListener(null);
    viewRelaCmment = null;
    viewIvEmoji.setOnClickListener(null);
    viewIvEmoji = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewIvEmojiShow.setOnClickListener(null);
    viewIvEmojiShow = null;
    viewFlyArticleLike.setOnClickListener(null);
    viewFlyArticleLike = null;
    viewIvLike.setOnClickListener(null);
    viewIvLike = null;
    viewLinearMore.setOnClickListener(null);
    viewLinearMore = null;
    viewTvAddFollow.setOnClickListener(null);
    viewTvAddFollow = null;
    viewFlyUserInfo.setOnClickListener(null);
    viewFlyUserInfo = null;
    // The loading view's field on the activity was already nulled above; its listener is still
    // attached until this line removes it through the private reference.
    viewLoadingView.setOnClickListener(null);
    viewLoadingView = null;
    viewCircleProgress.setOnClickListener(null);
    viewCircleProgress = null;
    // The next ten views have no activity field, so these lines are the only place their listeners
    // are removed.
    viewFlyBack.setOnClickListener(null);
    viewFlyBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewFrameComment.setOnClickListener(null);
    viewFrameComment = null;
    viewLinearScroll.setOnClickListener(null);
    viewLinearScroll = null;
    viewFlyArticleDislike.setOnClickListener(null);
    viewFlyArticleDislike = null;
    viewTransparent.setOnClickListener(null);
    viewTransparent = null;
    viewFlyComment.setOnClickListener(null);
    viewFlyComment = null;
    viewFlyEmptyBack.setOnClickListener(null);
    viewFlyEmptyBack = null;
    // After this final detach, the binding holds no reference to any view or to the activity.
    viewIvCloseRedpaper.setOnClickListener(null);
    viewIvCloseRedpaper = null;
  }
}
