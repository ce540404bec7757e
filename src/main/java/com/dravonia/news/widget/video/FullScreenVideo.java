/*
 * A video player for a news detail screen, built on StandardGSYVideoPlayer with the
 * video_full_screen layout, an author header, a description and a like, comment, collect and share
 * bar. startPlayVideo configures playback from a NewsDetail, loads a blurred background from the
 * cover URL and calls startPlayLogic, which may first pass through a Wi-Fi confirmation dialog.
 * The changeUi overrides follow the base player's state callbacks to switch the top bar, bottom
 * area and progress layout, depending on isFullScreen and on the isShowProgress flag, which holds
 * back the controls on the first playing callback. Clicks on the bar go to one
 * BottomViewClickCallBack, and cover-load and player outcomes are posted on the default EventBus
 * as numeric BaseEvent codes.
 */
package com.dravonia.news.widget.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.github.obsessive.library.event.BaseEvent;
import com.github.obsessive.library.utils.DateUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.dravonia.news.R;
import com.dravonia.news.bean.NewsDetail;
import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.ui.dialog.ConfirmDialog;
import com.dravonia.news.utils.BitmapUtils;
import com.dravonia.news.utils.ClickUtils;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.utils.ObjectUtils;

import moe.codeest.enviews.ProgressWheel;

import org.greenrobot.eventbus.EventBus;

public class FullScreenVideo extends StandardGSYVideoPlayer {

    /**
     * Starts true, which matches the shrink icon set in init; setisFullScreen changes it, and the
     * preparing, playing, pause and complete callbacks read it to decide whether the top bar and
     * the bottom area show.
     */
    private boolean isFullScreen = true;

    private ImageView mCoverImage;
    private ImageView mVideoBg;
    private LinearLayout mLlyVideoDesc;
    private TextView mTvDesc;
    private TextView mTvMore;
    private LinearLayout mLlyActionBottom;
    private LinearLayout mLlyLike_btn;
    private ImageView mIvVideoLikeBtn;
    private CheckedTextView mChkVideoLike_btn;
    private LinearLayout lly_comment_btn;
    private LinearLayout mLlyCollect_btn;
    private ImageView mIvVideoCollectBtn;
    private CheckedTextView mChkVideoCollectBtn;
    private TextView tv_video_comment_count;
    private LinearLayout mLlyShare;
    private TextView mTvFollow;
    private ImageView mIvBack;
    private ImageView mSdvAvatarTitle;
    private TextView mTvAutorNickName;
    private TextView mTvPublicTime;
    private RelativeLayout mRlyTop;
    private FrameLayout fly_back;
    private LinearLayout layout_bottom;
    private ProgressWheel p_loading;
    private ImageView fullscreen;
    private View mLlyBottom;
    private String mCoverOriginUrl;
    private int mDefaultRes;
    /**
     * The single receiver for the bar clicks; while it is null, onClick forwards nothing, though
     * the base player still handles its own controls.
     */
    private BottomViewClickCallBack viewClickCallBack;

    public FullScreenVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public FullScreenVideo(Context context) {
        super(context);
    }

    public FullScreenVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        mVideoBg = findViewById(R.id.video_bg_view);
        mCoverImage = findViewById(R.id.thumbImage);
        mLlyBottom = findViewById(R.id.lly_bottom);
        mLlyVideoDesc = findViewById(R.id.lly_video_desc);
        mTvDesc = findViewById(R.id.tv_desc);
        // Passes 100 for each of the four sides to ClickUtils.expandTouchArea for the description
        // text.
        ClickUtils.expandTouchArea(mTvDesc, 100, 100, 100, 100);
        mTvMore = findViewById(R.id.tv_more);
        mLlyActionBottom = findViewById(R.id.lly_action_bottom);
        mLlyLike_btn = findViewById(R.id.lly_video_like_btn);
        lly_comment_btn = findViewById(R.id.lly_comment_btn);
        mLlyCollect_btn = findViewById(R.id.lly_collect_btn);
        mLlyShare = findViewById(R.id.lly_share);
        layout_bottom = findViewById(R.id.p_layout_bottom);
        fullscreen = findViewById(R.id.p_fullscreen);
        p_loading = findViewById(R.id.p_loading);
        mIvVideoLikeBtn = findViewById(R.id.iv_video_like_btn);
        mChkVideoLike_btn = findViewById(R.id.chk_video_like_btn);
        mIvVideoCollectBtn = findViewById(R.id.iv_video_collect_btn);
        mChkVideoCollectBtn = findViewById(R.id.chk_video_collect_btn);
        tv_video_comment_count = findViewById(R.id.tv_video_comment_count);
        mTvFollow = findViewById(R.id.tv_follow);
        mIvBack = findViewById(R.id.iv_back);
        mSdvAvatarTitle = findViewById(R.id.sdv_avatar_title);
        mTvAutorNickName = findViewById(R.id.tv_author_nickname);
        mTvPublicTime = findViewById(R.id.tv_publish_time);
        mRlyTop = findViewById(R.id.rly_top);
        fly_back = findViewById(R.id.fly_back);

        // The thumbnail layout is made visible only in state -1, the normal state or the error
        // state.
        if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL
                || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }

        // The collect controls start unchecked and disabled until setCollectStatus supplies the
        // real state.
        mChkVideoCollectBtn.setChecked(false);
        mIvVideoCollectBtn.setEnabled(false);

        // The starting UI has the progress layout hidden, the shrink icon because isFullScreen
        // starts true, and the loading wheel on until the preparing callback turns it off 500 ms
        // later.
        layout_bottom.setVisibility(View.GONE);
        fullscreen.setImageResource(R.drawable.video_shrink);
        DateUtils.setVisible(true, p_loading);
        // The start button stays hidden while the loading wheel shows. It comes back on a second
        // playing callback, when the Wi-Fi dialog is cancelled, or when there is no network.
        setViewShowState(mStartButton, View.INVISIBLE);
        // This must run after every findViewById above, because it registers this view as the
        // click listener on those fields.
        initListener();
    }

    private void initListener() {
        mLlyLike_btn.setOnClickListener(this);
        lly_comment_btn.setOnClickListener(this);
        mLlyCollect_btn.setOnClickListener(this);
        mLlyShare.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
        mTvFollow.setOnClickListener(this);
        mSdvAvatarTitle.setOnClickListener(this);
        fly_back.setOnClickListener(this);
        fullscreen.setOnClickListener(this);

        screenWidth = DeviceUtils.getScreenWidth(getContext());
        screenHeight = DeviceUtils.getScreenHeight(getContext());
    }

    public void setNickNameText(String nickNameText) {
        // Each setter checks its view with ObjectUtils.isEmpty before touching it, and passes
        // whether the text is non-empty as the visibility flag, so an empty text hides the label.
        if (!ObjectUtils.isEmpty(mTvAutorNickName)) {
            mTvAutorNickName.setText(nickNameText);
            DateUtils.setVisible(ObjectUtils.isNotEmpty(nickNameText), mTvAutorNickName);
        }
    }

    public void setPublicTimeText(String publicTime) {
        if (!ObjectUtils.isEmpty(mTvPublicTime)) {
            mTvPublicTime.setText(publicTime);
            DateUtils.setVisible(ObjectUtils.isNotEmpty(publicTime), mTvPublicTime);
        }
    }

    public void setCollectStatus(boolean hasCollect) {
        // The checked box and the enabled image both follow hasCollect, so after this call they
        // agree.
        if (!ObjectUtils.isEmpty(mChkVideoCollectBtn) && !ObjectUtils.isEmpty(mIvVideoCollectBtn)) {
            mChkVideoCollectBtn.setChecked(hasCollect);
            mIvVideoCollectBtn.setEnabled(hasCollect);
        }
    }

    public void setCommentTextCount(String count) {
        if (!ObjectUtils.isEmpty(tv_video_comment_count)) {
            tv_video_comment_count.setText(count);
            DateUtils.setVisible(ObjectUtils.isNotEmpty(count), tv_video_comment_count);
        }
    }

    /**
     * Sets the follow button: selected state plus the followed or follow label.
     */
    public void setFollowState(boolean isFollow) {
        if (!ObjectUtils.isEmpty(mTvFollow)) {
            mTvFollow.setSelected(isFollow);
            mTvFollow.setText(getResources().getText(isFollow ? R.string.detail_followed : R.string.detail_follow));
        }
    }

    /**
     * Uses the video title first, falls back to the news title, and clears the text when both are
     * empty; for example, videoTitle "" and newsTitle "Storm" give "Storm".
     */
    public void setmTvDescStr(String videoTitle, String newsTitle) {
        if (!ObjectUtils.isEmpty(mTvDesc)) {
            if (!TextUtils.isEmpty(videoTitle)) {
                mTvDesc.setText(videoTitle);
            } else if (!TextUtils.isEmpty(newsTitle)) {
                mTvDesc.setText(newsTitle);
            } else {
                mTvDesc.setText("");
            }
        }
    }

    public void setLikeState(boolean isLiked) {
        if (!ObjectUtils.isEmpty(mChkVideoLike_btn) && !ObjectUtils.isEmpty(mIvVideoLikeBtn)) {
            mChkVideoLike_btn.setChecked(isLiked);
            // Like state goes through setSelected on the image, while collect state uses
            // setEnabled.
            mIvVideoLikeBtn.setSelected(isLiked);
        }
    }

    public void setisFullScreen(boolean isFullscreen) {
        this.isFullScreen = isFullscreen;
        // The field is set first, so the state callbacks use the new mode even when this returns
        // early because one of the listed views is empty; in that case colours, icons and
        // visibility stay as they were.
        if (ObjectUtils.isEmpty(mLlyVideoDesc) || ObjectUtils.isEmpty(mLlyActionBottom) || ObjectUtils.isEmpty(mTvPublicTime) ||
                ObjectUtils.isEmpty(mTvAutorNickName) || ObjectUtils.isEmpty(mIvBack) || ObjectUtils.isEmpty(mTvFollow))
            return;

        // Full screen uses white text and a white back icon, the other mode uses darker variants,
        // and the description and action bars show only in full screen.
        mTvPublicTime.setTextColor(getResources().getColor(isFullscreen ? R.color.white : R.color.video_pulish));
        mTvAutorNickName.setTextColor(getResources().getColor(isFullscreen ? R.color.white : R.color.black));
        mIvBack.setImageResource(isFullscreen ? R.mipmap.back_white : R.mipmap.back_black);
        DateUtils.setVisible(isFullscreen, mLlyVideoDesc);
        DateUtils.setVisible(isFullscreen, mLlyActionBottom);
        fullscreen.setImageResource(isFullscreen ? R.drawable.video_shrink : R.drawable.video_enlarge);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_full_screen;
    }

    private ConfirmDialog showWifiDialog;
    /**
     * Set to true once startPlayVideo has run; read through isStartCommond.
     */
    private boolean mIsStartCommond;
    private String coverUrl = "";
    /**
     * False from the preparing callback until the first playing callback, so the progress layout
     * and start button are withheld on that first callback and shown from the second one on.
     */
    private boolean isShowProgress;

    public void startPlayVideo(NewsDetail newsDetail) {
        mIsStartCommond = true;
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Touch gestures are off, the video is cached while it plays, and the Wi-Fi tip is on,
        // which is the mNeedShowWifiTip flag that startPlayLogic checks.
        gsyVideoOption.setIsTouchWiget(false)
                .setUrl(newsDetail.getVideo())
                .setSetUpLazy(false)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setNeedShowWifiTip(true)
                .setShowPauseCover(true)
                .setShowFullAnimation(true)
                .build(this);

        if (ObjectUtils.isNotEmpty(newsDetail.getCover())) {
            coverUrl = newsDetail.getCoverList().get(0).getUrl();
            coverUrl = coverUrl.startsWith("http") ? coverUrl : coverUrl.startsWith("//") ? "http:" + coverUrl : "http://" + coverUrl;
            loadGuessBg(coverUrl);
        } else {
            loadCoverImage("", R.drawable.white_bg);
            loadGuessBg("");
        }

        // The show type is a static GSYVideoType setting, so it is applied globally before
        // playback starts.
        GSYVideoType.setShowType(0);
        startPlayLogic();
    }

    public boolean isStartCommond() {
        return mIsStartCommond;
    }

    @Override
    public void startPlayLogic() {
        // Playback starts straight away for a URL starting with "file", on Wi-Fi, or when the tip
        // is off; otherwise the dialog path is taken.
        if (mUrl.startsWith("file") || CommonUtil.isWifiConnected(getActivityContext()) || !mNeedShowWifiTip) {
            super.startPlayLogic();
        } else {
            showWifiDialog();
            // Clearing the flag after the dialog is shown means that sure() calling startPlayLogic
            // reaches super.startPlayLogic instead of another dialog; after a cancel or the
            // no-network toast it also stays false, so a later start does not ask again.
            mNeedShowWifiTip = false;
        }
    }

    @Override
    protected void showWifiDialog() {
        // With no network, a toast is shown instead of a dialog and the start button returns.
        if (!NetworkUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            DateUtils.setVisible(false, p_loading);
            DateUtils.setVisible(true, mStartButton);
            return;
        }

        // The dialog is shown through the FragmentActivity's fragment manager, so getContext()
        // must be a FragmentActivity or the cast below fails.
        showWifiDialog = ConfirmDialog.newInstance("", getContext().getString(R.string.tip_dialog_video_wifi),
                getContext().getString(R.string.cancel), getContext().getString(R.string.confirm));
        showWifiDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void cancel() {
                DateUtils.setVisible(false, p_loading);
                DateUtils.setVisible(true, mStartButton);
                // Puts the player back into the normal state, as if playback had never been
                // requested.
                mCurrentState = CURRENT_STATE_NORMAL;

            }

            @Override
            public void sure() {
                startPlayLogic();
            }

            @Override
            public void dismiss() {

            }
        });
        showWifiDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "showWifiDialog.DIALOG");
    }

    public void loadCoverImage(String url, int res) {
        this.mCoverOriginUrl = url;
        this.mDefaultRes = res;

        Glide.with(this)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Event 6001 is posted whether the cover loads or fails, and returning
                        // false lets Glide still set the image or the error drawable.
                        EventBus.getDefault().post(new BaseEvent<>(6001));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        EventBus.getDefault().post(new BaseEvent<>(6001));
                        return false;
                    }
                })
                .apply(RequestOptions.centerCropTransform()
                        .placeholder(R.drawable.bg_loading_default)
                        .error(R.drawable.bg_loading_default))
                .into(mCoverImage);
    }

    /**
     * 改变模糊图片
     */
    public void loadGuessBg(final String coverUrl) {
        // An empty URL gives an opaque black background and skips Glide.
        if (ObjectUtils.isEmpty(coverUrl)) {
            mVideoBg.setBackgroundColor(0xFF000000);
        } else {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.bg_loading_default)
                    .error(R.drawable.bg_loading_default)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            // The request uses the application context, so Glide does not tie it to this view's
            // lifecycle.
            Glide
                    .with(NewsApplication.getInstance())
                    .asBitmap()
                    .load(coverUrl)
                    .apply(options)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The bitmap is blurred with a value of 15 and then overlaid with the
                            // semi-transparent black "#99000000", which darkens it behind the
                            // video.
                            Bitmap blurred = BitmapUtils.blurBitmap(getContext(), resource, 15);
                            mVideoBg.setImageBitmap(BitmapUtils.overlayColor(blurred, "#99000000"));
                        }
                    });
        }
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context,
                                                    boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(
                context, actionBar, statusBar);
        FullScreenVideo fullScreenVideo = (FullScreenVideo) gsyBaseVideoPlayer;
        // The full-screen player is a separate view, so the stored cover URL and resource are
        // loaded into it again.
        fullScreenVideo.loadCoverImage(mCoverOriginUrl, mDefaultRes);
        return gsyBaseVideoPlayer;
    }

    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        //开始缓冲的时候显示的ui
        isShowProgress = false;
        DateUtils.setVisible(false, mCoverImage);
        DateUtils.setVisible(true, mLlyBottom);
        DateUtils.setVisible(false, layout_bottom);
        DateUtils.setVisible(isFullScreen, mRlyTop);
        // The loading wheel is turned off 500 ms after preparing starts, not at once.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                DateUtils.setVisible(false, p_loading);
            }
        }, 500);
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        DateUtils.setVisible(true, mLlyBottom);
        // On the first playing callback after preparing, isShowProgress is false and this block is
        // skipped; the flag then becomes true, so the second callback shows the progress layout
        // and the start button.
        if (isShowProgress) {
            //播放和暂停的时候才显示progress
            DateUtils.setVisible(true, layout_bottom);
            setViewShowState(mStartButton, View.VISIBLE);
        }
        isShowProgress = true;
        DateUtils.setVisible(isFullScreen, mRlyTop);
        // Event 6002 is posted on every playing callback, including the first.
        EventBus.getDefault().post(new BaseEvent<>(6002));
    }


    @Override
    protected void changeUiToPlayingClear() {
        // In both clear states the bottom area and the top bar are hidden, whatever the screen
        // mode.
        super.changeUiToPlayingClear();
        DateUtils.setVisible(false, mLlyBottom);
        DateUtils.setVisible(false, mRlyTop);
    }

    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        DateUtils.setVisible(false, mLlyBottom);
        DateUtils.setVisible(false, mRlyTop);
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        // Pause and complete show the progress layout, and they show the top bar and the bottom
        // area only in full screen.
        DateUtils.setVisible(true, layout_bottom);
        DateUtils.setVisible(isFullScreen, mLlyBottom);
        DateUtils.setVisible(isFullScreen, mRlyTop);
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        DateUtils.setVisible(true, layout_bottom);
        DateUtils.setVisible(isFullScreen, mRlyTop);
        DateUtils.setVisible(isFullScreen, mLlyBottom);
    }

    @Override
    protected void hideAllWidget() {
        // Adds the progress layout to what the base class hides.
        super.hideAllWidget();
        DateUtils.setVisible(false, layout_bottom);
    }

    @Override
    public void changeUiToError() {
        // Super is not called, so no base error UI appears; only event 6000 is posted.
        EventBus.getDefault().post(new BaseEvent<>(6000));
    }

    public void setViewClickCallBack(BottomViewClickCallBack callBack) {
        this.viewClickCallBack = callBack;
    }

    public interface BottomViewClickCallBack {
        void doLike();

        void doComment();

        void doCollect();

        void doShare();

        void more();

        void follow();

        void personDetail();

        void fullScreen();

        void back();
    }

    @Override
    public void onClick(View v) {
        // Super runs first so the base player still handles its own controls; the switch matches
        // only the ids registered in initListener, and none of them is handled until a callback is
        // set.
        super.onClick(v);
        if (viewClickCallBack != null) {
            switch (v.getId()) {
                case R.id.lly_video_like_btn:
                    viewClickCallBack.doLike();
                    break;
                case R.id.lly_comment_btn:
                    viewClickCallBack.doComment();
                    break;
                case R.id.lly_collect_btn:
                    viewClickCallBack.doCollect();
                    break;
                case R.id.lly_share:
                    viewClickCallBack.doShare();
                    break;
                case R.id.tv_more:
                    viewClickCallBack.more();
                    break;
                case R.id.tv_follow:
                    viewClickCallBack.follow();
                    break;
                case R.id.sdv_avatar_title:
                    viewClickCallBack.personDetail();
                    break;
                case R.id.p_fullscreen:
                    // The progress layout is turned off before the callback handles the mode
                    // change.
                    DateUtils.setVisible(false, layout_bottom);
                    viewClickCallBack.fullScreen();
                    break;
                case R.id.fly_back:
                    viewClickCallBack.back();
                    break;
            }
        }
    }

    private int screenWidth;
    private int screenHeight;

    /**
     * These getters expose the internal views so that callers can read or change them directly.
     */
    public LinearLayout getmLlyActionBottom() {
        return mLlyActionBottom;
    }

    public LinearLayout getmLlyLikeBtn() {
        return mLlyLike_btn;
    }

    public ImageView getmIvVideoLikeBtn() {
        return mIvVideoLikeBtn;
    }

    public LinearLayout getmLlyCollectBtn() {
        return mLlyCollect_btn;
    }

    public TextView getmTvFollow() {
        return mTvFollow;
    }

    public ImageView getmSdvAvatarTitle() {
        return mSdvAvatarTitle;
    }

    public ImageView getmIvVideoCollectBtn() {
        return mIvVideoCollectBtn;
    }

    public RelativeLayout getmRlyTop() {
        return mRlyTop;
    }
}
