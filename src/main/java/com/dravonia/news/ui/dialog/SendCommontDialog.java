/*
 * Bottom-anchored, full-width dialog for typing and sending a short text through a
 * SendDanMuListener. Both the send button and an editor action pass the text to the listener,
 * clear the field and close the dialog when the listener returns false. Dismissing hides the soft
 * keyboard first.
 */
package com.dravonia.news.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dravonia.news.R;

/**
 * 发送弹幕
 */

public class SendCommontDialog extends Dialog {

    private Context mContext;
    private TextView btn_send;
    private SendDanMuListener listener;
    private EditText mDanMuEt;

    public SendCommontDialog(@NonNull Context context, SendDanMuListener listener) {
        super(context, R.style.Send_Commont_Dialog);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_commont);
        // Widens the window to the display width and pins it to the bottom before the views are
        // looked up.
        getWindow().getAttributes().width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        btn_send = findViewById(R.id.btn_send);
        mDanMuEt = findViewById(R.id.et_danmu);
        mDanMuEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // For the matching action id the text is sent and cleared; the event counts as
                // handled only when the listener accepted it, and a rejected send closes the
                // dialog.
                boolean result = false;
                if (actionId == KeyEvent.KEYCODE_BACK) {
                    boolean send = listener.send(mDanMuEt.getText().toString());
                    clearInput(true);
                    if (!send) {
                        dismiss();
                    }
                    result = send;
                }
                return result;
            }
        });
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is cleared whether or not the listener accepts it, and a false result
                // closes the dialog.
                boolean result = listener.send(mDanMuEt.getText().toString());
                clearInput(true);
                if (!result) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Closes the keyboard using the focused view's window token before the window goes away.
        hideSoftInput();
        super.dismiss();
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
    }

    public interface SendDanMuListener {
        /**
         * Returning false tells the dialog to close after the send.
         */
        boolean send(String content);
    }

    /**
     * Only clears the field when passed true.
     */
    public void clearInput(boolean clear) {
        if (clear) {
            mDanMuEt.setText("");
        }
    }

}
