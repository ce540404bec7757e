/*
 * Shows custom-layout toasts near mid-screen and caches the screen size in static fields. The
 * three titled toast methods do nothing while screenHeight is 0, and only getScreenHeight with
 * screenLarger true sets it, so that call must come first. Every method reuses one static Toast,
 * created lazily from the application context, so a new call replaces the view of the previous
 * one. A failure while building a titled toast cancels the shared toast instead of throwing.
 */
package com.dravonia.news.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravonia.news.R;

public class ToastUtils {
    /**
     * Both sizes stay 0 until the matching getter runs with screenLarger true.
     */
    private static int screenHeight;
    private static int screenWidth;
    static Toast toast = null;

    /**
     * With screenLarger false no display query runs and the cached value, possibly 0, is returned.
     */
    public static int getScreenHeight(Activity actv, boolean screenLarger) {
        if (screenLarger) {
            Display display = actv.getWindowManager().getDefaultDisplay();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point screenSize = new Point();
                display.getSize(screenSize);
                screenHeight = screenSize.y;
            }
            screenHeight = display.getHeight();
        }
        return screenHeight;
    }

    /**
     * Same as getScreenHeight for the width; screenWidth is not read by the toast methods here.
     */
    @SuppressLint("NewApi")
    public static int getScreenWidth(Activity actv, boolean screenLarger) {
        if (screenLarger) {
            Display display = actv.getWindowManager().getDefaultDisplay();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point screenSize = new Point();
                display.getSize(screenSize);
                screenWidth = screenSize.x;
            }
            screenWidth = display.getWidth();
        }
        return screenWidth;
    }

    /**
     * title is a string resource id; the detail line stays hidden.
     */
    public static void showToast(Context context, int title, boolean showOkIcon) {
        if (screenHeight != 0) {
            try {
                LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
                // Inflated with no parent, so a fresh view is built for every call and handed to
                // the toast.
                View root = inflater.inflate(R.layout.zhibo_custom_toast, null);
                ImageView iv = root.findViewById(R.id.iv_toast);
                TextView tv = root.findViewById(R.id.tv_toast_title);
                TextView tvTextToast = root.findViewById(R.id.tvTextToast);
                if (showOkIcon) {
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.drawable.toast_ok);
                } else {
                    iv.setVisibility(View.GONE);
                }
                tvTextToast.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(String.valueOf(title))) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(context.getApplicationContext().getResources().getString(title));
                    // Created once and kept; later calls only swap its view, gravity and duration.
                    if (toast == null) {
                        toast = new Toast(context.getApplicationContext());
                    }
                    // Anchored at the bottom and raised by half the screen height, e.g. a 1920 px
                    // screen puts it 960 px up, near the middle.
                    toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(root);
                    toast.show();
                } else {
                    tv.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any exception from inflating or showing cancels whatever the shared toast is
                // showing.
                if (toast != null) {
                    toast.cancel();
                }
            }
        }
    }

    /**
     * An empty or null title shows nothing and only hides the title view.
     */
    public static void showToast(Context context, String title, boolean showOkIcon) {
        if (screenHeight != 0) {
            try {
                LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
                View root = inflater.inflate(R.layout.zhibo_custom_toast, null);
                ImageView iv = root.findViewById(R.id.iv_toast);
                TextView tv = root.findViewById(R.id.tv_toast_title);
                TextView tvTextToast = root.findViewById(R.id.tvTextToast);
                if (showOkIcon) {
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.drawable.toast_ok);
                } else {
                    iv.setVisibility(View.GONE);
                }
                tvTextToast.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(title)) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(title);

                    if (toast == null) {
                        toast = new Toast(context.getApplicationContext());
                    }
                    toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(root);
                    toast.show();
                } else {
                    tv.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                if (toast != null) {
                    toast.cancel();
                }
            }
        }
    }


    @SuppressLint("ResourceType")
    public static void showToastWithIcon(final Context context, final String title, final String content, @DrawableRes int iconResId) {
        if (screenHeight != 0) {
            try {
                LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
                View root = inflater.inflate(R.layout.zhibo_custom_toast, null);
                ImageView iv = root.findViewById(R.id.iv_toast);
                TextView tv = root.findViewById(R.id.tv_toast_title);
                TextView tvTextToast = root.findViewById(R.id.tvTextToast);
                // An icon id of 0 or less hides the icon.
                if (iconResId <= 0) {
                    iv.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(iconResId);
                }

                // Content appears under the title only when the title is non-empty; an empty title
                // shows no toast even with content.
                if (!TextUtils.isEmpty(title)) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(title);

                    if (!TextUtils.isEmpty(content)) {
                        tvTextToast.setVisibility(View.VISIBLE);
                        tvTextToast.setText(content);
                    } else {
                        tvTextToast.setVisibility(View.GONE);
                    }

                    if (toast == null) {
                        toast = new Toast(context.getApplicationContext());
                    }
                    toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(root);
                    toast.show();
                } else {
                    tv.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                if (toast != null) {
                    toast.cancel();
                }
            }
        }
    }

    /**
     * Unlike the others this does not check screenHeight, so before the size is known the offset
     * is 0 and the toast sits at the bottom.
     */
    public static void showCenterToast(final Context context, final String content) {
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
        }
        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        View root = inflater.inflate(R.layout.layout_center_toast, null);
        TextView tvCenterToast = root.findViewById(R.id.tv_center_toast);
        tvCenterToast.setText(content);
        // A view can have only one parent, so the TextView is detached from its inflated root
        // before it becomes the toast's view.
        if (tvCenterToast.getParent() != null) {
            ((ViewGroup)tvCenterToast.getParent()).removeView(tvCenterToast);
        }
        toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(tvCenterToast);
        toast.show();
    }
}
