/*
 * Shows a screen-wide dialog anchored to the bottom for editing a short sign text; it starts with
 * initialText and reports the accepted text to a SignSubmitListener. The submit button and the
 * keyboard's send action run the same check: empty text or a count above 20 shows a toast.
 * Otherwise the field is cleared, the dialog closes and the text is delivered. A layout listener
 * closes the dialog when the edit box moves back down, and dismiss hides the keyboard and resets
 * the position tracking.
 */
package com.dravonia.news.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.github.obsessive.library.utils.KeyboardUtils;
import com.dravonia.news.R;
import com.dravonia.news.widget.CountEditText;

public class SignDialog extends Dialog {

    private CountEditText editText;
    private TextView countView;
    private Button submitButton;
    private Context context;
    private SignSubmitListener listener;
    private String initialText;
    private String content;
    /**
     * The highest and lowest screen Y seen for the edit box since the last dismiss; zero means no
     * value has been seen yet.
     */
    private int minY, maxY;

    public SignDialog(@NonNull Context context, String initialText, SignSubmitListener listener) {
        super(context, R.style.User_Sign_Dialog);
        this.context = context;
        this.initialText = initialText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_sign);
        getWindow().getAttributes().width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        getWindow().getAttributes().gravity = Gravity.BOTTOM;

        submitButton = findViewById(R.id.btnSubmit);
        editText = findViewById(R.id.et_danmu);
        countView = findViewById(R.id.tv_count);

        editText.setCountView(countView, 20);
        editText.setText(initialText);
        // Places the cursor after the initial text, which requires initialText to be non-null
        // here.
        editText.setSelection(initialText.length());

        editText.setListener(() -> {
            if (isShowing()) {
                dismiss();
            }
        });

        final View rootView = findViewById(R.id.root);
        rootView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (editText != null) {
                //获取评论框在屏幕中的位置
                int[] location = new int[2];
                editText.getLocationOnScreen(location);
                // Example: the box first lays out at 1500, so maxY becomes 1500. When the keyboard
                // opens, the box moves up to 900, so minY becomes 900 and dist is 0. When the
                // keyboard closes, the box returns to 1500, dist is 600 and the dialog closes.
                if (location[1] >= maxY) {
                    maxY = location[1];
                } else {
                    minY = location[1];
                }
                if (minY != 0 && maxY != 0) {
                    int dist = location[1] - minY;
                    if (dist > 0 && isShowing()) {
                        dismiss();
                    }
                }
            }
        });

        submitButton.setOnClickListener(view -> {
            // Captured before the field is cleared below, so the listener receives the typed text.
            content = editText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
            } else if (CountEditText.countTextCount(content) > 20) {
                Toast.makeText(context, "最多输入20个汉字", Toast.LENGTH_SHORT).show();
            } else {
                editText.setText("");
                if (isShowing()) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onSubmit(content);
                }
            }
        });

        editText.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                content = editText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
                } else if (CountEditText.countTextCount(content) > 20) {
                    Toast.makeText(context, "最多输入20个汉字", Toast.LENGTH_SHORT).show();
                } else {
                    editText.setText("");
                    if (isShowing()) {
                        dismiss();
                    }
                    if (listener != null) {
                        listener.onSubmit(content);
                    }
                }
            }
            // Returning false leaves the action unconsumed, so the default handling for the key
            // still runs.
            return false;
        });

    }

    @Override
    public void dismiss() {
        KeyboardUtils.hideSoftInput(editText);
        super.dismiss();
        // Resetting after closing makes the next showing measure from scratch. With old values
        // kept, the first layout at 1500 would give dist 600 and close the dialog at once.
        maxY = minY = 0;
    }

    public interface SignSubmitListener {
        void onSubmit(String sign);
    }
}
