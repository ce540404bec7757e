package com.dravonia.news.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small view animations: the bounce of a tapped like / collect icon, a fade-and-scale entrance,
 * and the fade in / out of a bar.
 */
public class AnimationUtils2 {

    private static final long DURATION = 300;

    /** Shrinks the tapped view a little and lets it spring back. */
    public static void animateClick(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.7f, 1.2f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.7f, 1.2f, 1f));
        set.setDuration(DURATION);
        set.start();
    }

    /** Fades the view in from transparent while it grows from half size. */
    public static void fadeScaleInDefault(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f));
        set.setDuration(DURATION);
        set.start();
    }

    /** Makes the view visible and fades it in. */
    public static void animateShow(View view) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(DURATION).setListener(null).start();
    }

    /** Fades the view out and then sets it GONE. */
    public static void animateHide(final View view) {
        view.animate().alpha(0f).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
                view.animate().setListener(null);
            }
        }).start();
    }
}
