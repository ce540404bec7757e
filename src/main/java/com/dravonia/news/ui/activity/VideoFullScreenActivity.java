/*
 * Plays one news video and moves it between a full-screen layout and a half-height layout that
 * shows a comment list under the player, with like, collect, share and comment controls. a(Bundle)
 * takes the News and the starting mode from the extras, c() wires the views and starts the player,
 * and fetch() asks the presenter for detail, collect state, like state and the first comment page.
 * The presenter's results come back through the NewsDetailView callbacks, which update shared
 * state: isCollected, the like selection on mIvVideoLike, mPage and the comments list that backs
 * commentArticleAdapter. isFullScreenVideo records the current layout; scaleToHalf and
 * scaleToFullScreen flip it when their animations start.
 */
package com.dravonia.news.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.CommonUtils;
import com.github.obsessive.library.utils.LogUtil;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MyLoadingHeaderView;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.dravonia.news.R;
import com.dravonia.news.bean.Comment;
import com.dravonia.news.bean.ImageInfo;
import com.dravonia.news.bean.LocalUserInfo;
import com.dravonia.news.bean.News;
import com.dravonia.news.bean.NewsDetail;
import com.dravonia.news.bean.NewsExpand;
import com.dravonia.news.bean.VideoExpand;
import com.dravonia.news.emoji.CircleIndicator;
import com.dravonia.news.emoji.EmojiPagerAdapter;
import com.dravonia.news.emoji.EmojiPanel;
import com.dravonia.news.presenter.impl.NewsDetailPresenterImpl;
import com.dravonia.news.ui.adapter.CommentArticleAdapter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;
import com.dravonia.news.ui.dialog.CommonBottomSelectDialog;
import com.dravonia.news.ui.dialog.ShareDialog;
import com.dravonia.news.utils.AndroidBug5497Workaround;
import com.dravonia.news.utils.AnimationUtils;
import com.dravonia.news.utils.LoginUtils;
import com.dravonia.news.view.NewsDetailView;
import com.dravonia.news.widget.video.FullScreenVideo;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own NewsDetailView for the presenter and its own load-more listener for the
 * comment list.
 */
public class VideoFullScreenActivity extends BaseSwipeBackActivity<NewsDetailView, NewsDetailPresenterImpl<NewsDetailView>> implements NewsDetailView, OnRefreshListener, OnLoadmoreListener {
    /**
     * Extra keys: PARAMS_NEWS holds the News, NEWS_EXPAND a VideoExpand, and NEWS_VIDEO a boolean
     * that picks the starting layout.
     */
    public static final String PARAMS_NEWS = "PARAMS_NEWS";
    public static final String NEWS_EXPAND = "NEWS_EXPAND";
    public static final String NEWS_VIDEO = "NEWS_VIDEO";

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_author_nickname)
    TextView mTvAutorNickName;
    @BindView(R.id.tv_publish_time)
    TextView mTvPublicTime;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.rly_top)
    RelativeLayout mRlyTop;
    @BindView(R.id.sdv_avatar_title)
    SimpleDraweeView mSdvAvatarTitle;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;

    @BindView(R.id.detail_video)
    FullScreenVideo mVideoPlayer;
    @BindView(R.id.fly_bottom)
    View mFlyBottom;
    /**
     * These views sit inside the video player's own layout, so c() looks them up through
     * mVideoPlayer rather than binding them.
     */
    private LinearLayout mLlyVideoDesc, mLlyComment, mLlyActionBottom;
    private TextView mTvDesc, mTvMore;
    private CheckedTextView mChkVideoLike;
    private LinearLayout mLlyCollect, mLlyShare, mLlyLike;
    @BindView(R.id.chk_video_collect)
    CheckedTextView mChkVideoCollect;

    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    private ImageView mIvVideoLike;
    @BindView(R.id.iv_video_collect)
    ImageView mIvVideoCollect;
    private News mNews;
    private VideoExpand mNewsExpand;
    private ShareDialog mShareDialog;
    private WbShareHandler mShareHandler;
    /**
     * isCollected mirrors the collect state the server last confirmed; doCollectFun reads it to
     * choose between delete and insert.
     */
    private boolean isCollected;
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    private AndroidBug5497Workaround mAndroidBug5497Workaround;

    @BindView(R.id.iv_emoji)
    ImageView iv_emoji;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.rela_face_layout)
    LinearLayout rela_face_layout;
    @BindView(R.id.rela_cmment)
    LinearLayout rela_cmment;
    @BindView(R.id.iv_emoji_show)
    ImageView iv_emoji_show;
    @BindView(R.id.cardview)
    CardView cardview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_comment)
    RecyclerView recycler_comment;
    /**
     * mPage is the index of the last comment page requested; 0 is the first page.
     */
    private int mPage = 0;
    /**
     * The list is handed to commentArticleAdapter, and its indexes line up with the adapter's data
     * positions, which the click and like handlers rely on.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    private CommentArticleAdapter commentArticleAdapter;


    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean e() {
        return false;
    }

    @Override
    protected NewsDetailPresenterImpl createPresenter() {
        return new NewsDetailPresenterImpl<>();
    }

    /**
     * Nothing is requested without a News or a presenter. The collect and like checks cast c_id to
     * int, while the comment page request takes it as a long. mPage is reset so that later
     * load-more requests count on from this first page.
     */
    @Override
    protected void fetch() {
        if (mNews != null && presenter != null) {
            presenter.loadNewsDetail(mNews.getLink());
            presenter.checkCollect((int) mNews.getC_id());
            presenter.checkLike((int) mNews.getC_id());
            mPage = 0;
            presenter.loadCommentsByPage(mNews.getC_id(), mPage, true);
        }
    }

    /**
     * When extras are missing, the fields keep their defaults: mNews stays null and
     * isFullScreenVideo stays true. c() reads both fields, so they must be set before it runs.
     */
    @Override
    protected void a(Bundle extras) {
        if (extras != null) {
            mNews = (News) extras.getSerializable(PARAMS_NEWS);
            mNewsExpand = (VideoExpand) extras.getSerializable(NEWS_EXPAND);
            // The default true means that an intent without NEWS_VIDEO opens in the full-screen
            // layout.
            isFullScreenVideo = extras.getBoolean(NEWS_VIDEO, true);
        }
    }

    @Override
    protected int a() {
        return R.layout.activity_video_full_screen;
    }

    @Override
    protected void a(com.github.obsessive.library.a.a eventCenter) {

    }

    @Override
    protected View b() {
        return null;
    }

    @Override
    protected BaseAppCompatActivity.a g() {
        return null;
    }

    @Override
    protected boolean f() {
        return false;
    }

    /**
     * Builds the comment list, the keyboard and emoji handling and the player. If mNews is
     * present, it starts playback, and it ends by applying the layout chosen in isFullScreenVideo
     * without animation for full screen, or with the half-height animation otherwise.
     */
    @Override
    protected void c() {
        mRefreshLayout.setOnLoadmoreListener(this);
        // Only load-more is turned on, and only the load-more listener is registered, so comments
        // grow page by page through onLoadmore.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(true);

        MyLoadingHeaderView myLoadingHeaderView = new MyLoadingHeaderView(mContext);
        mRefreshLayout.setRefreshHeader(myLoadingHeaderView);

        // The share handler is made once here and reused by every share dialog; onNewIntent passes
        // share results back through it.
        mShareHandler = ShareDialog.createWeiboHandler(this);
        commentArticleAdapter = new CommentArticleAdapter(comments, CommentArticleAdapter.DisplayMode.VIDEOFULLSCREEN);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recycler_comment.setLayoutManager(linearLayoutManager);
        recycler_comment.setAdapter(commentArticleAdapter);
        recycler_comment.setHasFixedSize(true);
        // For adapter child clicks, position is used directly as an index into comments. The like
        // state is toggled on the server from the comment's current isLike, and the local count
        // changes only later, in updateCommentZan.
        commentArticleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.linear_zan: {
                        Comment comment = comments.get(position);
                        if (comment.isLike()) presenter.cancle_like_comment(comment.getCm_id());
                        else presenter.like_comment(comment.getCm_id());
                        break;
                    }
                }
            }
        });

        commentArticleAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                final Comment comment = comments.get(position);
                // The delete dialog opens only when the user is logged in and the comment's
                // user_idx, turned into a string, equals the local uid. For other comments, a long
                // press does nothing.
                if (LoginUtils.checkLoginOrPrompt(mContext, false) && (comment.getUser_idx() + "").equals(LocalUserInfo.getInstance().getUid())) {
                    final CommonBottomSelectDialog dialog = CommonBottomSelectDialog.newInstance(R.layout.dialog_bottom_select_layout);
                    dialog.show(getSupportFragmentManager(), "deletecomment");
                    // show() only schedules the fragment transaction. Running pending transactions
                    // here creates the dialog, so getDialog() has a dialog to pass to init before
                    // the title and buttons are set.
                    getSupportFragmentManager().executePendingTransactions();
                    dialog.init(dialog.getDialog());
                    dialog.setmTvTitleTextStr("确定删除选定内容吗?");
                    dialog.setmBtnOneTextColor(R.color.common_pink);
                    dialog.setmBtnOneTextRes(R.string.confirm);
                    dialog.setmBtnNextTextRes(R.string.cancel);
                    dialog.setItemClickCallBack(new CommonBottomSelectDialog.ItemClickCallBack() {
                        @Override
                        public void clickItemOne() {
                            dialog.dismiss();
                            // The long-pressed comment was captured as a final local, so the
                            // delete request targets that comment even if the list changes while
                            // the dialog is open.
                            if (presenter != null)
                                presenter.delComment(comment.getC_id(), 0, comment.getCm_id());
                        }

                        @Override
                        public void clickItemNext() {
                            dialog.dismiss();
                        }
                    });
                }
                return false;
            }
        });

        // Both headers use the same layout and start hidden; the tv_comment click makes them
        // visible.
        header = View.inflate(mContext, R.layout.header1, null);
        header2 = View.inflate(mContext, R.layout.header1, null);
        header.setVisibility(View.GONE);
        header2.setVisibility(View.GONE);
        commentArticleAdapter.addHeaderView(header);
        commentArticleAdapter.addHeaderView(header2);
        // The keyboard listener moves the bottom bar up by the keyboard height while the keyboard
        // is open. When the keyboard closes, the bar drops back, and the emoji panel is shown or
        // hidden based on whether iv_emoji_show is selected.
        mAndroidBug5497Workaround = AndroidBug5497Workaround.assistActivity(this);
        mAndroidBug5497Workaround.setOnSoftKeyBoardChangeListener(new AndroidBug5497Workaround.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mFlyBottom.setTranslationY(-height);
            }

            @Override
            public void keyBoardHide(int height) {
                mFlyBottom.setTranslationY(0);
                // The panel change is posted 100 ms after the hide callback, not done at once.
                // Selected on iv_emoji_show means the emoji panel replaces the keyboard, and
                // unselected means both close.
                if (iv_emoji_show.isSelected()) {
                    rela_face_layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rela_face_layout.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                } else {
                    rela_face_layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rela_face_layout.setVisibility(View.GONE);
                        }
                    }, 100);
                }

            }
        });
        setEmoji();
        // These sizes drive both scale animations. mIjkPlayerHeight below is 9/16 of the screen
        // width; for example, 1080 * 9 / 16 = 9720 / 16, which integer division truncates to 607
        // px for the half-height player.
        mMarginTop = getResources().getDimensionPixelSize(R.dimen.DIMEN_50PX);
        mBottomMove = getResources().getDimensionPixelSize(R.dimen.DIMEN_56PX);
        // 9:16
        mIjkPlayerHeight = (mScreenWidth * 9) / 16;
        mLlyVideoDesc = mVideoPlayer.findViewById(R.id.lly_video_desc);
        mTvDesc = mVideoPlayer.findViewById(R.id.tv_desc);
        mTvMore = mVideoPlayer.findViewById(R.id.tv_more);
        mLlyActionBottom = mVideoPlayer.findViewById(R.id.lly_action_bottom);
        mLlyLike = mVideoPlayer.findViewById(R.id.lly_video_like);
        mLlyComment = mVideoPlayer.findViewById(R.id.lly_comment);
        mLlyCollect = mVideoPlayer.findViewById(R.id.lly_collect);
        mLlyShare = mVideoPlayer.findViewById(R.id.lly_share);
        mIvVideoLike = mVideoPlayer.findViewById(R.id.iv_video_like);
        mChkVideoLike = mVideoPlayer.findViewById(R.id.chk_video_like);

        // Without a News, the player is not configured and the header texts are left as laid out,
        // but the layout mode is still applied below.
        if (mNews != null) {
            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();

            // Touch gestures on the player are off, setup is lazy, and the stream is cached while
            // playing. The view rotates automatically and stays locked in landscape when it goes
            // full screen.
            gsyVideoOptionBuilder.setIsTouchWiget(false)
                    .setUrl(mNews.getVideo())
                    .setSetUpLazy(true)
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(true)
                    .setLockLand(true)
                    .setShowFullAnimation(true)
                    .build(mVideoPlayer);

            if (mNews.getCover() != null && mNews.getCover().size() > 0) {

                String coverUrl = mNews.getCover().get(0).getUrl();
                if (!coverUrl.startsWith("http")) {
                    if (coverUrl.startsWith("//")) {
                        coverUrl = "http:" + coverUrl;
                    } else {
                        coverUrl = "http://" + coverUrl;
                    }
                }
                mVideoPlayer.loadCoverImage(coverUrl, R.mipmap.load_default_image);

            } else {
                // Without a cover list, an empty URL is passed, so only the placeholder image is
                // shown.
                mVideoPlayer.loadCoverImage("", R.mipmap.load_default_image);
            }
            // Playback starts right after setup, before any detail or comment data has arrived.
            mVideoPlayer.startPlayLogic();
            GSYVideoType.setShowType(0);
            // Empty author or publish-time fields hide their TextViews instead of showing blank
            // space.
            if (TextUtils.isEmpty(mNews.getAuthor())) {
                mTvAutorNickName.setVisibility(View.GONE);
            } else {
                mTvAutorNickName.setVisibility(View.VISIBLE);
                mTvAutorNickName.setText(mNews.getAuthor());
            }

            if (TextUtils.isEmpty(mNews.getPubtime())) {
                mTvPublicTime.setVisibility(View.GONE);
            } else {
                mTvPublicTime.setVisibility(View.VISIBLE);
                // pubtime is parsed with the pattern "yyyy-MM-dd HH:mm:ss.SSS" and shown relative
                // to the current time.
                String commentTimeStr = CommonUtils.getCommentTimeStr(mNews.getPubtime(), "yyyy-MM-dd HH:mm:ss.SSS", System.currentTimeMillis());
                mTvPublicTime.setText(commentTimeStr);
            }

            mTvCommentCount.setText("1252");
            // The margin change is posted so that it runs after layout, when getWidth and
            // getHeight return measured sizes rather than 0.
            mTvCommentCount.post(new Runnable() {
                @Override
                public void run() {
                    int width = mTvCommentCount.getWidth();
                    int height = mTvCommentCount.getHeight();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvCommentCount.getLayoutParams();
                    // The negative margins move the badge up by half its height and past its right
                    // edge by half its width. For example, a 40x20 badge gets a top margin of -10
                    // and a right margin of -20, so it straddles its anchor's corner.
                    layoutParams.setMargins(0, -(height / 2), -(width / 2), 0);
                    mTvCommentCount.setLayoutParams(layoutParams);

                }
            });
        }
        // The starting layout is applied once here; later changes go through the fullscreen click.
        if (isFullScreenVideo) {
            setFullScreenStatus();
        } else {
            scaleToHalf();
        }
    }

    /**
     * Fills the ViewPager with emoji pages that write into edit. The comment bar starts in its
     * collapsed state: the card is visible and the input row is hidden.
     */
    private void setEmoji() {
        EmojiPanel emojiHelper = new EmojiPanel(0, mContext, edit);
        EmojiPagerAdapter mAdapter = new EmojiPagerAdapter(emojiHelper.createPages());
        viewPager.setAdapter(mAdapter);
        circleIndicator.setViewPager(viewPager);
        rela_cmment.setVisibility(View.GONE);
        cardview.setVisibility(View.VISIBLE);
        edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger-up in the text field, an open emoji panel is swapped for the keyboard,
                // and iv_emoji_show is deselected so keyBoardHide will not reopen the panel later.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (rela_face_layout.isShown()) {
                        rela_face_layout.setVisibility(View.GONE);
                        iv_emoji_show.setSelected(false);
                        showSoftInput(edit);
                        edit.requestFocus();
                    } else {
                        edit.requestFocus();
                        showSoftInput(edit);
                    }

                }
                // Returning false lets the EditText still handle the touch, so cursor placement
                // and focus work as usual.
                return false;
            }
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
                // tv_send's selected state means there is text to send, and the tv_send click
                // checks it. Text made only of spaces counts as non-empty: "  " selects the
                // button.
                String content = edit.getText().toString();
                if (!TextUtils.isEmpty(content)) tv_send.setSelected(true);
                else tv_send.setSelected(false);
            }
        });

    }

    /**
     * 隐藏软件盘
     */
    private void hideSoftInput(Activity activity) {
        // Hiding uses the decor view's window token, so the keyboard closes whichever view in the
        // window holds focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 弹出软件盘
     */
    private void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * One handler serves every listed view. IDs in the list that have no case below fall through
     * the switch and do nothing.
     */
    @OnClick({R.id.fullscreen, R.id.fly_back, R.id.lly_share, R.id.iv_share, R.id.chk_video_collect, R.id.iv_collect, R.id.iv_video_collect, R.id.lly_collect, R.id.lly_video_like, R.id.lly_comment, R.id.tv_comment, R.id.view_transparent, R.id.iv_emoji,
            R.id.iv_emoji_show, R.id.tv_send, R.id.tv_follow})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fly_back:
                finish();
                break;
            // isFullScreenVideo decides the direction: from full screen the player shrinks to half
            // height, and from half height it grows to full screen.
            case R.id.fullscreen:
                if (isFullScreenVideo) {
                    scaleToHalf();
                } else {
                    scaleToFullScreen();
                }

                break;
            case R.id.lly_collect:
            case R.id.iv_collect:
                if (mNews != null && presenter != null) {
                    // In full screen, the collect control inside the player overlay is animated;
                    // in half-height mode, it is the top-bar icon.
                    if (isFullScreenVideo) {
                        AnimationUtils.startAnimation(mLlyCollect);
                    } else {
                        AnimationUtils.startAnimation(mIvCollect);
                    }
                    doCollectFun();
                }
                break;
            case R.id.lly_video_like:
                if (mNews != null && presenter != null) {
                    AnimationUtils.startAnimation(mLlyLike);
                    // The like control stays disabled until doLikeResult re-enables it. Unlike
                    // collect, the like icon is not changed ahead of the server's answer.
                    mLlyLike.setEnabled(false);
                    // mIvVideoLike's selected state, set in setLikeStatus, is the like state that
                    // decides which request is sent.
                    if (mIvVideoLike.isSelected()) {
                        presenter.newsCancelLike((int) mNews.getC_id());
                    } else {
                        presenter.newsDoLike((int) mNews.getC_id());
                    }
                }
                break;
            // Opens the input row with the emoji panel instead of the keyboard. The field still
            // takes focus so that chosen emoji go into edit.
            case R.id.iv_emoji: {
                cardview.setVisibility(View.GONE);
                rela_face_layout.setVisibility(View.VISIBLE);
                rela_cmment.setVisibility(View.VISIBLE);
                edit.requestFocus();
                hideSoftInput(this);
                break;
            }
            // Toggles between emoji panel and keyboard. The selected flag on iv_emoji_show records
            // emoji mode, and the keyBoardHide callback reads it.
            case R.id.iv_emoji_show:
                if (rela_face_layout.isShown()) {
                    iv_emoji_show.setSelected(false);
                    cardview.setVisibility(View.GONE);
                    rela_face_layout.setVisibility(View.GONE);
                    rela_cmment.setVisibility(View.VISIBLE);
                    showSoftInput(edit);
                    edit.requestFocus();
                } else {
                    iv_emoji_show.setSelected(true);
                    cardview.setVisibility(View.GONE);
                    hideSoftInput(this);
                    // The panel is shown 100 ms after the keyboard hide is requested. The bottom
                    // bar is reset to 0 at the same time, since the keyboard no longer pushes it
                    // up.
                    rela_face_layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFlyBottom.setTranslationY(0);
                            rela_face_layout.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                }

                break;
            // Opening comments means moving to the half-height layout, where the comment list is
            // visible below the player.
            case R.id.lly_comment:
                scaleToHalf();
                break;
            case R.id.lly_share:
            case R.id.iv_share:
                if (mNews != null) {
                    // The share dialog is created on the first tap and then reused, so onNewIntent
                    // and onActivityResult can pass share results to the same instance.
                    if (mShareDialog == null) {
                        String title;
                        if (mNews == null) {
                            title = getString(R.string.app_name);
                        } else {
                            title = mNews.getTitle();
                        }
                        mShareDialog = ShareDialog.newInstance(title, (mNews == null) ? getString(R.string.share_main_url) : mNews.getLink(), mNews.getC_id());

                        mShareDialog.setShareHandler(mShareHandler);
                    }
                    mShareDialog.show(getSupportFragmentManager(), "SHARE.DIALOG");
                }
                break;
            // Starting a comment reveals both header views, hides the collapsed card and the emoji
            // panel, and opens the keyboard on the input field.
            case R.id.tv_comment:
                header.setVisibility(View.VISIBLE);
                header2.setVisibility(View.VISIBLE);
                cardview.setVisibility(View.GONE);
                rela_face_layout.setVisibility(View.GONE);
                rela_cmment.setVisibility(View.VISIBLE);
                edit.requestFocus();
                showSoftInput(edit);
                break;
            case R.id.view_transparent:
                // A tap on the transparent overlay only acts while the input row is shown. It
                // closes the keyboard, and 100 ms later it puts the comment bar back to its
                // collapsed card.
                if (rela_cmment.isShown()) {
                    iv_emoji_show.setSelected(false);
                    hideSoftInput(this);
                    rela_face_layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cardview.setVisibility(View.VISIBLE);
                            rela_face_layout.setVisibility(View.GONE);
                            rela_cmment.setVisibility(View.GONE);
                            mFlyBottom.setTranslationY(0);
                        }
                    }, 100);
                }
                break;
            // Follow only shows a toast; no request is sent.
            case R.id.tv_follow:
                showToast("关注");
                break;
            case R.id.tv_send: {
                if (LoginUtils.checkLoginOrPrompt(mContext, true)) {
                    // An unselected tv_send means the field is empty, so a tap sends nothing.
                    if (tv_send.isSelected()) {
                        // The field is cleared as soon as the request is made. The new comment
                        // appears in the list only when addComment reports success.
                        presenter.addComment(mNews.getC_id(), 0, edit.getText().toString());
                        edit.setText("");
                    }

                }
                break;
            }
        }
    }

    @Override
    public void showDetailContent(NewsDetail newsDetail) {

    }

    @Override
    public void loadSimilarNewsResult(boolean isShowSimilarNews, List<News> similarNews) {

    }

    @Override
    public void loadADResult(boolean isShowAD, Object obj) {

    }

    @Override
    public void collectResult(int type, boolean isSuccess, String msg) {
        // The collect controls are re-enabled whether the request succeeded or failed.
        mIvCollect.setEnabled(true);
        mLlyCollect.setEnabled(true);
        mIvVideoCollect.setEnabled(true);
        // Type 0 answers an insert and type 1 answers a delete. doCollectFun already flipped the
        // icons, so on success they are confirmed and isCollected is updated. On failure they are
        // set back and the message is shown. For example, a failed insert leaves the icon
        // unchecked and isCollected false.
        switch (type) {
            case 0://文章收藏回调
                setCollectStatus(isSuccess);
                if (isSuccess) {
                    isCollected = true;
                } else {
                    showToast(msg);
                }
                break;
            case 1: //文章取消收藏回调
                setCollectStatus(isSuccess ? false : true);
                if (!isSuccess) {
                    showToast(msg);
                } else {
                    isCollected = false;

                }
                break;
            default:
                break;
        }
    }

    /**
     * This is the server's answer to fetch's checkCollect. It sets both the stored flag and the
     * icons, so the next collect tap sends the right request.
     */
    @Override
    public void checkCollection(boolean isCollect) {
        isCollected = isCollect;
        setCollectStatus(isCollect);
    }

    @Override
    public void checkLike(boolean isLike) {
        setLikeStatus(isLike);
    }

    @Override
    public void loadNewsExpandResult(boolean isSuccess, NewsExpand newsExpand) {

    }

    /**
     * mLlyLike is re-enabled whatever the outcome. After a failed like, the status is set to
     * false; after a failed cancel, it is set back to true.
     */
    @Override
    public void doLikeResult(int type, boolean isSuccess) {
        mLlyLike.setEnabled(true);
        switch (type) {
            case 0://点赞回调
                setLikeStatus(isSuccess);
                break;
            case 1://取消点赞回调
                setLikeStatus(isSuccess ? false : true);
                break;
            default:
                break;
        }
    }


    /**
     * This callback replaces the whole list with the given page. A failed load or an empty page
     * hides the comment list entirely.
     */
    @Override
    public void showComment(boolean success, List<Comment> commentss) {
        if (success) {
            if (commentss != null && commentss.size() > 0) {
                recycler_comment.setVisibility(View.VISIBLE);
                comments.clear();
                comments.addAll(commentss);
                commentArticleAdapter.notifyDataSetChanged();
            } else recycler_comment.setVisibility(View.GONE);
        } else
            recycler_comment.setVisibility(View.GONE);
    }

    @Override
    public void addComment(boolean isSuccess, Comment comment, String msg) {
        if (isSuccess && comment != null) {
            recycler_comment.setVisibility(View.VISIBLE);
            // A new comment goes to the top of the list. The list is made visible again in case an
            // earlier empty load hid it.
            comments.add(0, comment);
            commentArticleAdapter.notifyDataSetChanged();
            showToast("新增评论：" + comment.getContent());
        } else {
            if (!TextUtils.isEmpty(msg)) showToast(msg);
        }
    }

    @Override
    public void delComment(boolean isSuccess, long articleId, long commentId, String msg) {
        if (isSuccess) {
            // Removes from the adapter's data the entries whose cm_id equals the deleted comment's
            // ID, then redraws the list.
            for (int i = 0; i < commentArticleAdapter.getData().size(); i++) {
                if (commentArticleAdapter.getData().get(i).getCm_id() == commentId) {
                    commentArticleAdapter.getData().remove(i);
                }
            }
            commentArticleAdapter.notifyDataSetChanged();
            showToast("删除成功");
        } else {
            showToast("删除失败");
        }
    }

    @Override
    public void refreshListData(boolean success, List<Comment> commentss) {
        mRefreshLayout.finishRefresh();
        // The no-more-data flag is reset so that load-more works again after a refresh. An empty
        // or failed refresh leaves the current comments in place.
        mRefreshLayout.resetNoMoreData();
        if (success) {
            if (commentss != null && commentss.size() > 0) {
                comments.clear();
                comments.addAll(commentss);
                commentArticleAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void addMoreListData(boolean success, List<Comment> commentss) {
        mRefreshLayout.finishLoadmore();
        if (success) {
            if (commentss != null && commentss.size() > 0) {
                commentArticleAdapter.addData(commentss);
            } else {
                // A successful but empty page marks the end of the list, and load-more stops until
                // resetNoMoreData is called.
                mRefreshLayout.finishLoadmoreWithNoMoreData();
                showToast(getResources().getString(R.string.news_list_no_more));
            }
        } else {
            // For example, if the request for page 2 fails, mPage goes back to 1, and the next
            // onLoadmore asks for page 2 again.
            mPage--;
        }
    }


    @Override
    public void updateCommentZan(boolean isSuccess, int type, long commentId) {
        // Only a successful result changes anything. The first comment whose cm_id matches is
        // updated in place, and only its row is redrawn.
        if (type == NewsDetailPresenterImpl.LIKE_COMMENT) {//点赞
            if (isSuccess) {
                for (int i = 0; i < comments.size(); i++) {
                    if (commentId == comments.get(i).getCm_id()) {
                        Comment comment = comments.get(i);
                        long ok = comment.getOk_num();
                        comment.setLike(true);
                        comment.setOk_num(ok + 1);
                        // comments holds only data, so the header offset is added to get the
                        // adapter position. If getHeaderLayoutCount returns 1, the comment at
                        // index 3 is redrawn at position 4.
                        int dataPosition = commentArticleAdapter.getHeaderLayoutCount() + i;
                        commentArticleAdapter.notifyItemChanged(dataPosition);
                        break;
                    }
                }
            }

        } else if (type == NewsDetailPresenterImpl.CANCLE_LIKE_COMMENT) {//取消点赞
            if (isSuccess) {
                for (int i = 0; i < comments.size(); i++) {
                    if (commentId == comments.get(i).getCm_id()) {
                        Comment comment = comments.get(i);
                        long ok = comment.getOk_num();
                        comment.setLike(false);
                        // The count never drops below 0. For example, 5 becomes 4, and 0 stays 0.
                        comment.setOk_num(ok - 1 <= 0 ? 0 : ok - 1);
                        int dataPosition = commentArticleAdapter.getHeaderLayoutCount() + i;
                        commentArticleAdapter.notifyItemChanged(dataPosition);
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void a(com.github.obsessive.library.netstatus.b.a type) {

    }

    @Override
    protected void c_() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The status bar is hidden again on each resume as well as in initImmersionBar.
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        // Only a player left paused by onPause is restarted. It seeks to the saved position first,
        // so playback continues where it stopped.
        if (mVideoPlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PAUSE) {
            mVideoPlayer.setSeekOnStart(mCurrentPosition);
            mVideoPlayer.startPlayLogic();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mVideoPlayer != null) {
            // The position is read from the shared GSYVideoManager player before pausing; onResume
            // seeks back to it.
            mCurrentPosition = GSYVideoManager.instance().getMediaPlayer().getCurrentPosition();
            mVideoPlayer.onVideoPause();
        }
    }

    /**
     * The Weibo SDK returns share results through a new intent. They are passed on only if a share
     * dialog was opened.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mShareDialog != null && mShareHandler != null) {
            mShareHandler.doResultIntent(intent, mShareDialog.getShareOtherDialog());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player GSYVideoPlayer is tracking, not just mVideoPlayer, and then the
        // keyboard-resize listener set up in c().
        GSYVideoPlayer.releaseAllVideos();
        if (mAndroidBug5497Workaround != null) {
            mAndroidBug5497Workaround.release();
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }

    private void doCollectFun() {
        // Both collect controls stay disabled until collectResult re-enables them on success or
        // failure, so repeated taps cannot send overlapping collect requests.
        mIvCollect.setEnabled(false);
        mLlyCollect.setEnabled(false);
        // The icons flip to the new state before the request is sent. collectResult confirms or
        // reverses this, and isCollected still holds the old state, which picks the request.
        setCollectStatus(!isCollected);
        if (isCollected) {
            presenter.deleteCollect((int) mNews.getC_id());
        } else {
            presenter.insertCollect((int) mNews.getC_id());
        }
    }

    public void setCollectStatus(boolean isChecked) {
        mChkVideoCollect.setChecked(isChecked);
        // mIvVideoCollect shows the state through its enabled flag rather than through selection.
        // In collectResult it is enabled first and then set here, so it ends up equal to
        // isChecked.
        mIvVideoCollect.setEnabled(isChecked);
        mIvCollect.setImageResource(isChecked ? R.mipmap.video_collect_p : R.mipmap.video_collect_gray);
    }

    /**
     * The like state is kept in two views: the checked text shows it, and the icon's selected flag
     * is what the like click reads.
     */
    public void setLikeStatus(boolean isLike) {
        mChkVideoLike.setChecked(isLike);
        mIvVideoLike.setSelected(isLike);
    }

    /**
     * mMarginTop is how far the player moves down in half-height mode. mBottomMove is how far the
     * bottom bar slides off screen in full-screen mode. Both come from dimension resources.
     */
    private int mMarginTop;
    private int mBottomMove;
    private int mIjkPlayerHeight;
    /**
     * The playback position saved in onPause, in the units returned by the media player's
     * getCurrentPosition.
     */
    private long mCurrentPosition;

    /**
     * Runs four animations together: the player moves down by mMarginTop and shrinks from screen
     * height to mIjkPlayerHeight, the bottom bar slides in, and the top bar's white background
     * fades in.
     */
    public void scaleToHalf() {
        final ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
        AnimatorSet animatorSet = new AnimatorSet();
        //底部view动画
        ObjectAnimator bottomInAnimator = ObjectAnimator.ofFloat(mFlyBottom, "translationY", mBottomMove, 0);
        //更标题颜色和背景动画
        ValueAnimator topbgAnimator = ObjectAnimator.ofFloat(0, 255);
        // The alpha goes from 0 to 255 over white, so the top bar changes from transparent to
        // solid white.
        topbgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                /**
                 * animation的取值是从0渐变->255,所以透明度逐渐变成255,背景颜色逐渐显现
                 */
                float animatedValue = (float) animation.getAnimatedValue();
                int argb = Color.argb((int) animatedValue, 255, 255, 255);
                mRlyTop.setBackgroundColor(argb);
            }
        });
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mVideoPlayer, "translationY", 0, mMarginTop);
        // Only the height animator is linear. With a 1920 px screen and a 607 px target, the
        // height halfway through is (1920 + 607) / 2 = 1263.5, stored as 1263.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(mScreenHeight, mIjkPlayerHeight);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                LogUtil.i("ValueAnimator", "animatedValue = " + animatedValue);


                // The same LayoutParams object is changed on every frame and set back on the view,
                // which triggers a new layout.
                layoutParams.height = (int) (animatedValue);
                mVideoPlayer.setLayoutParams(layoutParams);
            }
        });
        animatorSet.play(translationY).with(bottomInAnimator).with(valueAnimator).with(topbgAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The half-height state, including isFullScreenVideo = false, is applied when the
                // animation starts, so the layout flag flips right away rather than after the
                // animation ends.
                setCranMoitiStatus();
                mFlyBottom.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mRefreshLayout.getLayoutParams();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }


            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Each transition lasts 100 ms after a 10 ms start delay.
        animatorSet.setDuration(100);
        animatorSet.setStartDelay(10);
        animatorSet.start();
    }

    /**
     * The reverse of scaleToHalf: the player moves back up and grows to full screen height, the
     * bottom bar slides out, and the top bar background fades back to transparent.
     */
    public void scaleToFullScreen() {
        final ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
        AnimatorSet animatorSet = new AnimatorSet();
        //底部view动画
        ObjectAnimator bottomOutAnimator = ObjectAnimator.ofFloat(mFlyBottom, "translationY", 0, mBottomMove);
        //标题颜色渐变到背景色
        ValueAnimator topbgAnimator = ObjectAnimator.ofFloat(255, 0);
        topbgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                /**
                 * animation的取值是从255渐变->0,所以透明度逐渐变成0,背景颜色逐渐消失
                 */
                float animatedValue = (float) animation.getAnimatedValue();
                int argb = Color.argb((int) animatedValue, 255, 255, 255);
                mRlyTop.setBackgroundColor(argb);
            }
        });
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mVideoPlayer, "translationY", mMarginTop, 0);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(mIjkPlayerHeight, mScreenHeight);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                LogUtil.i("ValueAnimator", "animatedValue = " + animatedValue);
                layoutParams.height = (int) (animatedValue);
                mVideoPlayer.setLayoutParams(layoutParams);
            }
        });
        animatorSet.play(translationY).with(valueAnimator).with(bottomOutAnimator).with(topbgAnimator);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Full-screen state and the flag are applied when the animation starts. The bottom
                // bar is hidden only when the animation ends, after it has slid out.
                setFullScreenStatus();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mFlyBottom.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }


            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(100);
        animatorSet.setStartDelay(10);
        animatorSet.start();

    }

    /**
     * Starts true and stays true unless NEWS_VIDEO says otherwise. The two status methods below
     * are the only code that changes it afterwards.
     */
    private boolean isFullScreenVideo = true;

    /**
     * 全面屏状态的设置
     */
    public void setFullScreenStatus() {
        // Switches the top bar to white icons and text for use over the video, shows the
        // description and action overlays in the player, and sets the fullscreen button's icon to
        // video_shrink.
        isFullScreenVideo = true;
        mIvBack.setBackground(getResources().getDrawable(R.mipmap.back_white));
        mTvAutorNickName.setTextColor(getResources().getColor(R.color.white));
        mTvPublicTime.setTextColor(getResources().getColor(R.color.white));
        mTvFollow.setBackground(getResources().getDrawable(R.drawable.border_size22_white));
        mTvFollow.setTextColor(getResources().getColor(R.color.white));
        mLlyVideoDesc.setVisibility(View.VISIBLE);
        mLlyActionBottom.setVisibility(View.VISIBLE);
        mVideoPlayer.getFullscreenButton().setImageResource(R.drawable.video_shrink);
    }

    /**
     * 1/2缩放状态的设置
     */
    public void setCranMoitiStatus() {
        // Switches the top bar to dark text and a gray follow border over the white background,
        // hides the overlays inside the player, and sets the fullscreen button's icon to
        // video_enlarge.
        isFullScreenVideo = false;
        mIvBack.setBackground(getResources().getDrawable(R.mipmap.back_black));
        mTvAutorNickName.setTextColor(getResources().getColor(R.color.black));
        mTvPublicTime.setTextColor(getResources().getColor(R.color.video_pulish));
        mTvFollow.setBackground(getResources().getDrawable(R.drawable.border_size22_gray));
        mTvFollow.setTextColor(getResources().getColor(R.color.video_commont_follow));
        mLlyVideoDesc.setVisibility(View.GONE);
        mLlyActionBottom.setVisibility(View.GONE);
        mVideoPlayer.getFullscreenButton().setImageResource(R.drawable.video_enlarge);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ / QQ空间分享的请求码
        if (requestCode == 10103
                || requestCode == 10104) {
            // Only successful results are passed on, and only if a share dialog exists; its
            // share-other dialog is given to Tencent as the receiver.
            if (resultCode == Activity.RESULT_OK) {
                if (mShareDialog != null)
                    Tencent.handleResultData(data, mShareDialog.getShareOtherDialog());
            }
        }

    }

    /**
     * Both header views are added to the comment adapter in c() and shown by the tv_comment click.
     */
    View header;
    View header2;

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // mPage is increased before the request; addMoreListData rolls it back when the load fails.
        presenter.loadCommentsByPage(mNews.getC_id(), ++mPage, false);
    }

    /**
     * Restarts paging at page 0 and requests it with the same true flag that fetch() uses.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPage = 0;
        presenter.loadCommentsByPage(mNews.getC_id(), mPage, true);
    }
}
