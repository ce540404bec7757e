/*
 * Reports the soft keyboard showing or hiding in an activity. On each global layout pass of the
 * content view it compares the window's visible bottom with the screen height. attach registers
 * the layout listener immediately, setKeyboardListener supplies the receiver of the events, and
 * detach removes the registration.
 */
package com.dravonia.news.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class SoftKeyboardObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void keyBoardShow(int height);
        void keyBoardHide(int height);
    }

    /**
     * Held weakly so the observer does not keep a finished activity alive; checks stop once the
     * activity is collected.
     */
    private WeakReference<Activity> activityRef;
    private KeyboardListener keyboardListener;
    private View         contentView;
    /**
     * Starts at 0, so the first layout pass always reports a state.
     */
    private int          lastVisibleBottom;
    private int          screenHeight;
    private boolean      keyboardShowing;
    private FrameLayout.LayoutParams contentLayoutParams;

    public static SoftKeyboardObserver attach(Activity activity) {
        return new SoftKeyboardObserver(activity);
    }

    private SoftKeyboardObserver(Activity activity) {
        activityRef      = new WeakReference<Activity>(activity);
        // Observes the first child of the activity's content frame, so that frame must have at
        // least one child.
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        screenHeight = DeviceUtils.getScreenHeight(activity);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }


    private void checkKeyboardState() {
        if (activityRef.get() == null) {
            return;
        }

        int visibleBottom = getVisibleBottom();
        // Only a change in the visible bottom triggers a report. For example, with a 2000 px
        // screen and a bottom of 1200, the difference of 800 exceeds 500 and show(800) is called;
        // a bottom of 2000 then gives hide(0).
        if (visibleBottom != lastVisibleBottom) {
            // Read fresh from the activity here instead of from the field set in the constructor.
            int screenHeight = DeviceUtils.getScreenHeight(activityRef.get());
            int heightDiff = screenHeight - visibleBottom;
            // a hidden area larger than a quarter of the screen is taken as the soft keyboard
            if (heightDiff > screenHeight / 4) {
                keyboardShowing = true;
                if(keyboardListener != null) {
                    keyboardListener.keyBoardShow(heightDiff);
                }

            } else {
                keyboardShowing = false;
                if(keyboardListener != null) {
                    keyboardListener.keyBoardHide(heightDiff);
                }
            }

            contentView.requestLayout();
            lastVisibleBottom = visibleBottom;
        }
    }

    private int getVisibleBottom() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }

    public void detach() {
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        checkKeyboardState();
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }
}
