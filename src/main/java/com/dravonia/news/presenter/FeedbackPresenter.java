/*
 * Declares one void call that submits an opinion string.
 */
package com.dravonia.news.presenter;

public interface FeedbackPresenter {

    void submit(String opinion);
}
