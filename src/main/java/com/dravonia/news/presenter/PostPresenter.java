/*
 * Declares a single void, argument-free loadPost call.
 */
package com.dravonia.news.presenter;

public interface PostPresenter {

    void loadPost();
}
