/*
 * Counts down 60 seconds in 1-second steps on a TextView. While ticking, the view is disabled and
 * shows the remaining whole seconds plus an optional suffix in tickColor; at the end it is
 * re-enabled with finishText and finishColor.
 */
package com.dravonia.news.utils;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.dravonia.news.R;

/**
 * 发送验证码等待计时器
 */

public class VerifyCodeTimer extends CountDownTimer {

    private TextView textView;

    private int finishColor;

    private int tickColor;

    /**
     * A string resource id, passed to setText(int); defaults to R.string.resend_verify_code.
     */
    private int finishText;

    private String suffix;

    public VerifyCodeTimer(TextView textView, int finishText) {
        // 60000 ms in total, with onTick every 1000 ms.
        super(60000, 1000);
        this.textView = textView;
        this.finishText = finishText;
    }

    public VerifyCodeTimer(TextView textView) {
        super(60000, 1000);
        this.textView = textView;
        this.finishText = R.string.resend_verify_code;
    }

    /**
     * Constructors without color arguments leave both colors at 0.
     */
    public VerifyCodeTimer(TextView textView, int finishColor, int tickColor) {
        this(textView);
        this.finishColor = finishColor;
        this.tickColor = tickColor;
    }

    public VerifyCodeTimer(TextView textView, int finishColor, int tickColor, int finishText) {
        this(textView, finishText);
        this.finishColor = finishColor;
        this.tickColor = tickColor;
    }

    public VerifyCodeTimer(TextView textView, int finishColor, int tickColor, int finishText, String suffix) {
        this(textView, finishText);
        this.finishColor = finishColor;
        this.tickColor = tickColor;
        this.suffix = suffix;
    }

    @Override
    public void onFinish() {
        cancel();
        textView.setTextColor(finishColor);
        textView.setText(finishText);
        textView.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {

        textView.setTextColor(tickColor);
        textView.setEnabled(false);
        // Integer division truncates, e.g. 59500 ms left with suffix "s" shows "59s".
        String sec = String.valueOf(millisUntilFinished / 1000) + (TextUtils.isEmpty(suffix) ? "" : suffix);
        textView.setText(sec);
    }
}
