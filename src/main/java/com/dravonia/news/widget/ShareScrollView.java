/*
 * A ScrollView that reports each scroll change to one listener, passing only the new vertical
 * offset.
 */
package com.dravonia.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ShareScrollView extends ScrollView {


    public ShareScrollView(Context context) {
        super(context);
    }

    public ShareScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnScrollListener mOnScrollListener;

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only t, the new scrollY, is forwarded; horizontal and previous offsets are dropped.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(t);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

}
