package com.dravonia.news.callback;

/**
 * Dialog contract without the TextMessageView methods.
 */
public interface DialogView {
    void showTitle(String title);
    void showSubtitle(String subtitle);
    void dismiss();
}
