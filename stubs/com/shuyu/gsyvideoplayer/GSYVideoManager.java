// Stand-in for GSYVideoPlayer: the single shared "media player" (no decoding: a clock that runs while playing).
package com.shuyu.gsyvideoplayer;

import android.os.SystemClock;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Stands in for the shared manager, but its media player decodes nothing: start, pause and seek
 * only move a clock, unlike the library's manager, which drives a real decoding player and reports
 * real progress.
 */
public class GSYVideoManager {
    private static GSYVideoManager instance;

    private GSYMediaPlayerListener listener;
    private final ClockPlayer mediaPlayer = new ClockPlayer();
    private boolean needMute;
    private String playTag = "";
    private int playPosition = -22;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    /** The shared media player (position 0 and not playing when nothing is loaded). */
    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /** Hands the media player to a new owner: the previous owner is told it lost playback. */
    public void prepare(GSYMediaPlayerListener owner, String url) {
        if (listener != null && listener != owner) {
            listener.onCompletion();
        }
        listener = owner;
        mediaPlayer.reset();
        mediaPlayer.url = url;
    }

    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void seekTo(long ms) {
        mediaPlayer.seekTo(ms);
    }

    public void releaseMediaPlayer() {
        mediaPlayer.reset();
        listener = null;
        playTag = "";
        playPosition = -22;
    }

    /** Stops whatever plays and releases the media player. */
    public static void releaseAllVideos() {
        GSYVideoManager m = instance();
        if (m.listener != null) {
            m.listener.onCompletion();
        }
        m.releaseMediaPlayer();
    }

    static class ClockPlayer implements IMediaPlayer {
        String url;
        boolean playing;
        long position;
        long startedAt;

        void reset() {
            url = null;
            playing = false;
            position = 0;
        }

        void start() {
            if (!playing) {
                startedAt = SystemClock.uptimeMillis();
                playing = true;
            }
        }

        void pause() {
            if (playing) {
                position = getCurrentPosition();
                playing = false;
            }
        }

        void seekTo(long ms) {
            position = ms;
            startedAt = SystemClock.uptimeMillis();
        }

        @Override
        public long getCurrentPosition() {
            return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
        }

        /** Unknown without decoding. */
        @Override
        public long getDuration() {
            // Always 0 in this stub, while the library's player reports the length of the loaded
            // media once it is prepared.
            return 0;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }
    }
}
