// Stand-in for SmartRefreshLayout: a header/footer row with a spinner and a status text.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public abstract class InternalClassics<T extends InternalClassics> extends LinearLayout implements RefreshInternal {
    protected final ProgressBar progressView;
    protected final TextView titleText;
    protected SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    protected int finishDuration = 500;

    public InternalClassics(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        setMinimumHeight(DensityUtil.dp2px(60));
        progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressView.setVisibility(GONE);
        addView(progressView, new LayoutParams(DensityUtil.dp2px(20), DensityUtil.dp2px(20)));
        titleText = new TextView(context);
        titleText.setTextSize(14);
        titleText.setPadding(DensityUtil.dp2px(10), 0, 0, 0);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(60)));
    }

    /** The text shown for a state; null keeps the current text. */
    protected abstract String textFor(RefreshState state);

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        String text = textFor(newState);
        if (text != null) titleText.setText(text);
        progressView.setVisibility(newState == RefreshState.Refreshing || newState == RefreshState.Loading ? VISIBLE : GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public int getFinishDuration() {
        return finishDuration;
    }

    @SuppressWarnings("unchecked")
    public T setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setFinishDuration(int delay) {
        finishDuration = delay;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setAccentColor(int color) {
        titleText.setTextColor(color);
        return (T) this;
    }
}
