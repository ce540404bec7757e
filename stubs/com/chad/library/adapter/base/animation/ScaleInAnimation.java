// Stand-in for BaseRecyclerViewAdapterHelper: items grow from a smaller scale to full size.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleInAnimation implements BaseAnimation {
    private final float from;

    public ScaleInAnimation() {
        this(0.5f);
    }

    public ScaleInAnimation(float from) {
        this.from = from;
    }

    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "scaleX", from, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", from, 1f)};
    }
}
