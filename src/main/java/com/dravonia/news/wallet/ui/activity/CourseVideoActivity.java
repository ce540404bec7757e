/*
 * Plays a fixed course video URL in a GSYVideoPlayer under a toolbar. c() wires the fullscreen,
 * back and start buttons and creates the OrientationUtils. initView sets the URL and enters
 * fullscreen when landscape is already requested. Fullscreen toggling and the back key both depend
 * on the requested orientation: in landscape, back first leaves fullscreen, and only in portrait
 * does it close the screen and release the player. onPause stores the playback position, and
 * onResume seeks back to it when the player is paused.
 */
package com.dravonia.news.wallet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.netstatus.b;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.dravonia.news.R;
import com.dravonia.news.callback.base.TextMessageView;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 教程视频播放
 */

public class CourseVideoActivity extends BaseSwipeBackActivity<TextMessageView, BasePresenter<TextMessageView>> implements TextMessageView {

    /**
     * Fixed source; initView passes it to setUp with an empty title.
     */
    private String videoUrl = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";

    // 注解绑定布局
    @BindView(R.id.img_back_toolbar_popup)
    ImageView mImgBack;

    @BindView(R.id.tv_title_toolbar_popup)
    TextView mTvTitle;

    @BindView(R.id.video_course_share)
    StandardGSYVideoPlayer mVideoPlayer;

    @BindView(R.id.layout_toolbar)
    RelativeLayout mToolbarLayout;

    /**
     * Created in c(); onDestroy checks it for null before releasing its listener.
     */
    private OrientationUtils orientationUtils;
    /**
     * Position in milliseconds, saved in onPause and given to setSeekOnStart in onResume; it stays
     * 0 until the first pause.
     */
    private long playPosition;

    /**
     * Starts the screen with no extras, since everything it plays is fixed in the class.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CourseVideoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected BasePresenter<TextMessageView> createPresenter() {
        // Anonymous presenter with nothing to clean up, because this screen has no model.
        return new BasePresenter<TextMessageView>() {
            @Override
            public void onDestroy() {

            }
        };
    }

    @Override
    protected void initView() {
        mVideoPlayer.setUp(videoUrl, true, "");
        // Checks the requested orientation, not the current configuration, so this fires only when
        // landscape was requested before initView runs.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //横屏时默认全屏
            mVideoPlayer.startWindowFullscreen(this, true, true);
        }
    }

    /**
     * Supplies the layout resource for this screen.
     */
    @Override
    protected int a() {
        return R.layout.activity_course_vido;
    }

    @Override
    protected void a(Bundle savedInstanceState) {

    }

    @Override
    protected void a(com.github.obsessive.library.a.a event) {

    }

    /**
     * Returns the player view.
     */
    @Override
    protected View b() {
        return mVideoPlayer;
    }

    @Override
    protected void a(b.a netWorkState) {

    }

    @Override
    protected void c() {

        // Turns on the player's touch gestures.
        mVideoPlayer.setIsTouchWiget(true);
        // The built-in back button is hidden, yet its click listener is still set below.
        mVideoPlayer.getBackButton().setVisibility(View.GONE);

        //设置旋转
        orientationUtils = new OrientationUtils(this, mVideoPlayer);
        //设置全屏按键
        mVideoPlayer.getFullscreenButton().setOnClickListener((v) -> {
            //直接横屏
            toggleFullscreen();
        });

        //设置返回按键功能
        mVideoPlayer.getBackButton().setOnClickListener((v) -> {
            onBackPressed();
        });

        // 设置全屏动画
        mVideoPlayer.setShowFullAnimation(true);
        mVideoPlayer.getStartButton().setBackgroundResource(R.drawable.video_play);
        mTvTitle.setText("教程");
        // The toolbar back icon finishes directly. It skips onBackPressed and its player release,
        // and only the releaseAllVideos call in onDestroy runs.
        mImgBack.setOnClickListener(view -> finish());
    }

    /**
     * 切换视频全屏状态
     */
    private void toggleFullscreen() {
        // Tells OrientationUtils the current side (1 for landscape, 0 otherwise) before
        // resolveByClick switches to the other orientation.
        orientationUtils.setIsLand(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? 1 : 0);
        // Orientation is read again afterwards, so the toolbar is hidden in landscape and shown
        // otherwise, based on the request as it stands after resolveByClick.
        orientationUtils.resolveByClick();
        //全屏或取消全屏时更新布局
        mToolbarLayout.setVisibility(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back simulates a fullscreen click, which runs toggleFullscreen and returns
        // to portrait instead of leaving.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mVideoPlayer.getFullscreenButton().performClick();
        } else {
            super.onBackPressed();
            // Callbacks are cleared before releasePlayer, so the completion signal it sends does
            // not reach them.
            mVideoPlayer.setVideoAllCallBack(null);
            releasePlayer();
        }
    }

    private void releasePlayer() {
        // The current listener, if any, is told playback completed before the media player is
        // released.
        if (GSYVideoManager.instance().listener() != null) {
            GSYVideoManager.instance().listener().onCompletion();
        }
        GSYVideoManager.instance().releaseMediaPlayer();
    }

    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getRequestedOrientation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }

        // Runs on every destroy, including after the toolbar icon calls finish().
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void c_() {

    }

    @Override
    protected boolean e() {
        return false;
    }

    @Override
    protected boolean f() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.a g() {
        return BaseAppCompatActivity.a.LEFT;
    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar icons over a transparent status bar, applied by init().
        immersionBar.statusBarDarkFont(true, 0f).statusBarColor(R.color.transparent).init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onVideoResume runs first, and the state checked below is the one it leaves.
        mVideoPlayer.onVideoResume();
        // 暂停状态时从记录的位置继续播放
        if (mVideoPlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PAUSE) {
            // A paused player restarts through startPlayLogic from the saved playPosition.
            mVideoPlayer.setSeekOnStart(playPosition);
            mVideoPlayer.startPlayLogic();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        //视频
        if (mVideoPlayer != null) {
            // Position is read from the shared GSYVideoManager media player before pausing. If
            // that player is null, the previous playPosition is kept.
            IMediaPlayer mInterMediaPlayer = GSYVideoManager.instance().getMediaPlayer();
            if (mInterMediaPlayer != null) {
                playPosition = mInterMediaPlayer.getCurrentPosition();
            }
            mVideoPlayer.onVideoPause();
        }
    }
}
