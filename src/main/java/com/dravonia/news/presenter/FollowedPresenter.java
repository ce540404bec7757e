/*
 * Declares a single void, no-argument loadFollowed call.
 */
package com.dravonia.news.presenter;

public interface FollowedPresenter {

    void loadFollowed();
}
