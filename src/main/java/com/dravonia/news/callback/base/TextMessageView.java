/*
 * Base of many callbacks here, declaring three methods that each take one string.
 */
package com.dravonia.news.callback.base;

public interface TextMessageView {
    void showMessage(String msg);
    void showWarningText(String msg);
    void showHintText(String hint);
}
