// Stand-in for ImmersionBar 2.x: sets the status bar colour, dark/light icons and hidden bars on an activity's window; title bars get the status bar height as top padding.
package com.gyf.barlibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {
    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();
    private static final int TITLE_BAR_TAG = 0x7f0a_ba12;

    private final Activity activity;
    private int statusBarColor = Color.TRANSPARENT;
    private Integer navigationBarColor;
    private boolean darkFont;
    private BarHide barHide = BarHide.FLAG_SHOW_BAR;
    private View titleBar;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /** The one bar of this activity; settings made through it accumulate until init(). */
    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    public ImmersionBar transparentStatusBar() {
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar statusBarColor(int statusBarColorRes) {
        statusBarColor = ContextCompat.getColor(activity, statusBarColorRes);
        return this;
    }

    public ImmersionBar barColor(int barColorRes) {
        statusBarColor = ContextCompat.getColor(activity, barColorRes);
        navigationBarColor = statusBarColor;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        darkFont = isDarkFont;
        return this;
    }

    /** statusAlpha darkens the bar where dark icons are unsupported; every supported SDK has them. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    public ImmersionBar titleBar(View view) {
        return titleBar(view, true);
    }

    public ImmersionBar titleBar(View view, boolean statusBarFlag) {
        titleBar = view;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        // The colour is set only through the window call that needs API 21, while ImmersionBar
        // also supports API 19 by making the status bar translucent and placing a coloured view
        // under it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        if (navigationBarColor != null) window.setNavigationBarColor(navigationBarColor);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (darkFont) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        switch (barHide) {
            case FLAG_HIDE_STATUS_BAR:
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                break;
            case FLAG_HIDE_NAVIGATION_BAR:
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                break;
            case FLAG_HIDE_BAR:
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                break;
            default:
                break;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (titleBar != null) setTitleBar(activity, titleBar);
    }

    public void destroy() {
        BARS.remove(activity);
    }

    /** Pads the title bar by the status bar height (once), so it sits below the status bar. */
    public static void setTitleBar(Activity activity, View view) {
        if (activity == null || view == null || Boolean.TRUE.equals(view.getTag(TITLE_BAR_TAG))) return;
        view.setTag(TITLE_BAR_TAG, Boolean.TRUE);
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id)
                : (int) (24 * context.getResources().getDisplayMetrics().density);
    }
}
