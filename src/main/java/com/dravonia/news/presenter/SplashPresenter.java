/*
 * Declares a single void, argument-free fetch call for the splash stage.
 */
package com.dravonia.news.presenter;

public interface SplashPresenter {
    void fetch();
}
