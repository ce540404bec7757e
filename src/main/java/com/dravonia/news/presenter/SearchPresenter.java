/*
 * Declares one void search call that takes a keyword string.
 */
package com.dravonia.news.presenter;

public interface SearchPresenter {
    void search(String keyword);
}
