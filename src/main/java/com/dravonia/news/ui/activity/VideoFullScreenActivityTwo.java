/*
 * Shows one video news item. A FullScreenVideo player created at runtime sits above an intro, a
 * short hot-comment list, related news and a bottom bar. The layout switches between a full-screen
 * and a small ConstraintSet through an animated ChangeBounds transition. a(Bundle) fills the
 * item's fields from the launch extras. c() builds the player, the transition, the emoji input and
 * the comment list. initView picks the screen mode and sends the presenter's load requests, and
 * their answers come back through the NewsDetailView callbacks further down. Several actions
 * disable their buttons and flip icons at once, then settle when the matching callback arrives.
 * onResume and onPause send reading records that carry the seconds spent between them.
 */
package com.dravonia.news.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.ChangeBounds;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.obsessive.library.c.d;
import com.github.obsessive.library.c.e;
import com.google.gson.Gson;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.dravonia.news.R;
import com.dravonia.news.bean.AccreditInfo;
import com.dravonia.news.bean.Comment;
import com.dravonia.news.bean.CommentInfo;
import com.dravonia.news.bean.ImageInfo;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.News;
import com.dravonia.news.bean.NewsDesc;
import com.dravonia.news.bean.NewsDetail;
import com.dravonia.news.bean.NewsExpand;
import com.dravonia.news.bean.ReportContent;
import com.dravonia.news.bean.ShareInfo;
import com.dravonia.news.bean.manager.NewsManager;
import com.dravonia.news.callback.NewsDetailView;
import com.dravonia.news.emoji.CircleIndicator;
import com.dravonia.news.emoji.EmojiPagerAdapter;
import com.dravonia.news.emoji.EmojiPanel;
import com.dravonia.news.event.NewsCommentUpdateEvent;
import com.dravonia.news.event.NewsUpdateEvent;
import com.dravonia.news.presenter.NewsDetailPresenter;
import com.dravonia.news.ui.adapter.CommentArticleAdapter;
import com.dravonia.news.ui.adapter.SimilarNewsAdapter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;
import com.dravonia.news.ui.dialog.ConfirmDialog;
import com.dravonia.news.ui.dialog.RedEnvelopeCloseDialog;
import com.dravonia.news.ui.dialog.ShareDialog;
import com.dravonia.news.ui.dialog.UnBindPhoneDialog;
import com.dravonia.news.ui.fragment.StarFragment;
import com.dravonia.news.utils.AnimationUtils2;
import com.dravonia.news.utils.AppPreferences;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.GlideImageLoader;
import com.dravonia.news.utils.HeadImageUtils;
import com.dravonia.news.utils.LoginUtils;
import com.dravonia.news.utils.ObjectUtils;
import com.dravonia.news.utils.ShareUrlUtils;
import com.dravonia.news.utils.SoftKeyboardObserver;
import com.dravonia.news.utils.StatusBarUtils;
import com.dravonia.news.utils.SwitchManager;
import com.dravonia.news.utils.ToastUtils;
import com.dravonia.news.widget.ExpandTextView;
import com.dravonia.news.widget.SmartToast;
import com.dravonia.news.widget.circleprogressview.CircleProgressView;
import com.dravonia.news.widget.video.FullScreenVideo;
import com.tencent.tauth.Tencent;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频播放页面
 */

public class VideoFullScreenActivityTwo extends BaseSwipeBackActivity<NewsDetailView, NewsDetailPresenter<NewsDetailView>> implements
        com.scwang.smartrefresh.layout.listener.OnLoadmoreListener,
        OnRefreshListener, NewsDetailView, ConfirmDialog.ConfirmListener {

    /**
     * Simple class name, passed as the first argument to e.d in showExpand when the stored expand
     * string has not changed.
     */
    private final static String ACTIVITY_TAG = VideoFullScreenActivityTwo.class.getSimpleName();

    @BindView(R.id.note_toolbar)
    Toolbar note_toolbar;

    /**
     * 约束布局
     **/
    @BindView(R.id.constrainLayout)
    ConstraintLayout constrainLayout;

    /**
     * Receives the joined text of every "p" or "content" entry decoded from the detail's
     * content_json, or an empty string when there is none.
     */
    @BindView(R.id.tv_content_introduce)
    TextView tv_content_introduce;  //简介
    @BindView(R.id.sdv_avatar)
    ImageView sdv_avatar;
    @BindView(R.id.tv_author_source)
    TextView tv_author_source;  //原创或来源
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_tip2)
    TextView tv_tip2;
    @BindView(R.id.linear_video_introduce)
    LinearLayout linear_video_introduce;
    @BindView(R.id.linear_top_intro)
    LinearLayout linear_top_intro;
    /**
     * Holds the decoded title. The intro toggle expands and shrinks it. showNewsDetail compares
     * its text with the description to decide whether it is shown at all.
     */
    @BindView(R.id.tv_expand)
    ExpandTextView tv_expand;

    @BindView(R.id.tv_play_times)
    TextView tv_play_times;
    @BindView(R.id.linear_more)
    LinearLayout linear_more;
    /**
     * Comment input. Its trimmed text drives both the selected and the enabled state of tv_send,
     * and onClick reads that selected state before sending.
     */
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.frame_author)
    FrameLayout frame_author;
    @BindView(R.id.line_title_bar)
    View mLineTitleBar;
    @BindView(R.id.tv_send)
    TextView tv_send;
    /**
     * Full comment input row. It is swapped with the collapsed cardview bar: composing hides
     * cardview and shows this row, and tapping view_transparent reverses that.
     */
    @BindView(R.id.rela_cmment)
    LinearLayout rela_cmment;
    /**
     * Emoji panel. Its visibility is tied to iv_emoji_show's selected state, and the keyboard-hide
     * callback applies that state 100 ms later.
     */
    @BindView(R.id.rela_face_layout)
    LinearLayout rela_face_layout;
    /**
     * Red-packet task progress. An event starts its animation, and the circle_progress click reads
     * its finished and opened flags to choose between opening the packet, showing a toast or
     * showing a dialog.
     */
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgress;
    @BindView(R.id.iv_emoji)
    ImageView iv_emoji;
    @BindView(R.id.iv_emoji_show)
    ImageView iv_emoji_show;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nested_scroll_view;
    @BindView(R.id.iv_tool_back)
    ImageView iv_tool_back;

    /**
     * Bottom input area. The keyboard listener lifts it by the keyboard height and resets it to 0
     * when the keyboard hides.
     */
    @BindView(R.id.fly_bottom)
    View mFlyBottom;
    @BindView(R.id.fly_empty_title_root)
    FrameLayout mFlyEmptyTitleRoot;
    @BindView(R.id.fly_red_paper)
    FrameLayout mFlyRedPaper;

    @BindView(R.id.iv_show_tag)
    ImageView iv_show_tag;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Shares the comments list below, so every change to comments has to be followed by a notify
     * call on this adapter.
     */
    private CommentArticleAdapter commentAdapter;
    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.rela_show_tag)
    View mLayoutShowTag;
    @BindView(R.id.recycler_comment)
    RecyclerView recycler_comment;

    @BindView(R.id.iv_collect)
    ImageView mIvCollect;           //收藏按钮
    @BindView(R.id.iv_like)
    ImageView mIvLike;              //喜欢按钮

    /**
     * Hot-comment container. It is hidden when there are no comments or the load fails, and shown
     * again when a new comment is posted.
     */
    @BindView(R.id.frame_comment)
    View mLlyComment;               //热评容器
    @BindView(R.id.rv_similar_news)
    RecyclerView mRvSimilarNews;    //相似新闻
    @BindView(R.id.cardview)
    CardView cardview;
    //底部工具栏 follow
    @BindView(R.id.tv_add_follow)
    TextView mTvAddFollow;
    @BindView(R.id.tv_follow_up)
    TextView mTvFollowUp;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;

    //空布局视图
    @BindView(R.id.fly_empty_view)
    View mFlyEmptyView;
    @BindView(R.id.iv_empty_icon)
    ImageView mIvEmptyIcon;
    @BindView(R.id.tv_empty_info)
    TextView mTvEmptyInfo;

    //列表外文章点赞
    @BindView(R.id.fly_article_like)
    FrameLayout mFlyArticleLike;
    @BindView(R.id.iv_article_like)
    ImageView mIvArticleLike;
    @BindView(R.id.tv_article_like)
    TextView mTvArticleLike;

    @BindView(R.id.news_ad_root)
    View mNewsAdRoot;

    @BindView(R.id.view_similar_news)
    View mLlySimilarNews;

    @BindView(R.id.shimmer)
    ShimmerLayout mShimmerLayout;

    @BindView(R.id.video_player_container)
    FrameLayout mVideoPlayerContainer;
    /**
     * Created lazily and shared by the red-paper close button and the unfinished-task branch of
     * circle_progress. The first path to create it installs the listener, and the award type is
     * set again before each show.
     */
    private RedEnvelopeCloseDialog redEnvelopeDialog;

    /**
     * Created in c() and added to mVideoPlayerContainer, then released and set to null in
     * onDestroy. Many methods check it for null before use.
     */
    FullScreenVideo videoPlayer;
    /**
     * Backing list for commentAdapter. showCommentInfo replaces it with at most five entries, and
     * showCommentReply inserts new comments at index 0.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    /**
     * Collect state as last confirmed by the server. setCollected and a successful
     * showActionResult write it, and toggleCollect reads it to choose between collect and
     * uncollect.
     */
    private boolean collected;
    /**
     * Value stored by showBehaviorReport for action 1. onPause parses it as an int for the leave
     * report and then resets it to "0".
     */
    private String pendingReplyId = "0";

    /**
     * Values from the launch extras. Missing keys give 0 or null, so newsLink and newsTitle can be
     * null after a(Bundle) even though they start as "".
     */
    private String newsLink = "";
    private long newsCid = 0;
    private String newsTitle = "";
    private long authorId = 0;
    private int commentCount = 0;
    private int sId;
    /**
     * Label type sent in every reading report and used for NewsManager lookups. a(Bundle) falls
     * back to 1 when the extra is absent.
     */
    private int labelTypeValue = 0;
    private ArrayList<ImageInfo> coverImages;
    /**
     * Current screen mode. It starts from NEWS_VIDEO (default true) and is updated by
     * enterFullScreen and exitFullScreen. It selects the status-bar mode and which collect button
     * gets animated.
     */
    private boolean isFullScreen = true;
    private ShareDialog shareDialog;
    private WbShareHandler weiboShareHandler;
    private ShareInfo shareInfo;
    private int fileSeed;
    private String pubTime;
    private String author;
    private boolean isStar;
    private String summary;
    private AccreditInfo accreditInfo;
    /**
     * Playback position in milliseconds, saved in onPause and used as the seek point when onResume
     * restarts a paused player.
     */
    private long playPosition;
    private SoftKeyboardObserver keyBoardHelper;
    /**
     * Seconds since the epoch at the last onResume. onPause subtracts it to get the reading time,
     * for example 1090 - 1000 = 90 seconds.
     */
    private long resumeTime;
    private String labelId;
    /**
     * Shared ChangeBounds transition used by both screen-mode switches. Its listener hides and
     * shows the player's top bar.
     */
    private Transition contentTransition;
    /**
     * fullScreenConstraints is cloned from the inflated layout and smallScreenConstraints from the
     * small layout resource. Both are built in c(), so initView's mode switch needs c() to have
     * run first.
     */
    ConstraintSet fullScreenConstraints, smallScreenConstraints;
    /**
     * False while the empty or error view is shown. onBackPressed then uses a plain finish instead
     * of the shared-element exit, and showNewsDetail sets it back to true when that view is
     * hidden.
     */
    private boolean isNormalState = true;
    /**
     * Set only when the NEWS_IS_TITLE extra equals 2. It forces the expandable title and its
     * toggle to stay hidden.
     */
    private boolean isTitleStyle = false;

    @Override
    protected NewsDetailPresenter createPresenter() {
        return new NewsDetailPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Collect state and like and comment counts are requested again on every resume, so
        // changes made on other screens appear when the user returns.
        presenter.checkCollected(newsCid);
        presenter.loadArticleExtData(newsCid);
        // Restores the status-bar mode for the current screen mode, which a dialog or another
        // screen may have changed.
        dismiss();

        // Only a paused player is restarted. It seeks to the position saved by onPause, for
        // example 42000 ms, before startPlayLogic.
        if (videoPlayer != null && videoPlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PAUSE) {
            videoPlayer.setSeekOnStart(playPosition);
            videoPlayer.startPlayLogic();
        }

        resumeTime = System.currentTimeMillis() / 1000;
        // Resume report with reading time 0 and action 1. Its counterpart in onPause sends action
        // 2 with the elapsed seconds.
        String report = buildReportJson(labelTypeValue, 0);
        presenter.reportUserBehavior(1, newsCid, 0, report);
    }

    @Override
    protected void initView() {
        // Applies the initial screen mode through the same animated switch used later, then tells
        // the player the mode.
        if (isFullScreen) {
            enterFullScreen();
            if (videoPlayer != null) {
                videoPlayer.setisFullScreen(true);
                com.github.obsessive.library.c.b.a(true, videoPlayer.getmRlyTop());
            }
        } else {
            exitFullScreen();
            if (videoPlayer != null) {
                videoPlayer.setisFullScreen(false);
                com.github.obsessive.library.c.b.a(false, videoPlayer.getmRlyTop());
            }
        }
        // Sends the load requests for this item. The answers arrive through the NewsDetailView
        // methods below, each of which updates its own part of the screen.
        if (presenter != null) {
            presenter.loadNewsDetail(newsLink, newsCid);
            presenter.loadHotComments(newsCid);
            presenter.checkArticleLiked(newsCid);
            // Related news is requested only when the launcher passed a label id.
            if (labelId != null) {
                presenter.loadRelatedNews(labelId);
            }
            presenter.loadAuthorPhoto(authorId);
            presenter.checkAttentionUser(authorId);
            // sId and newsCid are turned into strings by concatenation, for example "" + 3 gives
            // "3".
            presenter.accreditHongbao("" + sId, "" + newsCid);
        }
    }

    /**
     * Starts playback once: the isStartCommond check stops a second showNewsDetail from restarting
     * the player. An empty detail switches to the lost-video view through refresh().
     */
    private void playVideo(NewsDetail newsDetail) {
        if (!ObjectUtils.isEmpty(newsDetail) && videoPlayer != null) {
            if (!videoPlayer.isStartCommond()) {
                videoPlayer.setViewClickCallBack(bottomClickCallback);
                videoPlayer.startPlayVideo(newsDetail);
            }
        } else {
            refresh();
        }
    }

    @Override
    protected void a(Bundle bundle) {
        shareInfo = new ShareInfo();
        if (bundle != null) {
            newsCid = bundle.getLong("NEWS_CID");
            newsLink = bundle.getString("NEWS_LINK");
            newsTitle = bundle.getString("NEWS_TITLE");
            authorId = bundle.getLong("NEWS_AUTHORID");
            labelTypeValue = bundle.getInt("NEWS_LABELTYPE", 1);
            isFullScreen = bundle.getBoolean("NEWS_VIDEO", true);
            sId = bundle.getInt("NEW_S_ID");
            coverImages = (ArrayList<ImageInfo>) bundle.getSerializable("NEWS_COVER");
            fileSeed = bundle.getInt("NEWS_FILESEED");
            pubTime = bundle.getString("NEWS_PUBTIME");
            author = bundle.getString("NEWS_AUTHOR");
            labelId = bundle.getString("NEWS_LABLE_ID");
            isStar = bundle.getBoolean("NEWS_IS_STAR", false);

            // The key is only present when the launcher had a non-null value, so without it
            // isTitleStyle keeps its false default.
            if (bundle.containsKey("NEWS_IS_TITLE")) {
                isTitleStyle = (bundle.getInt("NEWS_IS_TITLE") == 2) ? true : false;
            }

            if (bundle.containsKey("MEWS_SUMMERY")) {
                summary = bundle.getString("MEWS_SUMMERY");
            }
            shareInfo.init(coverImages, author, authorId, fileSeed, newsTitle, pubTime, newsCid, sId, summary);
        }
    }

    @Override
    protected int a() {
        // The full-screen layout is the one inflated; c() clones the small layout from its own
        // resource.
        return R.layout.activity_video_full_screen_full;
    }

    @Override
    protected void a(com.github.obsessive.library.a.a event) {
        int eventCode = event.getEventCode();
        if (eventCode == 3000) {
            toggleCollect();
        } else if (eventCode == 3003) {
            toggleCollect();
        } else if (eventCode == 1012) {
            presenter.loadHotComments(newsCid);
            presenter.checkArticleLiked(newsCid);
        } else if (eventCode == 6000) {
            refresh();
        } else if (eventCode == 6001) {
            supportStartPostponedEnterTransition();
        } else if (eventCode == 6002) {
            // The progress runs to 100 over the video length plus 5000 ms, for example 60000 ms
            // gives 65000 ms. The two checks stop a repeated event from restarting a running or
            // finished task.
            long videoTotalTime = GSYVideoManager.instance().getMediaPlayer().getDuration();
            if (!mCircleProgress.hasFinishTask() && !mCircleProgress.isProgressRuning()) {
                mCircleProgress.setValueAnimated(100, videoTotalTime + 5000);
            }
        } else if (eventCode == 3100) {
            // The payload is cast to boolean. A false payload leaves both follow buttons as they
            // are.
            if ((boolean) event.getData()) {
                if (videoPlayer != null) {
                    videoPlayer.setFollowState(true);
                }
                mTvAddFollow.setSelected(true);
                mTvAddFollow.setText(getResources().getText(R.string.detail_followed));
            }
        } else if (eventCode == 3101) {
            if ((boolean) event.getData()) {
                if (videoPlayer != null) {
                    videoPlayer.setFollowState(false);
                }
                mTvAddFollow.setSelected(false);
                mTvAddFollow.setText(getResources().getText(R.string.detail_follow));
            }
        } else if (eventCode == 2001) {
            presenter.accreditHongbao("" + sId, "" + newsCid);
        }
    }

    @Override
    protected View b() {
        return null;
    }

    @Override
    protected void c() {
        contentTransition = new ChangeBounds();
        setupTransitionListener();
        // Anticipate-overshoot with tension 1 over 1000 ms, so views pull back slightly, overshoot
        // and settle when the mode switches.
        contentTransition.setInterpolator(new AnticipateOvershootInterpolator(1f));
        contentTransition.setDuration(1000L);
        fullScreenConstraints = new ConstraintSet();
        // Cloned before any applyTo, so this set captures the full-screen positions of the
        // inflated layout and exitFullScreen can switch back to them.
        fullScreenConstraints.clone(constrainLayout);
        smallScreenConstraints = new ConstraintSet();
        smallScreenConstraints.clone(this, R.layout.activity_video_full_screen_small);

        mLineTitleBar.setVisibility(View.GONE);
        mSwipeBackHelper.setSwipeBackEnable(false);

        mIvLike.setEnabled(true);
        mIvLike.setVisibility(View.VISIBLE);

        // The red paper is shown only when the remote switch and the stored preference are both
        // on. Confirming the close dialog clears that preference.
        if (SwitchManager.getInstance().isShowReadingAword() && AppPreferences.getInstance().isReadingAwardShown()) {
            mFlyRedPaper.setVisibility(View.VISIBLE);
        } else {
            mFlyRedPaper.setVisibility(View.GONE);
        }

        // The player is created here rather than inflated, and mVideoPlayerContainer is its only
        // parent until onDestroy removes it.
        videoPlayer = new FullScreenVideo(mContext);
        mVideoPlayerContainer.addView(videoPlayer);

        com.github.obsessive.library.c.b.a(!isStar, videoPlayer.getmLlyCollectBtn());
        com.github.obsessive.library.c.b.a(!isStar, mIvCollect);

        tv_tip2.setVisibility(View.GONE);
        //设置添加展开收起后摘要的颜色与大小
        tv_expand.setTextColor(Color.BLACK);
        tv_expand.setTextSize(DeviceUtils.dpToPx(mContext, 9));
        tv_expand.setTextMaxLine(1);

        iv_tool_back.setImageResource(R.mipmap.back_white);
        weiboShareHandler = ShareDialog.createWeiboHandler(VideoFullScreenActivityTwo.this);

        // VIDEOFULLSCREEN mode is given to the adapter, which shares the comments list with this
        // activity.
        commentAdapter = new CommentArticleAdapter(comments, CommentArticleAdapter.DisplayMode.VIDEOFULLSCREEN);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recycler_comment.setLayoutManager(mLayoutManager);
        recycler_comment.setAdapter(commentAdapter);
        recycler_comment.setHasFixedSize(true);
        recycler_comment.setFocusable(false);
        // Change animations are off so in-place updates from showCommentLikeResult redraw without a
        // cross-fade.
        disableItemAnimation(recycler_comment);

        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.sdv_comment_author:
                        // Opens the profile of the tapped comment's author, after checking that
                        // the row still has an item.
                        if (adapter instanceof CommentArticleAdapter && ((CommentArticleAdapter) adapter).getItem(position) != null) {
                            final Comment comment = ((CommentArticleAdapter) adapter).getItem(position);
                            long user_idx = comment.getUser_idx();
                            PersonalCenterActivity.start(VideoFullScreenActivityTwo.this, user_idx);
                        }
                        break;
                    case R.id.linear_zan:       // 点赞
                        if (LoginUtils.checkLoginWithCallback(VideoFullScreenActivityTwo.this, true, VideoFullScreenActivityTwo.this)) {
                            // The current like flag picks which request is sent. The list itself
                            // changes only when showCommentLikeResult reports back.
                            Comment comment = comments.get(position);
                            if (comment.isLike()) {
                                presenter.cancelLikeComment(comment.getCm_id());
                            } else {
                                presenter.likeComment(comment.getCm_id());
                            }
                        }
                        break;
                    case R.id.tv_reply://点击进入评论
                        // The tag must be the row's Comment. The reply screen receives the current
                        // collected flag along with this item's title, link and source id.
                        if (view.getTag() != null && view.getTag() instanceof Comment) {
                            final Comment comment = (Comment) view.getTag();
                            CommentReplyActivity.start(VideoFullScreenActivityTwo.this, comment, collected, newsTitle, newsLink, sId);
                        }
                        break;
                }
            }
        });

        commentAdapter.setReplyListener(new CommentArticleAdapter.ReplyClickListener() {
            @Override
            public void onReplyClick(BaseViewHolder baseViewHolder, View view, Comment comment) {
                // The view tag is an index into the row comment's son-comment list, and that
                // child's author profile is opened.
                if (commentAdapter instanceof CommentArticleAdapter && commentAdapter.getItem(baseViewHolder.getAdapterPosition()) != null) {
                    if (view.getTag() != null && view.getTag() instanceof Integer) {
                        Comment fullComment = commentAdapter.getItem(baseViewHolder.getAdapterPosition());
                        List<Comment> sonComments = fullComment.getSonComment();
                        long user_idx = sonComments.get((int) view.getTag()).getUser_idx();
                        PersonalCenterActivity.start(VideoFullScreenActivityTwo.this, user_idx);
                    }
                }
            }
        });

        setupEmojiInput();

        note_toolbar.setVisibility(View.GONE);
    }

    /**
     * Sets add, change, move and remove durations to 0 and turns change animations off. The cast
     * needs the list's animator to be a SimpleItemAnimator, which the default animator is.
     */
    private void disableItemAnimation(RecyclerView recyclerView) {
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * 初始化表情输入
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupEmojiInput() {
        // The panel writes chosen emoji into edit. Its pages feed the ViewPager, and the indicator
        // follows the pager.
        EmojiPanel mPanel = new EmojiPanel(0, mContext, edit);
        EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter(mPanel.createPages());
        viewPager.setAdapter(emojiPagerAdapter);
        circleIndicator.setViewPager(viewPager);

        // Starting state: the collapsed cardview bar is shown and the full input row is hidden.
        rela_cmment.setVisibility(View.GONE);
        cardview.setVisibility(View.VISIBLE);

        // On finger up it closes an open emoji panel and clears the emoji toggle. Returning false
        // lets the EditText still handle the touch itself, such as placing the cursor.
        edit.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (rela_face_layout.isShown()) {
                    rela_face_layout.setVisibility(View.GONE);
                    iv_emoji_show.setSelected(false);
                }
                edit.requestFocus();
                d.a(mContext, edit);
            }
            return false;
        });

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button turns selected and enabled only for non-blank text, so "   "
                // keeps it off.
                String content = edit.getText().toString().trim();
                tv_send.setSelected(!TextUtils.isEmpty(content));
                tv_send.setEnabled(!TextUtils.isEmpty(content));
            }
        });

        setupKeyBoardListener();
    }

    private void setupKeyBoardListener() {
        // The keyboard observer is attached only once. onDestroy detaches it.
        if (keyBoardHelper == null) {
            keyBoardHelper = SoftKeyboardObserver.attach((Activity) mContext);
            keyBoardHelper.setKeyboardListener(new SoftKeyboardObserver.KeyboardListener() {
                private int keyboardBottom = 0;

                @Override
                public void keyBoardShow(int bottom) {
                    // Lifts the bottom area by the reported keyboard height, for example 800 px
                    // becomes a translation of -800.
                    mFlyBottom.setTranslationY(-bottom);
                }

                @Override
                public void keyBoardHide(int bottom) {
                    // Resets the lift. 100 ms later the emoji panel is shown if the emoji toggle
                    // is selected, otherwise hidden, so switching from keyboard to panel ends with
                    // the panel in place.
                    keyboardBottom = bottom;
                    mFlyBottom.setTranslationY(0);
                    if (iv_emoji_show.isSelected()) {
                        rela_face_layout.postDelayed(() -> rela_face_layout.setVisibility(View.VISIBLE), 100);
                    } else {
                        rela_face_layout.postDelayed(() -> rela_face_layout.setVisibility(View.GONE), 100);
                    }
                }
            });
        }
    }

    @OnClick({R.id.tv_send, R.id.iv_emoji, R.id.iv_emoji_show, R.id.iv_commont, R.id.frame_comment, R.id.linear_more, R.id.view_transparent,
            R.id.iv_show_tag, R.id.rela_show_tag, R.id.cardview_tie, R.id.loading_view, R.id.tv_add_follow, R.id.fly_empty_back,
            R.id.iv_tool_back, R.id.iv_like, R.id.tv_comment, R.id.iv_collect, R.id.iv_share, R.id.fly_article_dislike,
            R.id.fly_article_like, R.id.circle_progress, R.id.iv_close_redpaper, R.id.sdv_avatar})
    public void onClick(View view) {
        // One handler for every id in the annotation. Most actions first pass a login check, and
        // several disable their control until the presenter's answer comes back.
        switch (view.getId()) {
            case R.id.sdv_avatar://用户头像
                if (authorId != 0) {
                    PersonalCenterActivity.start(this, authorId);
                } else {
                    showMessage("用户不存在");
                }
                break;
            //发送评论
            case R.id.tv_send:
                if (LoginUtils.checkLoginWithCallback(mContext, true, this)) {
                    // tv_send's selected state mirrors non-blank input, so an empty edit box sends
                    // nothing.
                    if (tv_send.isSelected()) {
                        if (newsCid > 0) {
                            String content = edit.getText().toString();

                            // The limit applies to the URL-encoded length. A Chinese character in
                            // UTF-8 encodes to 9 characters, so about 556 such characters pass
                            // 5000.
                            String encode = URLEncoder.encode(content);
                            boolean tooLong = false;
                            if (!TextUtils.isEmpty(content) && encode.length() > 5000) {
                                tooLong = true;
                            }
                            if (tooLong) {
                                ConfirmDialog.newInstance("", mContext.getString(R.string.comment_too_length),
                                        mContext.getString(R.string.cancel), mContext.getString(R.string.affirm)).show(getSupportFragmentManager(), "comment_too_length");
                                // Leaving the switch here skips setText(""), so text that is too
                                // long stays in the box for editing.
                                break;
                            } else if (!TextUtils.isEmpty(content) && content.length() > 0) {
                                // Parent id 0 posts a top-level comment. The result comes back
                                // through showCommentReply.
                                presenter.addComment(newsCid, 0, content);
                                d.a(this);
                            }

                        }
                        // The box is cleared after any send attempt that is not too long,
                        // including when newsCid is 0 and nothing was sent.
                        edit.setText("");
                    }
                }
                break;
            case R.id.view_transparent:
                // Only acts while the input row is open. After 100 ms it collapses back to the
                // cardview bar and resets the bottom lift.
                if (rela_cmment.isShown()) {
                    iv_emoji_show.setSelected(false);
                    d.a(this);
                    rela_face_layout.postDelayed(() -> {
                        cardview.setVisibility(View.VISIBLE);
                        rela_face_layout.setVisibility(View.GONE);
                        rela_cmment.setVisibility(View.GONE);
                        mFlyBottom.setTranslationY(0);
                    }, 100);
                }
                break;
            case R.id.iv_emoji_show:
                // With the panel open it switches to keyboard input. Otherwise it marks the toggle
                // selected and shows the panel 100 ms later, after resetting the lift.
                if (rela_face_layout.isShown()) {
                    iv_emoji_show.setSelected(false);
                    cardview.setVisibility(View.GONE);
                    rela_face_layout.setVisibility(View.GONE);
                    rela_cmment.setVisibility(View.VISIBLE);
                    d.a(mContext, edit);
                    edit.requestFocus();
                } else {
                    iv_emoji_show.setSelected(true);
                    cardview.setVisibility(View.GONE);
                    d.a(this);
                    rela_face_layout.postDelayed(() -> {
                        mFlyBottom.setTranslationY(0);
                        rela_face_layout.setVisibility(View.VISIBLE);
                    }, 100);
                }
                break;
            case R.id.iv_emoji:
                // Opens the input row with the emoji panel already visible.
                if (LoginUtils.checkLoginOrPrompt(this, true)) {
                    cardview.setVisibility(View.GONE);
                    rela_face_layout.setVisibility(View.VISIBLE);
                    rela_cmment.setVisibility(View.VISIBLE);
                    edit.requestFocus();
                    d.a(this);
                }
                break;
            //评论区域
            case R.id.iv_commont:
                // fling(0) stops any running fling before jumping. The target is author frame
                // height + intro height + 50 dp, for example 200 + 300 + 150 px at 3x density =
                // 650.
                nested_scroll_view.fling(0);
                int commentAreaY = frame_author.getHeight() + linear_top_intro.getHeight() + DeviceUtils.dpToPx(mContext, 50f);
                nested_scroll_view.scrollTo(0, commentAreaY);
                break;
            case R.id.tv_add_follow:
                if (LoginUtils.checkLoginWithCallback(this, true, this)) {
                    // Both follow buttons are disabled while the request runs. showFollowState
                    // re-enables mTvAddFollow.
                    videoPlayer.getmTvFollow().setEnabled(false);
                    if (presenter != null) {
                        mTvAddFollow.setEnabled(false);
                        // Passes the current selected state, so the same button both follows and
                        // unfollows. It stays disabled until showFollowState re-enables it.
                        presenter.toggleFollow(mTvAddFollow.isSelected(), authorId);
                    }
                }
                break;
            case R.id.loading_view:
                // Retry reloads detail, hot comments, like state and author photo. Related news,
                // follow state and the red-packet token are not requested again.
                if (NetworkUtils.isAvailable(this)) {
                    if (presenter != null) {
                        presenter.loadNewsDetail(newsLink, newsCid);
                        presenter.loadHotComments(newsCid);
                        presenter.checkArticleLiked(newsCid);
                        presenter.loadAuthorPhoto(authorId);
                    }
                } else {
                    showMessage(getString(R.string.network_error));
                }
                break;
            case R.id.cardview_tie:
            case R.id.linear_more:
                // Extras for the all-comments screen. They reuse the keys read by a(Bundle), plus
                // the collected flag and the current comment count.
                Bundle bundle = new Bundle();
                bundle.putBoolean("PARAMS_COLLECTED", collected);
                bundle.putSerializable("NEWS_CID", newsCid);
                bundle.putSerializable("NEWS_TITLE", newsTitle);
                bundle.putSerializable("NEWS_LINK", newsLink);
                bundle.putSerializable("NEWS_AUTHORID", authorId);
                bundle.putSerializable("NEWS_COMMENTNUM", commentCount);
                bundle.putSerializable("NEW_S_ID", sId);
                bundle.putString("source", StarFragment.TAG);
                openActivity(AllCommentsActivity.class, bundle);
                break;
            case R.id.iv_show_tag://展示简介
            case R.id.rela_show_tag://展示简介

                // Toggles the intro: the expanded state hides the intro block and shrinks the
                // title, otherwise the reverse, and the arrow icon is swapped to match.
                if (tv_expand.isExpand()) {
                    linear_video_introduce.setVisibility(View.GONE);
                    tv_expand.shrink();
                    iv_show_tag.setBackgroundResource(R.drawable.iv_video_intro_open);
                } else {

                    tv_expand.expand();
                    linear_video_introduce.setVisibility(View.VISIBLE);
                    iv_show_tag.setBackgroundResource(R.drawable.iv_video_intro_close);
                }
                break;
            case R.id.iv_tool_back:
            case R.id.fly_empty_back:
                onBackPressed();
                break;

            case R.id.fly_article_dislike:
                if (LoginUtils.checkLoginWithCallback(this, true, this)) {
                    // Dislike only shows a message after login. No request is sent.
                    showMessage(getString(R.string.article_dislike));
                }
                break;

            case R.id.fly_article_like:
                if (LoginUtils.checkLoginWithCallback(this, true, this)) {
                    if (presenter != null) {
                        AnimationUtils2.animateClick(mIvArticleLike);
                        // The in-list like button stays disabled until setLikeState(int, boolean)
                        // re-enables it. Its selected state, set by setLikeState(boolean), picks
                        // cancel or like.
                        mFlyArticleLike.setEnabled(false);
                        boolean isLiked = mFlyArticleLike.isSelected();
                        if (isLiked) {
                            if (presenter != null) {
                                presenter.cancelLikeArticle(newsCid);
                            }
                        } else {
                            if (presenter != null) {
                                presenter.likeArticle(newsCid);
                            }
                        }
                    }
                }
                break;

            case R.id.iv_like:
                // Sends the same requests as the in-list like button, but it is not disabled and
                // uses the prompt-only login check.
                if (LoginUtils.checkLoginOrPrompt(this, true)) {
                    if (presenter != null) {
                        AnimationUtils2.animateClick(mIvLike);
                        boolean isLiked = mIvLike.isSelected();
                        if (isLiked) {
                            if (presenter != null) {
                                presenter.cancelLikeArticle(newsCid);
                            }
                        } else {
                            if (presenter != null) {
                                presenter.likeArticle(newsCid);
                            }
                        }
                    }
                }
                break;

            case R.id.iv_collect:
                if (LoginUtils.checkLoginWithCallback(this, true, this)) {
                    if (presenter != null) {
                        // Animates the collect button of the current mode: the player's row in
                        // full screen, the toolbar icon otherwise.
                        if (isFullScreen) {
                            AnimationUtils2.animateClick(videoPlayer.getmLlyCollectBtn());
                        } else {
                            AnimationUtils2.animateClick(mIvCollect);
                        }
                        toggleCollect();
                    }
                }
                break;

            case R.id.iv_share:
                // The dialog is built once. Title and URL fall back to the app name and main share
                // URL when empty, and later changes to newsTitle or newsLink do not reach an
                // existing dialog.
                if (shareDialog == null) {
                    shareDialog = ShareDialog.newInstance(TextUtils.isEmpty(newsTitle) ? getString(R.string.app_name) : newsTitle,
                            TextUtils.isEmpty(newsLink) ? getString(R.string.share_main_url) : ShareUrlUtils.buildShareUrl(newsLink, sId, String.valueOf(newsCid)),
                            newsCid);
                    shareDialog.setShareHandler(weiboShareHandler);
                    shareDialog.setShareInfo(shareInfo);
                }
                if (!shareDialog.isAdded()) {
                    shareDialog.show(getSupportFragmentManager(), "SHARE.DIALOG");
                }
                break;
            case R.id.frame_comment:
            case R.id.tv_comment:
                if (LoginUtils.checkLoginOrPrompt(this, true)) {
                    cardview.setVisibility(View.GONE);
                    rela_face_layout.setVisibility(View.GONE);
                    rela_cmment.setVisibility(View.VISIBLE);
                    edit.requestFocus();
                    d.a(mContext, edit);
                }
                break;
            case R.id.iv_close_redpaper://关闭红包
                // Confirming clears the reading-award preference and hides the red paper. Because
                // c() checks that preference, the paper stays hidden on later visits.
                if (redEnvelopeDialog == null) {
                    redEnvelopeDialog = RedEnvelopeCloseDialog.newInstance();
                    redEnvelopeDialog.setListener(new RedEnvelopeCloseDialog.CloseListener() {

                        @Override
                        public void onSure() {
                            redEnvelopeDialog.dismiss();
                            AppPreferences.getInstance().setReadingAwardShown(false);
                            mFlyRedPaper.setVisibility(View.GONE);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                redEnvelopeDialog.setAwardType(0);
                if (!redEnvelopeDialog.isAdded()) {
                    redEnvelopeDialog.show(getSupportFragmentManager(), "RedEnvelopeCloseDialog");
                }
                break;
            case R.id.circle_progress: //视频任务状态
                if (LoginUtils.checkLoginOrPrompt(this, true)) {
                    // Flow: a bound phone is required. A finished task needs a token with code 0
                    // from showAccredit; then an already-opened packet only shows a toast,
                    // otherwise openHongbao is sent. An unfinished task shows the close dialog
                    // with award type 1.
                    if (LocalUserInfo.getInstance().isBindMobile()) {
                        if (mCircleProgress.hasFinishTask()) {
                            if (presenter != null && accreditInfo != null && accreditInfo.getCode() == 0) {
                                if (mCircleProgress.getRedPacketOpenState() == true) {
                                    ToastUtils.showCenterToast(this, getString(R.string.red_package_open));
                                } else {
                                    // The token and its timestamp come from the AccreditInfo
                                    // stored by showAccredit, and the timestamp is passed as a
                                    // string.
                                    presenter.openHongbao("" + sId, "" + newsCid, accreditInfo.getAccredit(), "" + accreditInfo.getTimeStamp());
                                }
                            } else {
                                ToastUtils.showCenterToast(this, getString(R.string.red_no_award));
                            }
                        } else {
                            if (redEnvelopeDialog == null) {
                                redEnvelopeDialog = RedEnvelopeCloseDialog.newInstance();
                                redEnvelopeDialog.setListener(new RedEnvelopeCloseDialog.CloseListener() {

                                    @Override
                                    public void onSure() {
                                        redEnvelopeDialog.dismiss();
                                        AppPreferences.getInstance().setReadingAwardShown(false);
                                        mFlyRedPaper.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                            redEnvelopeDialog.setAwardType(1);
                            if (!redEnvelopeDialog.isAdded()) {
                                redEnvelopeDialog.show(getSupportFragmentManager(), "RedEnvelopeCloseDialog");
                            }
                        }
                    } else {
                        UnBindPhoneDialog.newInstance().show(getSupportFragmentManager(), UnBindPhoneDialog.TAG);
                    }
                }
                break;
        }
    }

    /**
     * 封装阅读记录信息
     *
     * @param labelType   标签类型
     * @param readingTime 阅读时间
     */
    private String buildReportJson(int labelType, long readingTime) {
        // Builds the reading record. Latitude and longitude are fixed at "0", and spaces are
        // removed from the device model, so "Pixel 3 XL" becomes "Pixel3XL".
        ReportContent content = new ReportContent();
        content.setLabel_page(labelType);
        content.setLatitude("0");
        content.setLongitude("0");
        String model = DeviceUtils.getDeviceModel();
        String lastModel = model.replace(" ", "");
        content.setMtype(lastModel);
        content.setReading_time(readingTime);
        return new Gson().toJson(content);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            IMediaPlayer player = GSYVideoManager.instance().getMediaPlayer();
            if (player != null) {
                playPosition = player.getCurrentPosition();
            }
            videoPlayer.onVideoPause();
        }

        // Reading time in whole seconds since the last onResume.
        long pauseTime = System.currentTimeMillis() / 1000;
        long duration = pauseTime - resumeTime;
        String report = buildReportJson(labelTypeValue, duration);
        // pendingReplyId must hold an integer string, because it goes through Integer.parseInt.
        presenter.reportUserBehavior(2, newsCid, Integer.parseInt(pendingReplyId), report);
        // Reset so the next pause reports 0 unless showBehaviorReport stores a new value.
        pendingReplyId = "0";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareDialog != null && weiboShareHandler != null) {
            weiboShareHandler.doResultIntent(intent, shareDialog.getShareOtherDialog());
        }
    }

    @Override
    public void onDestroy() {
        // Releases every player first, then detaches the keyboard observer and removes and
        // releases this player. super.onDestroy runs last, after all views are cleaned up.
        GSYVideoPlayer.releaseAllVideos();
        if (keyBoardHelper != null) {
            keyBoardHelper.detach();
        }

        if (mVideoPlayerContainer != null) {
            mVideoPlayerContainer.removeAllViews();

            if (videoPlayer != null) {
                videoPlayer.release();
                videoPlayer = null;
            }
        }

        if (mCircleProgress != null) {
            mCircleProgress.onDestory();
        }

        super.onDestroy();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.statusBarDarkFont(false, 0f).statusBarColor(R.color.transparent).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }

    @Override
    protected boolean e() {
        return true;
    }

    /**
     * 展示更多新闻
     */
    @Override
    public void showRelatedNews(boolean isSuccess, List<News> newsList) {
        // Each success builds a new adapter and click listener. Nested scrolling is off because
        // the list sits inside nested_scroll_view.
        if (isSuccess) {
            mLlySimilarNews.setVisibility(View.VISIBLE);

            SimilarNewsAdapter mNewsAdapter = new SimilarNewsAdapter(newsList);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvSimilarNews.setLayoutManager(manager);
            mRvSimilarNews.setHasFixedSize(true);
            mRvSimilarNews.setAdapter(mNewsAdapter);
            mRvSimilarNews.setNestedScrollingEnabled(false);

            mNewsAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (com.github.obsessive.library.c.b.a()) {
                    // Guards against a click position past the list passed into this call.
                    if (newsList.size() > position) {
                        News news = newsList.get(position);
                        String content_json = news.getTitle();
                        try {
                            // Any '%' not followed by two hex digits becomes "%25" so URLDecoder
                            // does not reject it. For example "100% off" decodes to "100% off",
                            // and removing spaces then gives "100%off".
                            content_json = content_json.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                            content_json = URLDecoder.decode(content_json, "UTF-8");
                            content_json = content_json.replace(" ", "");
                            // For this source type the decoded title is a JSON array, and only the
                            // "p" and "content" entries are joined. Other titles are URL-decoded a
                            // second time. A parse error keeps the last value reached.
                            if (news.getS_id() == News.SOURCE_TYPE_WEIBO) {
                                JSONArray array = new JSONArray(content_json);
                                StringBuilder builder_desc = new StringBuilder();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject json = (JSONObject) array.get(i);
                                    String type = json.optString("type");
                                    if (type.equals("p") || type.equals("content")) {
                                        String content = json.optString("content");
                                        builder_desc.append(content);
                                    }
                                }
                                content_json = builder_desc.toString();
                                e.d("setCommonView", "title=" + content_json);
                            } else {
                                content_json = URLDecoder.decode(content_json, "UTF-8");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("NEWS_CID", news.getC_id());
                        bundle.putSerializable("NEWS_TITLE", content_json);
                        bundle.putSerializable("NEWS_LINK", news.getLink());
                        bundle.putSerializable("NEWS_AUTHORID", news.getUser_idx());
                        bundle.putSerializable("NEWS_LABELTYPE", news.getLabel_type());
                        bundle.putSerializable("NEW_S_ID", news.getS_id());
                        bundle.putSerializable("NEWS_COVER", news.getCover());
                        bundle.putBoolean("NEWS_VIDEO", news.isFullScreenVideo());
                        bundle.putString("NEWS_AUTHOR", news.getAuthor());
                        // Falls back to this screen's label id when the item has none, so the next
                        // screen can still load related news.
                        bundle.putString("NEWS_LABLE_ID", (TextUtils.isEmpty(news.getLabel_id())) ? labelId : news.getLabel_id());
                        if (news.getIs_title() != null) {
                            bundle.putInt("NEWS_IS_TITLE", news.getIs_title());
                        }
                        if (news.getSummary() != null) {
                            bundle.putString("MEWS_SUMMERY", news.getSummary());
                        }
                        // The target screen depends on the item: web news opens NewsWebActivity, a
                        // non-empty video opens this activity again, and anything else opens
                        // NewsDetailActivity.
                        if (news.isWebNews()) {
                            openActivity(NewsWebActivity.class, bundle);
                        } else if (news.getVideo() != null && !TextUtils.isEmpty(news.getVideo())) {
                            openActivity(VideoFullScreenActivityTwo.class, bundle);
                        } else {
                            openActivity(NewsDetailActivity.class, bundle);
                        }
                    }
                }
            });
        } else {
            mLlySimilarNews.setVisibility(View.GONE);
        }
    }

    /**
     * 展示新闻详情
     */
    @Override
    public void showNewsDetail(NewsDetail newsDetail) {
        if (newsDetail != null) {
            String content_json = "";

            // The raw content_json is kept for sharing before any decoding.
            shareInfo.setArticleContent(newsDetail.getContent_json());

            content_json = newsDetail.getContent_json();

            // Type 1 shows the original-content label and hides the tip. Other types show the
            // publisher name with the tip.
            if (newsDetail.getType() == 1) {
                tv_author_source.setText(getResources().getString(R.string.yuanchuang));
                tv_tip.setVisibility(View.GONE);
            } else {
                tv_author_source.setText(newsDetail.getUser());
                tv_tip.setVisibility(View.VISIBLE);
            }
            playVideo(newsDetail);
            if (TextUtils.isEmpty(newsDetail.getUser())) {
                videoPlayer.setNickNameText("");
                tv_user_name.setVisibility(View.GONE);
            } else {
                tv_user_name.setVisibility(View.VISIBLE);
                try {
                    String user = newsDetail.getUser();
                    // Same stray-percent repair and space removal as for related titles. On a
                    // decode error both name views keep their previous text.
                    user = user.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                    String decodedUser = URLDecoder.decode(user, "UTF-8");
                    decodedUser = decodedUser.replace(" ", "");
                    e.d("setCommonView", "title=" + decodedUser);
                    videoPlayer.setNickNameText(decodedUser);
                    tv_user_name.setText(decodedUser);
                } catch (Exception ex) {
                    e.a("setCommonView", "[数据解析异常]" + newsCid + "数据解析异常");
                    ex.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(newsDetail.getPub_time())) {
                videoPlayer.setPublicTimeText("");
                tv_time.setVisibility(View.GONE);
            } else {
                tv_time.setVisibility(View.VISIBLE);
                String time = newsDetail.getPub_time();
                time = com.github.obsessive.library.c.b.a(time, "yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
                videoPlayer.setPublicTimeText(time);
                tv_time.setText(time);
            }
            String title = "";
            if (TextUtils.isEmpty(newsDetail.getTitle())) {
                tv_expand.setText("");
            } else {
                title = newsDetail.getTitle();
                e.d("titlell", "r1=" + title);
                // The title is decoded once here. For the special source type it is then parsed as
                // a JSON array. The finally block sets the text either way, so on a parse error
                // the decoded raw title is shown.
                title = title.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                title = URLDecoder.decode(title);
                e.d("titlell", "title=" + title);
                try {
                    if (sId == News.SOURCE_TYPE_WEIBO) {
                        JSONArray array = new JSONArray(title);
                        StringBuilder builder_desc = new StringBuilder();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json = (JSONObject) array.get(i);
                            String type = json.optString("type");
                            if (type.equals("p") || type.equals("content")) {
                                String content = json.optString("content");
                                builder_desc.append(content);
                            }
                        }
                        title = builder_desc.toString();
                        e.d("setCommonView", "title=" + title);
                        tv_expand.setText(title);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    tv_expand.setText(title);
                }
            }
            StringBuilder builder_desc = new StringBuilder("");
            if (!TextUtils.isEmpty(content_json)) {
                try {
                    // The content is URL-decoded, parsed into NewsDesc entries, and the entries
                    // whose trimmed type is "p" or "content" are joined. On an error the intro
                    // view keeps its old text.
                    String decodedJson = URLDecoder.decode(content_json, "UTF-8");
                    List<NewsDesc> desc = com.github.obsessive.library.c.c.b(decodedJson, NewsDesc.class);
                    for (NewsDesc newsDesc : desc) {
                        String type = newsDesc.getType();
                        String trim = type.trim();
                        if (trim.equals("p") || trim.equals("content")) {
                            builder_desc.append(newsDesc.getContent());
                        }
                    }
                    tv_content_introduce.setText(builder_desc.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                tv_content_introduce.setText("");
            }
            // Hides the expandable title when title style is on or the description starts with the
            // title. For example title "Hello" and description "Hello world" leave only the intro
            // block. An empty title always matches, so it is hidden too.
            if (isTitleStyle || builder_desc.toString().startsWith(tv_expand.text().getText().toString())) {
                tv_expand.setVisibility(View.GONE);
                iv_show_tag.setVisibility(View.GONE);
                mLayoutShowTag.setVisibility(View.GONE);
                linear_video_introduce.setVisibility(View.VISIBLE);
            } else {
                tv_expand.setVisibility(View.VISIBLE);
                iv_show_tag.setVisibility(View.VISIBLE);
                mLayoutShowTag.setVisibility(View.VISIBLE);
                linear_video_introduce.setVisibility(View.GONE);
            }
            // The player gets the same title and description shown below it.
            videoPlayer.setmTvDescStr(title, builder_desc.toString());

            if (mFlyEmptyView != null) {
                // Leaves the error state only if the empty view is showing, and restores the
                // status-bar mode for the current screen mode.
                if (mFlyEmptyView.getVisibility() == View.VISIBLE) {
                    isNormalState = true;
                    mFlyEmptyView.setVisibility(View.GONE);

                    if (isFullScreen) {
                        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
                    } else {
                        immersionBar.statusBarDarkFont(false).hideBar(BarHide.FLAG_SHOW_BAR).init();
                    }
                }
            }

        } else {
            // A null detail shows the network warning view instead.
            showWarningText("");
        }

    }


    @Override
    public void showActionResult(int action, boolean isSuccess, String msg) {
        // Re-enables the collect controls that toggleCollect disabled, whatever the outcome.
        mIvCollect.setEnabled(true);
        videoPlayer.getmLlyCollectBtn().setEnabled(true);
        videoPlayer.getmIvVideoCollectBtn().setEnabled(true);
        switch (action) {
            // Result of a collect request. The icons follow isSuccess, and only success sets
            // collected to true, with a success bus event and toast.
            case 0:
                setCollectState(isSuccess);
                if (isSuccess) {
                    EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(3004));
                    collected = true;
                    ToastUtils.showToast(mContext, R.string.collect_success, true);
                } else {
                    showMessage(msg);
                    EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(3005));
                }
                break;
            case 1:
                // Result of an uncollect request. Success shows the uncollected icon and clears
                // collected, while failure puts the collected icon back.
                setCollectState(!isSuccess);
                if (!isSuccess) {
                    EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(3002));
                    showMessage(msg);
                } else {
                    collected = false;
                    EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(3001));
                    ToastUtils.showToast(mContext, R.string.collect_cancle, true);
                }
                break;
        }
    }

    @Override
    public void setCollected(boolean isCollected) {
        // Server check result. It sets both the field and the icons, with no events posted.
        this.collected = isCollected;
        setCollectState(isCollected);
    }

    @Override
    public void setArticleLiked(boolean isLiked) {
        setLikeState(isLiked);
    }

    @Override
    public void setLikeState(int type, boolean isSuccess) {
        // Re-enables both like controls that the click handlers disabled. It records the action in
        // pendingLikeAction for showExpand, and then asks for fresh counts.
        videoPlayer.getmLlyLikeBtn().setEnabled(true);
        mFlyArticleLike.setEnabled(true);

        switch (type) {
            case 0:
                pendingLikeAction = 0;
                setLikeState(isSuccess);
                try {
                    if (isSuccess) {
                        // The count is read back from the text view, for example "12" becomes
                        // "13". Non-numeric text throws and is caught, leaving the text unchanged.
                        String countStr = mTvArticleLike.getText().toString();
                        int count = Integer.valueOf(countStr);
                        String countVlue = (count + 1) + "";
                        mTvArticleLike.setText(countVlue);

                        // The cached News for this item is marked liked and a bus event with the
                        // item id is posted, so lists elsewhere can update.
                        News news = NewsManager.getInstance().getNews(newsCid, labelTypeValue);
                        if (news != null) {
                            news.setLiked(News.NEWS_LIKED);
                            NewsManager.getInstance().upDataNews(news);
                        }

                        EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(10002, newsCid));

                    } else {
                        showMessage(getString(R.string.string_no_net_work));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 1:
                pendingLikeAction = 1;
                setLikeState(isSuccess ? false : true);
                try {
                    if (isSuccess) {
                        String countStr = mTvArticleLike.getText().toString();
                        int count = Integer.valueOf(countStr);
                        // Decrements with a floor of 0, so "0" stays "0".
                        count = (count - 1 >= 0) ? count - 1 : 0;
                        String countVlue = (count) + "";
                        mTvArticleLike.setText(countVlue);

                        News news = NewsManager.getInstance().getNews(newsCid, labelTypeValue);
                        if (news != null) {
                            news.setLiked(News.NEWS_NOT_LIKED);
                            NewsManager.getInstance().upDataNews(news);

                        }

                        EventBus.getDefault().post(new com.github.obsessive.library.a.a<>(10004, newsCid));
                    } else {
                        showMessage(getString(R.string.string_no_net_work));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Asks for fresh like and comment data. The answer reaches showExpand, which reads
        // pendingLikeAction.
        presenter.loadArticleExtData(newsCid);
    }

    @Override
    public void showCommentInfo(boolean success, CommentInfo commentInfo) {
        if (success) {
            List<Comment> commentList = commentInfo.getComment();
            // The server's total comment count is shown and broadcast, whatever the list's size.
            updateCommentCount(String.valueOf(commentInfo.getCmNum()));   //更新评论数量
            // Shows at most five comments. For example eight received comments give the first
            // five, and one to five are shown in full.
            if (commentList != null && commentList.size() > 5) { // 最多展示5条
                mLlyComment.setVisibility(View.VISIBLE);
                recycler_comment.setVisibility(View.VISIBLE);
                linear_more.setVisibility(View.VISIBLE);
                comments.clear();
                for (int i = 0; i < 5; i++) {
                    comments.add(commentList.get(i));
                }
                commentAdapter.notifyDataSetChanged();
            } else if (commentList != null && commentList.size() > 0) {
                mLlyComment.setVisibility(View.VISIBLE);
                recycler_comment.setVisibility(View.VISIBLE);
                linear_more.setVisibility(View.VISIBLE);
                comments.clear();
                comments.addAll(commentList);
                commentAdapter.notifyDataSetChanged();
            } else {
                mLlyComment.setVisibility(View.GONE);
                linear_more.setVisibility(View.GONE);
            }
        } else {
            mLlyComment.setVisibility(View.GONE);
            linear_more.setVisibility(View.GONE);
        }
    }


    @Override
    public void showCommentReply(boolean isSuccess, Comment comment, String msg, int code) {
        if (isSuccess && comment != null) {
            if (mLlyComment.getVisibility() == View.GONE) {
                mLlyComment.setVisibility(View.VISIBLE);
            }
            // The new comment goes to the top of the list, the list is redrawn and the counts are
            // refreshed. The local count also grows by one right away.
            comments.add(0, comment);
            commentAdapter.notifyDataSetChanged();
            presenter.loadArticleExtData(newsCid);
            if (comments != null && comments.size() > 0) {
                linear_more.setVisibility(View.VISIBLE);
            } else {
                linear_more.setVisibility(View.GONE);
            }
            commentCount += 1;
            updateCommentCount(String.valueOf(commentCount));
        } else {
            // Code -7 shows the too-long message. Other failures show the network message only
            // when the server sent a message.
            if (code == -7) {
                showMessage(mContext.getResources().getString(R.string.comment_too_length));
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    showMessage(getString(R.string.string_no_net_work));
                }
            }
        }
    }

    @Override
    public void showComments(boolean isSuccess, List<Comment> commentList) {

    }

    @Override
    public void showHotComments(boolean isSuccess, List<Comment> commentList) {

    }

    @Override
    public void showExpand(boolean isSuccess, NewsExpand newsExpand) {
        // Shows the like count and syncs the cached News. A missing cache entry is built from this
        // screen's fields. A new or changed expand string is stored. pendingLikeAction chooses the
        // liked flag and the update code.
        try {
            if (isSuccess) {
                String value = newsExpand.getLikeNum() + "";
                mTvArticleLike.setText(value);

                Gson gson = new Gson();
                String gsonStr = gson.toJson(newsExpand);
                News news = NewsManager.getInstance().getNewsByCid(newsExpand.getArticleId());
                if (news != null) {
                    String expandStr = news.getNewsExpandStr();
                    if (expandStr == null) {
                        news.setNewsExpandStr(gsonStr);
                        news.setNewsExpand(gson.fromJson(gsonStr, NewsExpand.class));
                        news.setLabel_type(labelTypeValue);


                        // 0 marks the item liked, 1 marks it not liked, and -1 posts the plain
                        // update code.
                        if (pendingLikeAction == 0) {
                            news.setLiked(News.NEWS_LIKED);
                            EventBus.getDefault().post(new NewsUpdateEvent(news, 4001));
                        } else if (pendingLikeAction == 1) {
                            news.setLiked(News.NEWS_NOT_LIKED);
                            EventBus.getDefault().post(new NewsUpdateEvent(news, 4002));
                        } else {
                            EventBus.getDefault().post(new NewsUpdateEvent(news, 4000));
                        }
                    } else {
                        if (!expandStr.equals(gsonStr)) {
                            NewsManager.getInstance().updateNewsExpandStr(newsExpand.getArticleId(), gsonStr);
                            news.setNewsExpandStr(gsonStr);
                            e.b(gsonStr);
                            news.setNewsExpand(gson.fromJson(gsonStr, NewsExpand.class));
                            news.setLabel_type(labelTypeValue);


                            if (pendingLikeAction == 0) {
                                news.setLiked(News.NEWS_LIKED);
                                EventBus.getDefault().post(new NewsUpdateEvent(news, 4001));
                            } else if (pendingLikeAction == 1) {
                                news.setLiked(News.NEWS_NOT_LIKED);
                                EventBus.getDefault().post(new NewsUpdateEvent(news, 4002));
                            } else {
                                EventBus.getDefault().post(new NewsUpdateEvent(news, 4000));
                            }
                        } else {
                            // With an unchanged expand string an event is posted only when a like
                            // action is pending.
                            if (pendingLikeAction == 0) {
                                news.setLiked(News.NEWS_LIKED);
                                EventBus.getDefault().post(new NewsUpdateEvent(news, 4001));
                            } else if (pendingLikeAction == 1) {
                                news.setLiked(News.NEWS_NOT_LIKED);
                                EventBus.getDefault().post(new NewsUpdateEvent(news, 4002));
                            }
                            e.d(ACTIVITY_TAG, "NewsExpandStr无变化");
                        }
                    }

                    NewsManager.getInstance().upDataNews(news);
                } else {
                    // This branch runs only for a null cache entry, so the check always passes.
                    if (news == null) {
                        news = new News();

                        news.setLink(newsLink);
                        news.setC_id(newsCid);
                        news.setS_id(sId);
                        news.setTitle(newsTitle);
                        news.setLabel_type(labelTypeValue);
                        news.setUser_idx(authorId);

                        news.setNewsExpandStr(gsonStr);
                        news.setNewsExpand(gson.fromJson(gsonStr, NewsExpand.class));
                        if (pendingLikeAction == 0) {
                            news.setLiked(News.NEWS_LIKED);
                            EventBus.getDefault().post(new NewsUpdateEvent(news, 4001));
                        } else if (pendingLikeAction == 1) {
                            news.setLiked(News.NEWS_NOT_LIKED);
                            EventBus.getDefault().post(new NewsUpdateEvent(news, 4002));
                        } else {
                            EventBus.getDefault().post(new NewsUpdateEvent(news, 4000));
                        }
                        NewsManager.getInstance().upDataNews(news);
                    }

                }
                // Reset once the counts have been handled, so a later refresh does not repeat the
                // like flag.
                pendingLikeAction = -1;
            } else {
                // A failed load shows zero comments and zero likes.
                updateCommentCount("0");
                mTvArticleLike.setText("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showCommentLikeResult(boolean isSuccess, int type, long id) {
        // Type 0 is a like and type 1 a cancel. The comment is found by cm_id and its flag and
        // count are changed in place, with the cancel count kept at 0 or above.
        if (type == 0) {
            if (isSuccess) {
                for (int i = 0; i < comments.size(); i++) {
                    if (id == comments.get(i).getCm_id()) {
                        Comment comment = comments.get(i);
                        long okNum = comment.getOk_num();
                        comment.setLike(true);
                        comment.setOk_num(okNum + 1);
                        // Adapter positions include header views. For example one header and list
                        // index 2 give position 3.
                        int adapterPosition = commentAdapter.getHeaderLayoutCount() + i;
                        commentAdapter.notifyItemChanged(adapterPosition);
                        break;
                    }
                }
            }
        } else if (type == 1) {
            if (isSuccess) {
                for (int i = 0; i < comments.size(); i++) {
                    if (id == comments.get(i).getCm_id()) {
                        Comment comment = comments.get(i);
                        long okNum = comment.getOk_num();
                        comment.setLike(false);
                        comment.setOk_num((okNum - 1) <= 0 ? 0 : okNum - 1);
                        int adapterPosition = commentAdapter.getHeaderLayoutCount() + i;
                        commentAdapter.notifyItemChanged(adapterPosition);
                        break;
                    }
                }
            }


        }
    }

    @Override
    public void showBehaviorReport(boolean success, int actionType, String value) {
        // Only the value for action 1 is kept, and the next onPause sends it with the leave
        // report.
        if (success) {
            if (actionType == 1) {
                pendingReplyId = value;
            }
        }
    }

    @Override
    public void showAuthorPhoto(boolean success, long authorId, int avatarNum) {
        if (success) {
            // The URL is built from the author id and avatar number. The same image goes into the
            // page avatar and the player's title avatar.
            String url = HeadImageUtils.getHeadImageUrl("" + authorId, "" + avatarNum);
            if (url != null) {
                loadImage(sdv_avatar, url);
                GlideImageLoader.getInstance().load(videoPlayer.getmSdvAvatarTitle(), url, 40);
            }

        }
    }

    public void loadImage(ImageView image, String url) {
        GlideImageLoader.getInstance().load(image, url, 40);
    }

    @Override
    public void refresh() {
        com.github.obsessive.library.c.b.a(true, mFlyRedPaper);
        try {
            isNormalState = false;

            mFlyEmptyTitleRoot.setVisibility(View.VISIBLE);
            StatusBarUtils.applyStatusBarPadding(this, mFlyEmptyTitleRoot);
            immersionBar.hideBar(BarHide.FLAG_SHOW_BAR).statusBarDarkFont(true).init();

            mFlyEmptyView.setVisibility(View.VISIBLE);
            mFlyEmptyView.setEnabled(false);
            mIvEmptyIcon.setImageResource(R.mipmap.network_anoumaly);
            mTvEmptyInfo.setText(R.string.video_get_lost);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFollowState(boolean isSuccess, boolean isFlag, boolean showToast) {

        mTvAddFollow.setEnabled(true);
        if (isSuccess) {
            videoPlayer.setFollowState(isFlag);
            mTvAddFollow.setSelected(isFlag);
            mTvAddFollow.setText((isFlag) ? getResources().getText(R.string.detail_followed) : getResources().getText(R.string.detail_follow));

            if (showToast) {
                String toastDesc = (isFlag) ? getString(R.string.attention_success) : getString(R.string.attention_cancle);
                String longDesc = (isFlag) ? getString(R.string.attention_success_toast) : getString(R.string.attention_cancle_toast);
                ToastUtils.showToastWithIcon(this,
                        toastDesc, longDesc,
                        R.drawable.toast_ok);
            }
        } else {
            if (showToast) {
                String toastDesc = (mTvAddFollow.isSelected()) ? getString(R.string.attention_cancel_failed) : getString(R.string.attention_failed);
                showMessage(toastDesc);
            }
        }
    }

    @Override
    public void showAccredit(boolean success, AccreditInfo accreditInfo) {
        // Stored even when the request failed and possibly null. The circle_progress click checks
        // it for null and for code 0.
        this.accreditInfo = accreditInfo;
    }

    @Override
    public void showCount(int count) {
        // Marks the packet as opened, so the next tap only shows the opened toast. A positive
        // count is put into the award toast text.
        mCircleProgress.stopRotateAnimation();
        mCircleProgress.setRedPacketOpenState(true);
        if (count > 0) {
            SmartToast.showReadingAward(this, String.format(getResources().getString(R.string.red_award), count),
                    String.format(getResources().getString(R.string.red_award_content), count),
                    getResources().getDrawable(R.drawable.icon_diamond)).show();
        } else {
            ToastUtils.showCenterToast(this, getString(R.string.red_no_award));
        }
    }

    @Override
    public void showWarningText(String msg) {
        com.github.obsessive.library.c.b.a(true, mFlyRedPaper);
        try {
            mShimmerLayout.stopShimmerAnimation();

            isNormalState = false;

            mFlyEmptyTitleRoot.setVisibility(View.VISIBLE);
            StatusBarUtils.applyStatusBarPadding(this, mFlyEmptyTitleRoot);
            immersionBar.hideBar(BarHide.FLAG_SHOW_BAR).statusBarDarkFont(true).init();

            mFlyEmptyView.setVisibility(View.VISIBLE);
            mFlyEmptyView.setEnabled(true);
            mIvEmptyIcon.setImageResource(R.mipmap.network_anoumaly);
            mTvEmptyInfo.setText(R.string.network_error_tip);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换收藏状态
     */
    private void toggleCollect() {
        // Only the icons flip now; the collected field changes only when showActionResult reports
        // success. mIvCollect and the player's collect row stay disabled until that response arrives.
        mIvCollect.setEnabled(false);
        // Only the toolbar icon and the player's collect row are disabled. showActionResult
        // enables them again.
        videoPlayer.getmLlyCollectBtn().setEnabled(false);
        setCollectState(!collected);
        // No request is sent for cid 0. Otherwise, for example with collected false, the icons
        // show collected and collectArticle is sent.
        if (newsCid > 0) {
            if (collected) {
                presenter.uncollectArticle(newsCid);
            } else {
                presenter.collectArticle(newsCid);
            }
        }
    }

    /**
     * 设置收藏状态
     */
    public void setCollectState(boolean isFlag) {
        // Sets the player's collect status and the toolbar icon together, so both modes show the
        // same state.
        if (videoPlayer != null) {
            videoPlayer.setCollectStatus(isFlag);
        }
        mIvCollect.setImageResource(isFlag ? R.mipmap.video_collect_p : R.mipmap.video_collect_gray);
    }

    /**
     * 设置点赞状态
     */
    public void setLikeState(boolean isLiked) {
        // Mirrors the like state on five views. The click handlers read these selected flags to
        // choose between like and cancel.
        if (videoPlayer != null) {
            videoPlayer.setLikeState(isLiked);
        }
        mIvLike.setSelected(isLiked);
        mIvLike.setImageResource(isLiked ? R.drawable.icon_news_like_check : R.drawable.icon_news_like_normal);
        mTvArticleLike.setSelected(isLiked);
        mIvArticleLike.setSelected(isLiked);
        mFlyArticleLike.setSelected(isLiked);
    }

    /**
     * Given to the player in playVideo. It routes the player's own buttons to the same presenter
     * calls and dialogs as the page buttons.
     */
    private FullScreenVideo.BottomViewClickCallBack bottomClickCallback = new FullScreenVideo.BottomViewClickCallBack() {
        @Override
        public void doLike() {
            if (LoginUtils.checkLoginWithCallback(mContext, true, VideoFullScreenActivityTwo.this)) {
                if (presenter != null) {
                    AnimationUtils2.animateClick(videoPlayer.getmLlyLikeBtn());
                    videoPlayer.getmLlyLikeBtn().setEnabled(false);
                    // The player's like icon decides the request, and its button stays disabled
                    // until setLikeState(int, boolean).
                    if (videoPlayer.getmIvVideoLikeBtn().isSelected()) {
                        presenter.cancelLikeArticle(newsCid);
                    } else {
                        presenter.likeArticle(newsCid);
                    }
                }
            }
        }

        @Override
        public void doComment() {
            // Comment and more from the player both switch to the small layout, where the comment
            // input is reachable.
            exitFullScreen();
        }

        @Override
        public void doCollect() {
            if (LoginUtils.checkLoginWithCallback(mContext, true, VideoFullScreenActivityTwo.this)) {
                if (presenter != null) {
                    if (isFullScreen) {
                        AnimationUtils2.animateClick(videoPlayer.getmLlyCollectBtn());
                    } else {
                        AnimationUtils2.animateClick(mIvCollect);
                    }
                    toggleCollect();
                }
            }
        }

        @Override
        public void doShare() {
            if (shareDialog == null) {
                String shareTitle = TextUtils.isEmpty(newsTitle) ? getString(R.string.app_name) : newsTitle;
                String shareUrl = TextUtils.isEmpty(newsLink) ? getString(R.string.share_main_url) : ShareUrlUtils.buildShareUrl(newsLink, sId, String.valueOf(newsCid));
                shareDialog = ShareDialog.newInstance(shareTitle, shareUrl, newsCid);
                shareDialog.setShareHandler(weiboShareHandler);
                shareDialog.setShareInfo(shareInfo);
            }
            if (!shareDialog.isAdded()) {
                shareDialog.show(getSupportFragmentManager(), "SHARE.DIALOG");
            }
        }

        @Override
        public void fullScreen() {
            // Switches to the other screen mode. Each switch animates through contentTransition.
            if (isFullScreen) {
                exitFullScreen();
            } else {
                enterFullScreen();
            }
        }

        @Override
        public void more() {
            exitFullScreen();
        }

        @Override
        public void follow() {
            if (LoginUtils.checkLoginWithCallback(VideoFullScreenActivityTwo.this, true, VideoFullScreenActivityTwo.this)) {
                videoPlayer.getmTvFollow().setEnabled(false);
                if (presenter != null) {
                    videoPlayer.getmTvFollow().setEnabled(false);
                    // The player's follow button state decides follow or unfollow, and it stays
                    // disabled until a follow result arrives.
                    presenter.toggleFollow(videoPlayer.getmTvFollow().isSelected(), authorId);
                }
            }
        }

        @Override
        public void back() {
            onBackPressed();
        }

        @Override
        public void personDetail() {
            if (authorId != 0) {
                PersonalCenterActivity.start(VideoFullScreenActivityTwo.this, authorId);
            } else {
                showMessage("用户不存在");
            }
        }
    };

    public void enterFullScreen() {
        // beginDelayedTransition must come before applyTo so the start positions are recorded and
        // the change animates. The red paper moves up to the 160px margin.
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        TransitionManager.beginDelayedTransition(constrainLayout, contentTransition);
        fullScreenConstraints.applyTo(constrainLayout);
        isFullScreen = true;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mFlyRedPaper.getLayoutParams();
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_160PX);
        mFlyRedPaper.setLayoutParams(layoutParams);
    }

    public void exitFullScreen() {
        // Same order as enterFullScreen, with the status bar shown and the red paper margin set to
        // 80px.
        TransitionManager.beginDelayedTransition(constrainLayout, contentTransition);
        smallScreenConstraints.applyTo(constrainLayout);
        immersionBar.statusBarDarkFont(false).hideBar(BarHide.FLAG_SHOW_BAR).init();
        isFullScreen = false;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mFlyRedPaper.getLayoutParams();
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_80PX);
        mFlyRedPaper.setLayoutParams(layoutParams);
    }

    private void setupTransitionListener() {
        if (!ObjectUtils.isEmpty(contentTransition)) {
            contentTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(@NonNull Transition transition) {
                    // At the start of any switch the player's top bar is hidden and the player is
                    // told it is not full screen.
                    if (videoPlayer != null) {
                        videoPlayer.setisFullScreen(false);
                        if (videoPlayer.getmRlyTop().getVisibility() != View.GONE) {
                            AnimationUtils2.animateHide(videoPlayer.getmRlyTop());
                        }
                    }
                }

                @Override
                public void onTransitionEnd(@NonNull Transition transition) {
                    // isFullScreen is already updated when the transition ends, so the top bar
                    // comes back only after entering full screen. Either way the page scrolls back
                    // to the top.
                    if (videoPlayer != null && isFullScreen) {
                        if (videoPlayer.getmRlyTop().getVisibility() != View.VISIBLE) {
                            videoPlayer.setisFullScreen(true);
                            AnimationUtils2.animateShow(videoPlayer.getmRlyTop());
                        }
                    }
                    nested_scroll_view.smoothScrollTo(0, 0);
                }

                @Override
                public void onTransitionCancel(@NonNull Transition transition) {

                }

                @Override
                public void onTransitionPause(@NonNull Transition transition) {

                }

                @Override
                public void onTransitionResume(@NonNull Transition transition) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 接收来自SHARE的回调
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10103 || requestCode == 10104) {
            if (resultCode == Activity.RESULT_OK && shareDialog != null) {
                Tencent.handleResultData(data, shareDialog.getShareOtherDialog());
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    /**
     * Last like action for showExpand: 0 is like, 1 is cancel, -1 is none. setLikeState(int,
     * boolean) sets it and showExpand resets it.
     */
    private int pendingLikeAction = -1;

    /**
     * count must be an integer string, because Integer.valueOf parses it before the event is
     * posted. "0" shows "0跟帖" and hides the badge; "12" shows "12跟帖" and the badge.
     */
    public void updateCommentCount(String count) {
        EventBus.getDefault().post(new NewsCommentUpdateEvent(newsCid, Integer.valueOf(count)));
        commentCount = Integer.valueOf(count);
        if (count.equals("0")) {
            mTvFollowUp.setText(count + "跟帖");
            mTvCommentCount.setVisibility(View.INVISIBLE);
            videoPlayer.setCommentTextCount("");
        } else {
            mTvFollowUp.setText(count + "跟帖");
            mTvCommentCount.setVisibility(View.VISIBLE);
            mTvCommentCount.setText(count);
            videoPlayer.setCommentTextCount(count);
        }
    }


    @Override
    public void cancel() {
        // Both dialog buttons only restore the status-bar mode.
        dismiss();
    }

    @Override
    public void sure() {
        dismiss();
    }

    @Override
    public void dismiss() {
        if (isFullScreen) {
            immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        } else {
            immersionBar.hideBar(BarHide.FLAG_SHOW_BAR).init();
        }
    }

    @Override
    public void onBackPressed() {
        // The normal state uses the shared-element exit. The error state uses a plain finish.
        if (isNormalState) {
            supportFinishAfterTransition();
        } else {
            finish();
        }
    }
}
