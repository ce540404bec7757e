/*
 * Sets a view's top margin to the status bar height on API levels above JELLY_BEAN_MR2, when the
 * view's layout params are one of four supported margin types; otherwise the view is left as it
 * was.
 */
package com.dravonia.news.utils;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * <p>状态栏相关设置
 *
 */

public class StatusBarUtils {

    /**
     * 给某个View设置等于状态栏高度的topMargin
     *
     * @param activity
     * @param marginView
     */
    public static void applyStatusBarPadding(Context activity, View marginView) {
        if (activity == null || marginView == null) return;
        // On API 18 and below nothing is changed.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            int statusBarHeight = DeviceUtils.getStatusBarHeight(activity);
            ViewGroup.LayoutParams layoutParams = marginView.getLayoutParams();
            // Other layout param types, or null params on a view not yet attached, fall through
            // unchanged. The margin replaces any existing top margin rather than adding to it.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).topMargin = statusBarHeight;
                // Setting the params back is what makes the view lay itself out again with the new
                // margin.
                marginView.setLayoutParams(layoutParams);
            } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).topMargin = statusBarHeight;
                marginView.setLayoutParams(layoutParams);
            } else if (layoutParams instanceof Toolbar.LayoutParams) {
                ((Toolbar.LayoutParams) layoutParams).topMargin = statusBarHeight;
                marginView.setLayoutParams(layoutParams);
            } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).topMargin = statusBarHeight;
                marginView.setLayoutParams(layoutParams);
            }
        }
    }
}
