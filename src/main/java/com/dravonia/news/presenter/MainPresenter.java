/*
 * Declares one void, argument-free check of login status.
 */
package com.dravonia.news.presenter;

public interface MainPresenter {

    void checkLoginStatus();
}
