package com.dravonia.news.callback;

import com.dravonia.news.callback.base.TextMessageView;

/**
 * Adds only onProfileSaved to the inherited text methods.
 */
public interface CacheView extends TextMessageView{
    void onProfileSaved();
}
