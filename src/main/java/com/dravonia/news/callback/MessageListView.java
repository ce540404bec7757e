/*
 * Receives a list through showPages, a login-success notice and a request to hide loading, plus
 * inherited text methods.
 */
package com.dravonia.news.callback;

import com.dravonia.news.callback.base.TextMessageView;

import java.util.List;

public interface MessageListView extends TextMessageView{
    void showPages(List<com.github.obsessive.library.base.b> list);
    void onLoginSuccess();
    void hideLoading();
}
