/*
 * Wraps one TextView and switches its line limit between maxLine and unlimited. The expand flag
 * records the chosen state; setTextMaxLine always stores the limit but applies it only while
 * collapsed, and shrink re-applies whatever limit is stored.
 */
package com.dravonia.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Text that shows at most maxLine lines until expanded (video title under the player).
 */
public class ExpandTextView extends FrameLayout {

    private final TextView textView;
    /**
     * Unlimited until setTextMaxLine is called, so shrink shows all lines before that.
     */
    private int maxLine = Integer.MAX_VALUE;
    private boolean expand;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView text() {
        return textView;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /** Size in pixels. */
    public void setTextSize(float px) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    /**
     * Called while expanded, the new limit waits until shrink.
     */
    public void setTextMaxLine(int maxLine) {
        this.maxLine = maxLine;
        if (!expand) {
            textView.setMaxLines(maxLine);
        }
    }

    public boolean isExpand() {
        return expand;
    }

    /**
     * Lifts the limit only; the stored maxLine is kept for shrink.
     */
    public void expand() {
        expand = true;
        textView.setMaxLines(Integer.MAX_VALUE);
    }

    public void shrink() {
        expand = false;
        textView.setMaxLines(maxLine);
    }
}
