/*
 * Keeps EditText's editing and input handling but replaces its drawing: onDraw draws one underline
 * per cell and centres each character of the text in its cell. A length filter of figures
 * characters caps input, and a text watcher forwards each change to the listener, adding a
 * completion call when the length reaches figures.
 */
package com.dravonia.news.widget.vcedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Digit-only input split into equal cells (4 by default), one digit per cell above a line. The
 * listener hears every change and, when all cells are filled, the completed code.
 */
public class VerificationCodeEditText extends EditText implements VerificationAction {

    private int figures = 4;
    private OnVerificationCodeChangedListener listener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter rejects input past figures characters; setFigures replaces it when the
        // count changes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onVerCodeChanged(s, start, before, count);
                    // Fires on every change that leaves exactly figures characters, so deleting
                    // and then retyping the last digit reports completion again. Without a
                    // listener, nothing is reported.
                    if (s.length() == figures) {
                        listener.onInputCompleted(s);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setFigures(int figures) {
        this.figures = figures;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        invalidate();
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The digits are drawn cell by cell here instead of as one line of text.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: 400 px of inner width and 4 figures give 100 px cells with a 16.7 px gap, so
        // each underline runs from 16.7 to 83.3 px into its cell.
        float cell = width / (float) figures;
        float gap = cell / 6f;
        // The underline sits one stroke width above the bottom padding.
        float bottom = getHeight() - getPaddingBottom() - linePaint.getStrokeWidth();
        CharSequence text = getText();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        // Underlines use the hint colour; digits use the text colour and size.
        linePaint.setColor(getCurrentHintTextColor());
        // Centres the text vertically in the whole view: with height 100, ascent -30 and descent
        // 8, the baseline is (100 - 8 + 30) / 2 = 61.
        float baseline = (getHeight() - textPaint.descent() - textPaint.ascent()) / 2f;
        for (int i = 0; i < figures; i++) {
            float left = getPaddingLeft() + i * cell;
            canvas.drawLine(left + gap, bottom, left + cell - gap, bottom, linePaint);
            if (text != null && i < text.length()) {
                canvas.drawText(String.valueOf(text.charAt(i)), left + cell / 2f, baseline, textPaint);
            }
        }
    }
}
