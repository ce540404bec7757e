/*
 * An EditText that tells a listener when Back is released while it has focus, which happens before
 * the input method handles the key.
 */
package com.dravonia.news.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class SoftKeyboardListenEditText extends AppCompatEditText {

    private OnSoftKeyboardDownListener listener;

    public SoftKeyboardListenEditText(Context context) {
        super(context);
    }

    public SoftKeyboardListenEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftKeyboardListenEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of Back triggers the listener, so one press notifies once rather than
        // on both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (listener != null) {
                listener.down();
            }
            super.onKeyPreIme(keyCode, event);
            // Returns false so the event is not consumed and keeps going to the input method and
            // the view hierarchy, which can then close the keyboard normally.
            return false;
        }else {
            return super.onKeyPreIme(keyCode, event);
        }
    }

    public void setListener(OnSoftKeyboardDownListener listener) {
        this.listener = listener;
    }

    //自定义返回键监听器
    public interface OnSoftKeyboardDownListener {
        void down();
    }
}
