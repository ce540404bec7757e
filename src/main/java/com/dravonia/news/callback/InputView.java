/*
 * Lets callers show, hide and clear an input, plus a toast and inherited text methods.
 */
package com.dravonia.news.callback;

import com.dravonia.news.callback.base.TextMessageView;

public interface InputView extends TextMessageView{
    void showToast(String text);
    void showInput();
    void hideInput();
    void clearInput();
}
