/*
 * Keeps a counter label in step with the text: setCountView stores the label and the maximum,
 * installs a watcher that recounts after each edit, and shows the count at once. The count comes
 * from countTextCount, which weighs characters rather than counting them. Back-key releases are
 * caught before the input method handles them and reported to the listener, then passed on as
 * usual.
 */
package com.dravonia.news.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * EditText that shows "count/max" in a counter view (a Chinese character counts 1, two other
 * characters count 1) and tells its listener when the back key closes the keyboard.
 */
public class CountEditText extends AppCompatEditText {

    public interface OnBackListener {
        void onBack();
    }

    private TextView countView;
    /**
     * Only shown after the slash; nothing here limits input to it.
     */
    private int maxCount;
    private OnBackListener listener;

    public CountEditText(Context context) {
        super(context);
    }

    public CountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Counted length: characters above 0x7F count 1, the others half (rounded up). */
    public static int countTextCount(String text) {
        if (text == null) {
            return 0;
        }
        int halves = 0;
        for (int i = 0; i < text.length(); i++) {
            // Works per UTF-16 char, so anything above ASCII weighs 2 halves, and an emoji made of
            // a surrogate pair weighs 4.
            halves += text.charAt(i) > 0x7F ? 2 : 1;
        }
        // Rounds up: "ab中" gives 1 + 1 + 2 = 4 halves, so 2; "abc" gives 3 halves, (3 + 1) / 2 =
        // 2.
        return (halves + 1) / 2;
    }

    public void setCountView(TextView countView, int maxCount) {
        this.countView = countView;
        this.maxCount = maxCount;
        // Each call adds another watcher; earlier ones stay attached.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        // Shows the count for text already present before any edit.
        updateCount();
    }

    private void updateCount() {
        if (countView != null) {
            countView.setText(countTextCount(getText() == null ? "" : getText().toString()) + "/" + maxCount);
        }
    }

    public void setListener(OnBackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release fires, so one press calls onBack once; the event still goes to super,
        // so default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
            listener.onBack();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
