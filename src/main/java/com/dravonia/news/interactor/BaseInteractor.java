package com.dravonia.news.interactor;

/**
 * Interactor whose requests can be cancelled when its screen goes away.
 */
public interface BaseInteractor {
    void release();
}
