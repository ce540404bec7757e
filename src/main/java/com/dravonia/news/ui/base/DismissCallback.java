package com.dravonia.news.ui.base;

/**
 * Told when a dialog has been dismissed.
 */
public interface DismissCallback {
    void onDismissed();
}
