/*
 * Detects the soft keyboard showing or hiding by listening to global layout on the first child of
 * the content frame. On each layout pass it reads the bottom of the visible window frame. Only
 * when that value changes does it compare it with the screen height, set isShowInput, notify the
 * optional listener and request a new layout. The activity path registers this instance as the
 * listener, and that is the only registration release removes. The dialog path registers a
 * separate anonymous listener.
 */
package com.dravonia.news.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The first child of android.R.id.content, which is the view watched and re-laid out.
     */
    private View mChildOfContent;
    /**
     * Last seen visible bottom. It starts at 0, so the first layout pass always counts as a
     * change.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private int screenHeight;

    private boolean isShowInput;
    private OnSoftKeyBoardChangeListener mKeyBoardChangeListener;

    public static AndroidBug5497Workaround assistActivity(Activity activity) {
        return new AndroidBug5497Workaround(activity);
    }

    public static void assistDialog(Dialog dialog) {
        new AndroidBug5497Workaround(dialog);
    }

    public boolean isShowInput() {
        return this.isShowInput;
    }

    private AndroidBug5497Workaround(Dialog dialog) {
        FrameLayout content = dialog.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        screenHeight = DeviceUtils.getScreenHeight(activity);
        // Registers this instance itself, so release can later remove the same object.
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = screenHeight;
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // More than a quarter of the screen height missing counts as keyboard shown. For a
            // 2000 screen a bottom of 1200 gives a difference of 800, which is over 500, so shown;
            // a bottom of 1950 gives 50, so hidden.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                isShowInput = true;
                if (mKeyBoardChangeListener != null) {
                    mKeyBoardChangeListener.keyBoardShow(heightDifference);
                }
            } else {
                // keyboard probably just became hidden
                isShowInput = false;
                if (mKeyBoardChangeListener != null) {
                    mKeyBoardChangeListener.keyBoardHide(heightDifference);
                }
            }
            mChildOfContent.requestLayout();
            // Stored after the callbacks, so only a further change in the visible bottom triggers
            // the next report.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom edge is used rather than the frame height, so a top inset such as the status
        // bar is not subtracted.
        return (r.bottom);
    }

    public void release() {
        mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        possiblyResizeChildOfContent();
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        mKeyBoardChangeListener = listener;
    }
}
