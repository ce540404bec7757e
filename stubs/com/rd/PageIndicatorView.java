// Stand-in for PageIndicatorView: a row of dots, one per page of a ViewPager, the selected one highlighted; follows the pager.
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selected;
    private int radius;
    private int padding;
    private int unselectedColor = Color.parseColor("#33ffffff");
    private int selectedColor = Color.WHITE;
    private ViewPager viewPager;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }
    };

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to View, and no indicator attributes are read from them, unlike the
     * library, which takes its count, radius, padding and colors from XML.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = (int) (3 * density);
        padding = (int) (8 * density);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelection(position);
            }
        });
        if (pager.getAdapter() != null) pager.getAdapter().registerDataSetObserver(observer);
        updateCount();
        setSelection(pager.getCurrentItem());
    }

    private void updateCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        setCount(adapter == null ? 0 : adapter.getCount());
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return count;
    }

    /** Highlights the dot of this page. */
    public void setSelected(int position) {
        setSelection(position);
    }

    public void setSelection(int position) {
        selected = Math.max(0, Math.min(position, count - 1));
        invalidate();
    }

    public int getSelection() {
        return selected;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count == 0 ? 0 : count * radius * 2 + (count - 1) * padding + getPaddingLeft() + getPaddingRight();
        int height = radius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float x = getPaddingLeft() + radius;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? selectedColor : unselectedColor);
            canvas.drawCircle(x, cy, radius, paint);
            x += radius * 2 + padding;
        }
    }
}
