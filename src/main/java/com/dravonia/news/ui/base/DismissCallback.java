package com.dravonia.news.ui.base;

/**
 * Told when a BaseDialogFragment has been dismissed.
 */
public interface DismissCallback {
    void onDismissed();
}
