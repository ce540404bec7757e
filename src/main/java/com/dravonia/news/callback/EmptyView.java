/*
 * Declares nothing of its own; implementers get only TextMessageView's three text methods.
 */
package com.dravonia.news.callback;

import com.dravonia.news.callback.base.TextMessageView;

public interface EmptyView extends TextMessageView{
}
