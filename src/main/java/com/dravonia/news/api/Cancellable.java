package com.dravonia.news.api;

/**
 * A model whose pending requests can be cancelled.
 */
public interface Cancellable {
    void cancel();
}
