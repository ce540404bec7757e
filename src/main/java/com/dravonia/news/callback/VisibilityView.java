/*
 * Takes an untyped extra object, a visibility flag and a hide request.
 */
package com.dravonia.news.callback;

public interface VisibilityView {
    void showObject(Object extra);
    void setVisible(boolean flag);
    void hide();
}
