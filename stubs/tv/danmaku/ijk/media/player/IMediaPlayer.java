// Stand-in for ijkplayer: the media player interface as the app reads it (position and duration in ms).
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();
}
