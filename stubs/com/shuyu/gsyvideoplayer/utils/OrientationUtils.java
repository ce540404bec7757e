// Stand-in for GSYVideoPlayer: switches the activity between portrait and landscape for a player.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Changes orientation only on click; the library's class also follows the device sensor, which
 * this stub never listens to.
 */
public class OrientationUtils {
    private Activity activity;
    private GSYBaseVideoPlayer player;
    private int isLand;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    public int getIsLand() {
        return isLand;
    }

    public void setIsLand(int isLand) {
        this.isLand = isLand;
    }

    /** Turns to landscape when in portrait, and back. */
    public void resolveByClick() {
        if (activity == null) return;
        if (isLand == 0) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isLand = 1;
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isLand = 0;
        }
    }

    public void releaseListener() {
        activity = null;
        player = null;
    }
}
