/*
 * Sends a feedback text to a FeedbackPresenter with itself as callback. Only the success flag
 * reaches the view, through showFeedbackResult, and the result string is dropped. onDestroy
 * cancels through the same object.
 */
package com.dravonia.news.presenter;

import com.dravonia.news.callback.FollowView;
import com.dravonia.news.contract.FeedbackContract;
import com.dravonia.news.api.FeedbackPresenter;
import com.dravonia.news.mvp.BasePresenter;

public class ContentPresenter<T extends FollowView> extends BasePresenter<T>
        implements FeedbackContract.FeedbackCallback {

    private FeedbackPresenter feedbackPresenter = new FeedbackPresenter();

    public void loadContent(String retContent) {
        if (feedbackPresenter != null)
            feedbackPresenter.submitFeedback(this, retContent);
    }

    @Override
    public void onDestroy() {
        if (feedbackPresenter != null) feedbackPresenter.cancel();
    }

    @Override
    public void onFeedbackResult(boolean isSuccess, String result) {
         if (view.get() != null) view.get().showFeedbackResult(isSuccess);
    }
}
