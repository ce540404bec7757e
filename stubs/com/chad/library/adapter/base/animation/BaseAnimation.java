// Stand-in for BaseRecyclerViewAdapterHelper: the animators run when an item view first appears.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
