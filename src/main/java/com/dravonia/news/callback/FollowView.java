/*
 * Adds to the inherited text methods one callback reporting whether feedback was sent.
 */
package com.dravonia.news.callback;

import com.dravonia.news.callback.base.TextMessageView;

public interface FollowView extends TextMessageView{
    void showFeedbackResult(boolean sent);
}
