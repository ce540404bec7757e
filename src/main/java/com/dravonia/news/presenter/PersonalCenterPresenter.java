/*
 * Forwards personal-center requests (profile, article list, follow check, follow and unfollow) to
 * a PersonalCenterApi with itself as the callback. It relays each result to the matching
 * PersonalView method only while a view is attached, so results arriving after that are dropped.
 * onDestroy cancels pending requests.
 */
package com.dravonia.news.presenter;

import com.dravonia.news.model.PersonalApi;
import com.dravonia.news.api.PersonalCenterApi;
import com.dravonia.news.bean.PersonalArticle;
import com.dravonia.news.bean.PersonalCenter;
import com.dravonia.news.callback.PersonalView;
import com.dravonia.news.mvp.BasePresenter;

import java.util.List;

public class PersonalCenterPresenter<T extends PersonalView> extends BasePresenter<T> implements PersonalApi.PersonalApiCallback {
    /**
     * Final and set in the constructor, so it is not null after construction.
     */
    private final PersonalCenterApi model;

    public PersonalCenterPresenter() {
        model = new PersonalCenterApi();
    }

    public void requestPersonalCenter(long id) {
        if (this.model != null) {
            this.model.loadPersonalCenter(id, this);
        }
    }

    public void requestArticles(boolean refresh, long id, long messageId) {
        if (this.model != null) {
            this.model.loadArticles(refresh, id, messageId, this);
        }
    }

    public void requestFollowing(long id) {
        if (this.model != null) {
            this.model.checkAttention(id, this);
        }
    }

    public void follow(long id) {
        if (this.model != null) {
            this.model.attentionUser(id, this);
        }
    }

    public void unfollow(long id) {
        if (this.model != null) {
            this.model.cancelAttentionUser(id, this);
        }
    }

    @Override
    public void onDestroy() {
        if (this.model != null) {
            this.model.cancelRequests();
        }
    }

    @Override
    public void showPersonalCenter(boolean success, PersonalCenter data) {
        if (view.get() != null) {
            view.get().showPersonalCenter(success, data);
        }
    }

    @Override
    public void showArticles(boolean success, List<PersonalArticle> items) {
        if (view.get() != null) {
            view.get().showArticles(success, items);
        }
    }

    @Override
    public void showMoreArticles(boolean success, List<PersonalArticle> items) {
        if (view.get() != null) {
            // Further pages go to appendArticles, apart from the full list sent through
            // showArticles.
            view.get().appendArticles(success, items);
        }
    }

    @Override
    public void showFollowState(boolean success, boolean followed) {
        if (view.get() != null) {
            view.get().setFollowFlag(success, followed);
        }
    }

    @Override
    public void showFollowResult(boolean success, boolean followed) {
        // Follow and unfollow results each go to their own view setter, separate from the state
        // check in showFollowState.
        if (view.get() != null) {
            view.get().setFollowedFlag(success, followed);
        }
    }

    @Override
    public void showUnfollowResult(boolean success, boolean followed) {
        if (view.get() != null) {
            view.get().setUnfollowedFlag(success, followed);
        }
    }
}
