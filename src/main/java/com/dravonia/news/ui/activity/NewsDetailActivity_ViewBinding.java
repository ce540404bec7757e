/*
 * Wires NewsDetailActivity's fields to views in its layout and routes clicks on 25 of those views
 * to the activity's onClick method, using ButterKnife's runtime helpers. The constructor looks up
 * each view under the source root, casts it to the field's declared type and stores it on the
 * activity. Views that also take clicks are kept in this object's own fields and given a
 * DebouncingOnClickListener. unbind reverses both steps, nulling the activity's view fields and
 * detaching every listener, and may be called only once per binding.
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
 * Each instance binds one activity to one view tree; the activity holds the views, while this
 * object keeps only the references it needs to undo the click wiring.
 */
public class NewsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null and uses that as its only
     * already-unbound marker.
     */
    private NewsDetailActivity target;

    /**
     * Each of these 25 fields holds a view that was given a click listener in the constructor, so
     * unbind can later detach exactly those listeners; none is read for any other purpose.
     */
    private View picViewPagerClickView;
    private View noteToolbarClickView;
    private View collectClickView;
    private View likeClickView;
    private View cardviewTieClickView;
    private View commentLayoutClickView;
    private View emojiClickView;
    private View sendClickView;
    private View emojiShowClickView;
    private View articleLikeClickView;
    private View linearMoreClickView;
    private View addFollowClickView;
    private View userInfoClickView;
    private View emptyViewClickView;
    private View circleProgressClickView;
    private View backClickView;
    private View shareClickView;
    private View commentClickView;
    private View frameCommentClickView;
    private View linearScrollClickView;
    private View articleDislikeClickView;
    private View transparentClickView;
    private View fragmentCommentClickView;
    private View emptyBackClickView;
    private View closeRedpaperClickView;

    /**
     * Must run on the main thread because it touches views and sets listeners. Any id below that
     * is missing from source makes a Utils lookup throw, and the quoted description such as "field
     * 'mTvTime'" becomes part of that error. A layout change that drops or renames an id therefore
     * fails here at binding time rather than later as a null field.
     */
    @UiThread
    public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType combines the lookup with a cast to the given class, so a view of
        // the wrong type also fails here instead of at first use.
        target.mLlyDetailContent = Utils.findRequiredViewAsType(source, R.id.lly_detail_content, "field 'mLlyDetailContent'", LinearLayout.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'mTvNewsTitle'", TextView.class);
        target.tv_tip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tv_tip2'", TextView.class);
        target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinator'", CoordinatorLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mCollapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'mCollapsing'", CollapsingToolbarLayout.class);
        // Reused as a scratch variable for every view that needs both a field and a listener, or a
        // listener only.
        View view;
        // For click-bound views the lookup and the cast are split: the uncast View is needed for
        // the listener and the click-holder field, while the cast result goes to the activity's
        // typed field.
        view = Utils.findRequiredView(source, R.id.pic_viewpager, "field 'mPicViewPager' and method 'onClick'");
        target.mPicViewPager = Utils.castView(view, R.id.pic_viewpager, "field 'mPicViewPager'", AHViewPager.class);
        // Kept here, not just on the activity, because unbind nulls the activity fields first and
        // still needs this reference to clear the listener.
        picViewPagerClickView = view;
        // DebouncingOnClickListener drops further clicks from any debouncing listener until the
        // current frame has passed. A fast double tap on one control, or taps on two controls in
        // the same frame, therefore trigger only one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // target is the constructor parameter captured by this anonymous class, not the
                // field, so the listener keeps the activity reachable until it is removed in
                // unbind.
                target.onClick(view);
            }
        });
        target.mFlyTitleToot = Utils.findRequiredViewAsType(source, R.id.fly_title_root, "field 'mFlyTitleToot'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.note_toolbar, "field 'mNoteToolbar' and method 'onClick'");
        target.mNoteToolbar = Utils.castView(view, R.id.note_toolbar, "field 'mNoteToolbar'", Toolbar.class);
        noteToolbarClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mTvIndexPic = Utils.findRequiredViewAsType(source, R.id.tv_index_pic, "field 'mTvIndexPic'", TextView.class);
        target.mLlyTitle = Utils.findRequiredViewAsType(source, R.id.lly_title, "field 'mLlyTitle'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_collect, "field 'mIvCollect' and method 'onClick'");
        target.mIvCollect = Utils.castView(view, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
        collectClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_like, "field 'mIvLike' and method 'onClick'");
        target.mIvLike = Utils.castView(view, R.id.iv_like, "field 'mIvLike'", ImageView.class);
        likeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.cardview_tie, "field 'cardview_tie' and method 'onClick'");
        target.cardview_tie = Utils.castView(view, R.id.cardview_tie, "field 'cardview_tie'", CardView.class);
        cardviewTieClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mFlyBottom = Utils.findRequiredViewAsType(source, R.id.fly_bottom, "field 'mFlyBottom'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.rela_cmment, "field 'rela_cmment' and method 'onClick'");
        target.rela_cmment = Utils.castView(view, R.id.rela_cmment, "field 'rela_cmment'", LinearLayout.class);
        commentLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'iv_emoji' and method 'onClick'");
        target.iv_emoji = Utils.castView(view, R.id.iv_emoji, "field 'iv_emoji'", ImageView.class);
        emojiClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The edit box, the ViewPager and its indicator are bound without a listener, so they have
        // no click-holder field and appear only in the field-nulling part of unbind.
        target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
        target.rela_face_layout = Utils.findRequiredViewAsType(source, R.id.rela_face_layout, "field 'rela_face_layout'", LinearLayout.class);
        target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
        target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
        sendClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_emoji_show, "field 'iv_emoji_show' and method 'onClick'");
        target.iv_emoji_show = Utils.castView(view, R.id.iv_emoji_show, "field 'iv_emoji_show'", ImageView.class);
        emojiShowClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.fly_article_like, "field 'mFlyArticleLike' and method 'onClick'");
        target.mFlyArticleLike = Utils.castView(view, R.id.fly_article_like, "field 'mFlyArticleLike'", FrameLayout.class);
        articleLikeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mIvArticleLike = Utils.findRequiredViewAsType(source, R.id.iv_article_like, "field 'mIvArticleLike'", ImageView.class);
        target.mTvArticleLike = Utils.findRequiredViewAsType(source, R.id.tv_article_like, "field 'mTvArticleLike'", TextView.class);
        target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
        target.recycler_comment = Utils.findRequiredViewAsType(source, R.id.recycler_comment, "field 'recycler_comment'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.linear_more, "field 'linear_more' and method 'onClick'");
        target.linear_more = Utils.castView(view, R.id.linear_more, "field 'linear_more'", LinearLayout.class);
        linearMoreClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_follow, "field 'mTvAddFollow' and method 'onClick'");
        target.mTvAddFollow = Utils.castView(view, R.id.tv_add_follow, "field 'mTvAddFollow'", TextView.class);
        addFollowClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Bound with findRequiredView and no type argument, so the result is stored as a plain
        // View and any view class under this id is accepted.
        target.mNewsAdRoot = Utils.findRequiredView(source, R.id.news_ad_root, "field 'mNewsAdRoot'");
        target.mLlyComment = Utils.findRequiredView(source, R.id.lly_comment, "field 'mLlyComment'");
        target.mLlySimilarNews = Utils.findRequiredView(source, R.id.lly_similar_news, "field 'mLlySimilarNews'");
        target.mRvSimilarNews = Utils.findRequiredViewAsType(source, R.id.recycler_similar_news, "field 'mRvSimilarNews'", RecyclerView.class);
        target.mTvFollowUp = Utils.findRequiredViewAsType(source, R.id.tv_follow_up, "field 'mTvFollowUp'", TextView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
        target.sdv_avatar_title = Utils.findRequiredViewAsType(source, R.id.sdv_avatar_title, "field 'sdv_avatar_title'", ImageView.class);
        target.sdv_avatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdv_avatar'", ImageView.class);
        target.mFrameAppbar = Utils.findRequiredViewAsType(source, R.id.frame_appbar, "field 'mFrameAppbar'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.fly_user_info, "field 'mFlyUserInfo' and method 'onClick'");
        target.mFlyUserInfo = Utils.castView(view, R.id.fly_user_info, "field 'mFlyUserInfo'", FrameLayout.class);
        userInfoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The lookup uses the layout id, not the field name, and the result is stored without a
        // cast, so the field must accept a plain View.
        view = Utils.findRequiredView(source, R.id.loading_view, "field 'mFlyEmptyView' and method 'onClick'");
        target.mFlyEmptyView = view;
        emptyViewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Lookups search the whole source tree by id, so message_icon and message_info only need
        // to exist somewhere under source, not inside loading_view.
        target.mIvEmptyIcon = Utils.findRequiredViewAsType(source, R.id.message_icon, "field 'mIvEmptyIcon'", ImageView.class);
        target.mTvEmptyInfo = Utils.findRequiredViewAsType(source, R.id.message_info, "field 'mTvEmptyInfo'", TextView.class);
        target.mFlyEmptyTitleRoot = Utils.findRequiredViewAsType(source, R.id.fly_empty_title_root, "field 'mFlyEmptyTitleRoot'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.circle_progress, "field 'mCircleProgress' and method 'onClick'");
        target.mCircleProgress = Utils.castView(view, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
        circleProgressClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The views bound from here to the end of the typed section get fields only, no listener,
        // so unbind just nulls them.
        target.mFlyRedPaper = Utils.findRequiredViewAsType(source, R.id.fly_redpaper, "field 'mFlyRedPaper'", FrameLayout.class);
        target.mLineTitleBar = Utils.findRequiredView(source, R.id.line_title_bar, "field 'mLineTitleBar'");
        target.mShimmerLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'mShimmerLayout'", ShimmerLayout.class);
        target.mAdsContent = Utils.findRequiredViewAsType(source, R.id.content_ads_container, "field 'mAdsContent'", FrameLayout.class);
        target.mImgAds = Utils.findRequiredViewAsType(source, R.id.sdv_ad_image, "field 'mImgAds'", ImageView.class);
        target.mTxtAdTitle = Utils.findRequiredViewAsType(source, R.id.txt_content_ad_title, "field 'mTxtAdTitle'", TextView.class);
        target.mTxtAdsType = Utils.findRequiredViewAsType(source, R.id.txt_content_ads_type, "field 'mTxtAdsType'", TextView.class);
        // From here on views are looked up only to receive clicks. The description names just the
        // method and no activity field is set, so the click-holder field is the only reference
        // unbind can use.
        view = Utils.findRequiredView(source, R.id.fly_back, "method 'onClick'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
        shareClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
        commentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.frame_comment, "method 'onClick'");
        frameCommentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_scroll, "method 'onClick'");
        linearScrollClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.fly_article_dislike, "method 'onClick'");
        articleDislikeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_transparent, "method 'onClick'");
        transparentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Each id gets its own listener even though all forward to the same method, because a
        // listener is attached per view.
        view = Utils.findRequiredView(source, R.id.fly_comment, "method 'onClick'");
        fragmentCommentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.fly_empty_back, "method 'onClick'");
        emptyBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Last of the 25 click bindings. Adding a click target means a new field above, a block
        // like this one, and a matching clear-and-null pair in unbind.
        view = Utils.findRequiredView(source, R.id.iv_close_redpaper, "method 'onClick'");
        closeRedpaperClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the field can be cleared before the activity's fields, while the
        // rest of the method still reaches the activity.
        NewsDetailActivity target = this.target;
        // The null field is the only record of a previous unbind; there is no separate flag.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all 56 activity fields the constructor set, including those filled through the
        // untyped lookup. The view tree can then be reclaimed even if the activity object outlives
        // it, and any activity code reading these fields afterwards sees null.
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
        target.mIvLike = null;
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
        target.mLineTitleBar = null;
        target.mShimmerLayout = null;
        target.mAdsContent = null;
        target.mImgAds = null;
        target.mTxtAdTitle = null;
        target.mTxtAdsType = null;

        // Each listener captures the activity, so removing it breaks the link from the view to the
        // activity. Nulling the field then stops this binding from pinning the view. The click
        // fields are non-null here because the constructor either assigns all 25 or throws before
        // the object exists.
        picViewPagerClickView.setOnClickListener(null);
        picViewPagerClickView = null;
        noteToolbarClickView.setOnClickListener(null);
        noteToolbarClickView = null;
        collectClickView.setOnClickListener(null);
        collectClickView = null;
        likeClickView.setOnClickListener(null);
        likeClickView = null;
        cardviewTieClickView.setOnClickListener(null);
        cardviewTieClickView = null;
        commentLayoutClickView.setOnClickListener(null);
        commentLayoutClickView = null;
        emojiClickView.setOnClickListener(null);
        emojiClickView = null;
        sendClickView.setOnClickListener(null);
        sendClickView = null;
        emojiShowClickView.setOnClickListener(null);
        emojiShowClickView = null;
        articleLikeClickView.setOnClickListener(null);
        articleLikeClickView = null;
        linearMoreClickView.setOnClickListener(null);
        linearMoreClickView = null;
        addFollowClickView.setOnClickListener(null);
        addFollowClickView = null;
        userInfoClickView.setOnClickListener(null);
        userInfoClickView = null;
        emptyViewClickView.setOnClickListener(null);
        emptyViewClickView = null;
        circleProgressClickView.setOnClickListener(null);
        circleProgressClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
        shareClickView.setOnClickListener(null);
        shareClickView = null;
        commentClickView.setOnClickListener(null);
        commentClickView = null;
        frameCommentClickView.setOnClickListener(null);
        frameCommentClickView = null;
        linearScrollClickView.setOnClickListener(null);
        linearScrollClickView = null;
        articleDislikeClickView.setOnClickListener(null);
        articleDislikeClickView = null;
        transparentClickView.setOnClickListener(null);
        transparentClickView = null;
        fragmentCommentClickView.setOnClickListener(null);
        fragmentCommentClickView = null;
        emptyBackClickView.setOnClickListener(null);
        emptyBackClickView = null;
        closeRedpaperClickView.setOnClickListener(null);
        closeRedpaperClickView = null;
    }
}
