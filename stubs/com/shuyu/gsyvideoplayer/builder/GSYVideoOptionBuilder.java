// Stand-in for GSYVideoPlayer: collects player options and applies them to a player in build().
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Stores options and copies them onto a player in build before calling setUp; the library's
 * builder also holds options this stub lacks, such as request headers, playback speed and a cache
 * path.
 */
public class GSYVideoOptionBuilder {
    private String url;
    private String videoTitle = "";
    private boolean isTouchWiget = true;
    private boolean setUpLazy;
    private boolean cacheWithPlay;
    private boolean rotateViewAuto = true;
    private boolean lockLand;
    private boolean needShowWifiTip = true;
    private boolean showPauseCover = true;
    private boolean showFullAnimation = true;
    private boolean needLockFull;
    private String playTag = "";
    private int playPosition = -22;
    private View thumbImageView;
    private VideoAllCallBack videoAllCallBack;

    public GSYVideoOptionBuilder setUrl(String url) { this.url = url; return this; }
    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) { this.videoTitle = videoTitle; return this; }
    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) { this.isTouchWiget = isTouchWiget; return this; }
    public GSYVideoOptionBuilder setSetUpLazy(boolean setUpLazy) { this.setUpLazy = setUpLazy; return this; }
    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) { this.cacheWithPlay = cacheWithPlay; return this; }
    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) { this.rotateViewAuto = rotateViewAuto; return this; }
    public GSYVideoOptionBuilder setLockLand(boolean lockLand) { this.lockLand = lockLand; return this; }
    public GSYVideoOptionBuilder setNeedShowWifiTip(boolean needShowWifiTip) { this.needShowWifiTip = needShowWifiTip; return this; }
    public GSYVideoOptionBuilder setShowPauseCover(boolean showPauseCover) { this.showPauseCover = showPauseCover; return this; }
    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) { this.showFullAnimation = showFullAnimation; return this; }
    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) { this.needLockFull = needLockFull; return this; }
    public GSYVideoOptionBuilder setPlayTag(String playTag) { this.playTag = playTag; return this; }
    public GSYVideoOptionBuilder setPlayPosition(int playPosition) { this.playPosition = playPosition; return this; }
    public GSYVideoOptionBuilder setThumbImageView(View thumbImageView) { this.thumbImageView = thumbImageView; return this; }
    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) { this.videoAllCallBack = callBack; return this; }
    public GSYVideoOptionBuilder setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) { this.videoAllCallBack = callBack; return this; }

    /** Applies the options; with setUpLazy the url is only stored, otherwise the player is set up (both are the same here: nothing loads before play). */
    public void build(GSYBaseVideoPlayer player) {
        player.setIsTouchWiget(isTouchWiget);
        player.setRotateViewAuto(rotateViewAuto);
        player.setLockLand(lockLand);
        player.setNeedShowWifiTip(needShowWifiTip);
        player.setShowPauseCover(showPauseCover);
        player.setShowFullAnimation(showFullAnimation);
        player.setNeedLockFull(needLockFull);
        player.setPlayTag(playTag);
        player.setPlayPosition(playPosition);
        player.setVideoAllCallBack(videoAllCallBack);
        if (thumbImageView != null) {
            player.setThumbImageView(thumbImageView);
        }
        player.setUp(url, cacheWithPlay, videoTitle);
    }
}
