/*
 * Shows an advert video in a CommentVideo player, with a WebView bound beside it, and keeps
 * playback across pause, resume and rotation. initView loads the video URL, and c wires the
 * fullscreen button to toggleOrientation, which flips orientation through OrientationUtils and
 * resizes the player. onPause saves the position from GSYVideoManager's shared player so onResume
 * can seek back. In landscape, back leaves fullscreen instead of closing; closing releases the
 * shared player.
 */
package com.dravonia.news.advertisement.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.dravonia.news.R;
import com.dravonia.news.advertisement.cache.AdvertConfig;
import com.dravonia.news.advertisement.presenter.AdvertPresenter;
import com.dravonia.news.mvp.BasePresenter;
import com.dravonia.news.ui.base.BaseSwipeBackActivity;
import com.dravonia.news.utils.DeviceUtils;
import com.dravonia.news.widget.video.CommentVideo;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 广告
 */

public class AdvertContentActivity extends BaseSwipeBackActivity {


    @BindView(R.id.web_adver_simple)
    WebView mAdverWeb;
    @BindView(R.id.video_adver_simple)
    CommentVideo mSampleCoverVideo;


    /**
     * Saved in onPause from the shared media player and used as the seek point when onResume
     * restarts a paused video.
     */
    private long playPosition;
    private OrientationUtils orientationUtils;


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public static void start(Activity activity){

        activity.startActivity(new Intent(activity,AdvertContentActivity.class));

    }

    protected AdvertPresenter<Object> newPresenter() {
        return new AdvertPresenter<>();
    }

    @Override
    protected void initView() {


        mSampleCoverVideo.setUp(AdvertConfig.testVideoUrl,true,"");

        // If the activity is already landscape at setup, the player goes straight to window
        // fullscreen.
        if (getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            mSampleCoverVideo.startWindowFullscreen(this,true,true);
        }


    }

    @Override
    protected int a() {
        return R.layout.activity_advert_content;
    }

    @Override
    protected View b() {
        return null;
    }

    @Override
    protected void c() {

        mSampleCoverVideo.setIsTouchWiget(true);
        orientationUtils = new OrientationUtils(this,mSampleCoverVideo);
        mSampleCoverVideo.getFullscreenButton().setOnClickListener(view -> {
            toggleOrientation();
        });

        mSampleCoverVideo.setShowFullAnimation(true);

    }




    private void toggleOrientation(){

        // Passes 1 when currently landscape, 0 otherwise, so resolveByClick flips from the real
        // current state.
        orientationUtils.setIsLand(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE?1:0);

        orientationUtils.resolveByClick();

        // Orientation is read again after the flip: landscape fills the screen, portrait is full
        // width and 282dp tall.
        if (getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            ViewGroup.LayoutParams lp = mSampleCoverVideo.getLayoutParams();
            lp.height= ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width= ViewGroup.LayoutParams.MATCH_PARENT;
            mSampleCoverVideo.setLayoutParams(lp);

        }else {

            ViewGroup.LayoutParams lp = mSampleCoverVideo.getLayoutParams();
            lp.height= DeviceUtils.dpToPx(this,282);
            lp.width= ViewGroup.LayoutParams.MATCH_PARENT;
            mSampleCoverVideo.setLayoutParams(lp);

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mSampleCoverVideo != null){
            // The shared player can be null, e.g. before playback starts; the last saved position
            // is then kept.
            IMediaPlayer mediaPlayer = GSYVideoManager.instance().getMediaPlayer();
            if (mediaPlayer!=null){
                playPosition= mediaPlayer.getCurrentPosition();
            }
            mSampleCoverVideo.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSampleCoverVideo.onVideoResume();
        // Only a video still paused after onVideoResume is restarted, seeking to the position
        // saved in onPause.
        if (mSampleCoverVideo.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PAUSE){
            mSampleCoverVideo.setSeekOnStart(playPosition);
            mSampleCoverVideo.startPlayLogic();
        }
    }

    @Override
    public void onBackPressed() {

        if (getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){

            // Runs the same listener as the fullscreen button, so back returns to portrait rather
            // than finishing.
            mSampleCoverVideo.getFullscreenButton().performClick();
        }else {
            super.onBackPressed();
            // Callbacks are cleared and the shared player released only on the path that really
            // leaves the screen.
            mSampleCoverVideo.setVideoAllCallBack(null);
            releasePlayer();
        }

    }

    private void releasePlayer() {

        if (GSYVideoManager.instance().listener()!=null){

            // Notifies the shared manager's current listener of completion, if there is one,
            // before the media player is released.
            GSYVideoManager.instance().listener().onCompletion();
        }

        GSYVideoManager.instance().releaseMediaPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mSampleCoverVideo!=null){


            mSampleCoverVideo.release();
            GSYVideoPlayer.releaseAllVideos();
            // orientationUtils is created in c, so this relies on c having run.
            orientationUtils.releaseListener();
        }
    }
}
