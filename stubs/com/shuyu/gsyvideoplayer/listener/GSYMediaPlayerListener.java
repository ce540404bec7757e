// Stand-in for GSYVideoPlayer: what the manager tells the player that owns the media player.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onPrepared();

    void onAutoCompletion();

    /** Playback was taken away or released; the player goes back to its normal state. */
    void onCompletion();

    void onError(int what, int extra);
}
