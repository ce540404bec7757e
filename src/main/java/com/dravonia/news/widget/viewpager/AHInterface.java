/*
 * Callbacks that load a source string into a view at an index and report index changes.
 */
package com.dravonia.news.widget.viewpager;

import android.view.View;

public interface AHInterface<T extends View> {
    void onLoading(T view, String source, int index);

    void onIndexChange(int index);
}
