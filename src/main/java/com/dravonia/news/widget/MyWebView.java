/*
 * A WebView that decides on each move whether ancestors may intercept its vertical drags. It keeps
 * the gesture while it can still scroll in the drag's direction, and lets go at the content edge
 * or once its own bottom reaches the bottom of the screen.
 */
package com.dravonia.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.dravonia.news.ui.base.NewsApplication;
import com.dravonia.news.utils.DeviceUtils;

public class MyWebView extends WebView {
    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private float downY;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture at once; ACTION_MOVE may release it later.
                requestDisallowInterceptTouchEvent(true);
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float newMoveY = event.getRawY();
                // Measured from the down point, not from the previous move, so the direction is
                // that of the whole drag so far.
                float move = newMoveY - downY;
                if (move < 0) {
                    // 上拉
                    Log.i("MotionEvent", "上拉");
                    // Parents stay blocked unless the content is scrolled to its end or this
                    // view's bottom reaches the screen's bottom.
                    boolean disallow = true;
                    if (isBottom()) { // webview 消耗
                        disallow = false;
                    }
                    if (isLayoutBottom()) { // 外部viewpage消耗
                        disallow = false;
                    }
                    requestDisallowInterceptTouchEvent(disallow);
                } else {
                    Log.i("MotionEvent", "下拉");
                    // Zero movement counts as downward; the drag is released at scroll top or when
                    // the bottom edge meets the screen bottom.
                    boolean disallow = true;
                    if (isTop()) { // webview
                        disallow = false;
                    }
                    if (isLayoutBottom()) {
                        disallow = false;
                    }
                    requestDisallowInterceptTouchEvent(disallow);
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release, clears the no-intercept flag from the grandparent upward.
                getParent().getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean isBottom(){
        // Content height times scale gives rendered pixels. 2000 at scale 1.5 is 3000, reached
        // when height plus scrollY comes within a pixel of 3000.
        float webContent = getContentHeight() * getScale();//webview的高度
        float webNow = getMeasuredHeight();//当前webview的高度
        float viewNow = getHeight() + getScrollY();//当前的viewY
        Log.d("zhangsan", ""+webContent+", "+webNow + ", "+getHeight() + ", "+ getScrollY());
        return(webContent - viewNow < 1);
    }

    private boolean isTop() {
        // True only at scroll offset 0.
        return getScrollY() == 0;
    }

    private boolean isLayoutBottom() {
        int position[] = new int[2] ;
        getLocationOnScreen(position);
        int x = position[0];
        int y =  position[1];
        Log.i("MotionEvent", "x y = " + x + "_" + y);
        int screenHeight = DeviceUtils.getScreenHeight(NewsApplication.getInstance());
        // Compares screen coordinates with the screen height: with y 600 and height 1320 on a 1920
        // px screen, 1920 ≥ 1920 gives true.
        return y + getHeight() >= screenHeight;
    }

}
