package com.dravonia.news.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * View animations: a tap bounce, a bottom bar sliding in from / out to the bottom, and a fade
 * between visible and gone.
 */
public class AnimationUtils {

    private static final long DURATION = 300;

    /** Scales the tapped view up and back once. */
    public static void startAnimation(View view) {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DURATION / 2);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /** Shows the view and slides it up from below its own bottom. */
    public static void btmToSelfTranslate(View view) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    /** Slides the view down out of sight and sets it GONE. */
    public static void selfToBottomTranslate(View view) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /** Fades the view in (visible true) or out to GONE; nothing happens when it is already so. */
    public static void startVisibleAnimation(boolean visible, View view) {
        int target = visible ? View.VISIBLE : View.GONE;
        if (view.getVisibility() == target) return;
        AlphaAnimation animation = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
        view.setVisibility(target);
    }
}
