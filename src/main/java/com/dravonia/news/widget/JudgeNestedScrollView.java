/*
 * A NestedScrollView that decides on each move whether to take a vertical drag away from its
 * children. onMeasure derives a pixel threshold from the header block, the 5 dp gap and the title
 * height. onScrollChanged keeps the current vertical offset and forwards it to an optional
 * listener. onInterceptTouchEvent compares the offset with the threshold: it claims
 * mostly-vertical drags only while the content has not yet scrolled past the header, and only when
 * the isNeedScroll flag allows it. dispatchTouchEvent and onTouchEvent only log before delegating.
 */
package com.dravonia.news.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.utils.LogUtil;
import com.sina.weibo.sdk.utils.UIUtils;

public class JudgeNestedScrollView extends NestedScrollView {
    /**
     * Travel is summed as absolute steps since ACTION_DOWN, so moving 20 px right then 20 px left
     * counts as 40 px of horizontal travel.
     */
    private float xDistance, yDistance, xLast, yLast;
    private float mPrevMotionX;
    private float mPrevMotionY;

    private boolean isNeedScroll = true;


    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JudgeNestedScrollView(Context context) {
        this(context, null);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Threshold in pixels. Vertical drags are intercepted only while scrollOffsetY is below it.
     */
    int height = 0;
    int scrollOffsetY =0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Requires this exact hierarchy: a LinearLayout child holding a LinearLayout header and a
        // LinearLayout whose first child is a TextView. Any other layout throws ClassCastException
        // here.
        LinearLayout contentLayout = (LinearLayout)getChildAt(0);

        LinearLayout headLayout = (LinearLayout)contentLayout.getChildAt(0);//头图部分
        LinearLayout textLayout = (LinearLayout)contentLayout.getChildAt(1);//文字部分
        TextView titleTv = (TextView) textLayout.getChildAt(0);

        // getHeight reports the size from the last layout pass, so before the first layout these
        // heights are 0.
        int headHeight = headLayout.getHeight();//头视图的高度
        // Example: a 300 px header, 5 dp at density 2 (10 px) and a 40 px title give height = 350.
        height = headHeight+ UIUtils.dip2px(5,getContext()) + titleTv.getHeight();

        LogUtil.d("LogUtil","height="+height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("chongtu", "JudgeNestedScrollView onInterceptTouchEvent ACTION_DOWN");
                // Each new gesture starts the travel totals from zero.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("chongtu", "JudgeNestedScrollView onInterceptTouchEvent ACTION_MOVE");
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);

                xLast = curX;
                yLast = curY;

                // Example: after 30 px sideways and 10 px vertically the gesture is left to the
                // children. On a tie, it falls through to the vertical check.
                if (xDistance > yDistance) {
                    return false;
                }
                //尚未滚过头部高度时才拦截
                if(scrollOffsetY<height){
                    // Returning here skips the superclass's own move interception. When the flag
                    // is false, the drag stays with the children.
                    return isNeedScroll ;
                }else{
                    return false;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.d("chongtu", "JudgeNestedScrollView onInterceptTouchEvent ACTION_UP");
                break;
        }

        // ACTION_DOWN, ACTION_UP and ACTION_CANCEL still reach the superclass, so its own gesture
        // bookkeeping begins and ends normally.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.d("chongtu", "JudgeNestedScrollView dispatchTouchEvent ACTION_DOWN");
                mPrevMotionX = x;
                mPrevMotionY = y;

                break;

            case MotionEvent.ACTION_MOVE:
                Log.d("chongtu", "JudgeNestedScrollView dispatchTouchEvent ACTION_MOVE");
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.d("chongtu", "JudgeNestedScrollView dispatchTouchEvent ACTION_UP");
                break;
        }
        // Delivery is unchanged; the switch above only logs and stores the down position.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                Log.d("chongtu", "JudgeNestedScrollView onTouchEvent ACTION_MOVE");
                break;
            case MotionEvent.ACTION_DOWN:
                Log.d("chongtu", "JudgeNestedScrollView onTouchEvent ACTION_DOWN");
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Log.d("chongtu", "JudgeNestedScrollView onTouchEvent ACTION_UP");
                break;

        }
        return super.onTouchEvent(ev);
    }

    /**
     * With false, onInterceptTouchEvent returns false for every move, whatever the scroll offset.
     */
    public void setNeedScroll(boolean isNeedScroll) {
        this.isNeedScroll = isNeedScroll;
    }


    private IScrollChangedListener mScrollChangedListener;

    public interface IScrollChangedListener {
        void onChanged(int x, int y, int oldX, int oldY,int contentY);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // For vertical scrolling, getScrollY() equals the y argument, so contentY passed to the
        // listener matches y.
        this.scrollOffsetY = getScrollY();//当前垂直滚动偏移

        if (null != mScrollChangedListener) {
            mScrollChangedListener.onChanged(x, y, oldX, oldY,scrollOffsetY);
        }

    }

    /**
     * 设置滚动监听器
     *
     */
    public void setMyScrollViewListener(IScrollChangedListener scrollChangedListener) {
        mScrollChangedListener = scrollChangedListener;
    }
}
