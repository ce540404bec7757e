// Stand-in for SmartRefreshLayout: a header or footer view shown by the refresh layout.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {
    View getView();
    SpinnerStyle getSpinnerStyle();
    /** Told of every state change so the view can show it. */
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
    /** Time in ms the finished state stays shown before the view slides back. */
    int getFinishDuration();
}
