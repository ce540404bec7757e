package com.dravonia.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * One clickable row of the Mine tab (icon, title, arrow as child views laid out in a row).
 */
public class MineItem extends LinearLayout {

    public MineItem(Context context) {
        this(context, null);
    }

    public MineItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
    }
}
