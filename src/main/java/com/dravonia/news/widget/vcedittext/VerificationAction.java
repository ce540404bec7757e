package com.dravonia.news.widget.vcedittext;

/**
 * What a verification-code input offers: a listener for each change and for a completed code.
 */
public interface VerificationAction {

    void setFigures(int figures);

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    interface OnVerificationCodeChangedListener {
        /** Same arguments as TextWatcher.onTextChanged. */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /** Called once the code has all its figures. */
        void onInputCompleted(CharSequence s);
    }
}
