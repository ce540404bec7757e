/*
 * Moves a full-screen view between its own place and a thumbnail's on-screen rectangle using view
 * property animations; the thumbnail is recorded as a ZoomInfo that can travel in a Parcel.
 * toThumbnail computes the scale and translation that lay the view over the thumbnail. Zoom-in
 * starts from there and animates to identity, while zoom-out animates from the current state to
 * there and falls back to a fade when no thumbnail fits. The background fade and the drag-close
 * exit run beside these.
 */
package com.zenredor.imagereview.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Zoom between a thumbnail on the calling screen and the full-screen picture, the fading black
 * background, and the drag-to-close exit.
 */
public class ZoomAnimationUtils {

    private static final long DURATION = 300;

    /** Where a thumbnail sits on screen. */
    public static class ZoomInfo implements Parcelable {
        /**
         * On-screen position and size in px of the thumbnail; all zero when no view was given.
         */
        public int screenX;
        public int screenY;
        public int width;
        public int height;

        public ZoomInfo() {
        }

        /**
         * Reads the fields in the same order writeToParcel writes them.
         */
        protected ZoomInfo(Parcel in) {
            screenX = in.readInt();
            screenY = in.readInt();
            width = in.readInt();
            height = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(screenX);
            dest.writeInt(screenY);
            dest.writeInt(width);
            dest.writeInt(height);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ZoomInfo> CREATOR = new Creator<ZoomInfo>() {
            @Override
            public ZoomInfo createFromParcel(Parcel in) {
                return new ZoomInfo(in);
            }

            @Override
            public ZoomInfo[] newArray(int size) {
                return new ZoomInfo[size];
            }
        };
    }

    public static ZoomInfo getZoomInfo(View view) {
        ZoomInfo info = new ZoomInfo();
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            info.screenX = location[0];
            info.screenY = location[1];
            info.width = view.getWidth();
            info.height = view.getHeight();
        }
        return info;
    }

    /** Sets the values that make view cover the thumbnail of info. */
    private static boolean toThumbnail(ZoomInfo info, View view) {
        // Rejects a null argument, a view not yet laid out and a thumbnail of zero width, which
        // also covers a ZoomInfo made from a null view.
        if (info == null || view == null || view.getWidth() == 0 || view.getHeight() == 0 || info.width == 0) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // With the pivot at the top-left, scaling keeps that corner fixed, so the translation
        // alone places it on the thumbnail. Example: a 200x150 thumbnail at (40, 600) over a
        // 1080x1920 view at (0, 0) gives scale 0.185 x 0.078 and translation (40, 600).
        view.setPivotX(0);
        view.setPivotY(0);
        view.setScaleX(1f * info.width / view.getWidth());
        view.setScaleY(1f * info.height / view.getHeight());
        view.setTranslationX(info.screenX - location[0]);
        view.setTranslationY(info.screenY - location[1]);
        return true;
    }

    public static void startZoomInAnim(ZoomInfo info, final View view, Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        float scaleX = 1f, scaleY = 1f, x = 0f, y = 0f;
        // On success the view already holds the thumbnail state. Otherwise the view is reset to
        // identity below, so the animation makes no visible change but still calls the listener.
        if (toThumbnail(info, view)) {
            scaleX = view.getScaleX();
            scaleY = view.getScaleY();
            x = view.getTranslationX();
            y = view.getTranslationY();
        }
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
        view.setTranslationX(x);
        view.setTranslationY(y);
        view.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(DURATION)
                .setListener(listener).start();
    }

    public static void startZoomOutAnim(ZoomInfo info, final View view, AnimatorListenerAdapter listener) {
        if (view == null) {
            if (listener != null) {
                // With no view, the listener gets onAnimationEnd(null) at once, so the caller's
                // end handling still runs.
                listener.onAnimationEnd(null);
            }
            return;
        }
        // Saves the current state, which a drag may have scaled or moved, because toThumbnail
        // overwrites it.
        float scaleX = view.getScaleX(), scaleY = view.getScaleY(), x = view.getTranslationX(), y = view.getTranslationY();
        if (toThumbnail(info, view)) {
            float toScaleX = view.getScaleX(), toScaleY = view.getScaleY(), toX = view.getTranslationX(), toY = view.getTranslationY();
            // Puts the saved state back so the animation starts from where the view was.
            view.setScaleX(scaleX);
            view.setScaleY(scaleY);
            view.setTranslationX(x);
            view.setTranslationY(y);
            view.animate().scaleX(toScaleX).scaleY(toScaleY).translationX(toX).translationY(toY)
                    .setDuration(DURATION).setListener(listener).start();
        } else {
            // No usable thumbnail, so the view fades out in place.
            view.animate().alpha(0f).setDuration(DURATION).setListener(listener).start();
        }
    }

    /** Fades the black background of view from alpha from to alpha to (0..255). */
    public static void startBackgroundAlphaAnim(final View view, final ColorDrawable background, int from, int to) {
        if (view == null) {
            return;
        }
        view.setBackground(background);
        // Alpha is set before the animator starts so the first frame does not show the old alpha.
        background.setAlpha(from);
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> background.setAlpha((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    /**
     * Exit after a drag: the picture goes on down off the screen and fades; when it was already
     * scaled down (scaledover) it also shrinks on.
     */
    public static void startDragCloseAnim(boolean scaledover, View view, Animation.AnimationListener listener) {
        if (view == null) {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }
        AnimationSet set = new AnimationSet(true);
        // Moves the view down by its own height over the animation.
        set.addAnimation(new TranslateAnimation(0, 0, 0, view.getHeight()));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        if (scaledover) {
            set.addAnimation(new ScaleAnimation(1f, 0.5f, 1f, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        }
        set.setDuration(DURATION);
        // fillAfter holds the last frame, so the view does not snap back before the listener's
        // handling. Because this is a view animation, the view's own properties are left
        // unchanged.
        set.setFillAfter(true);
        set.setAnimationListener(listener);
        view.startAnimation(set);
    }
}
