/*
 * Adds a like result, action first then success, to the inherited text methods.
 */
package com.dravonia.news.callback;

import com.dravonia.news.callback.base.TextMessageView;

public interface PageStateView extends TextMessageView{
    void showLikeResult(int action, boolean success);
}
