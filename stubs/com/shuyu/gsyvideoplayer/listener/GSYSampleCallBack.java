// Stand-in for GSYVideoPlayer: empty implementation of the player callbacks, to override selectively.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Has empty bodies for only nine callbacks; the library's callback interface declares more, such
 * as seek bar and blank-area clicks.
 */
public class GSYSampleCallBack implements StandardVideoAllCallBack {
    @Override public void onStartPrepared(String url, Object... objects) { }
    @Override public void onPrepared(String url, Object... objects) { }
    @Override public void onClickStartIcon(String url, Object... objects) { }
    @Override public void onClickStop(String url, Object... objects) { }
    @Override public void onClickResume(String url, Object... objects) { }
    @Override public void onAutoComplete(String url, Object... objects) { }
    @Override public void onEnterFullscreen(String url, Object... objects) { }
    @Override public void onQuitFullscreen(String url, Object... objects) { }
    @Override public void onPlayError(String url, Object... objects) { }
}
