package com.dravonia.news.model;

import com.dravonia.news.bean.PersonalArticle;
import com.dravonia.news.bean.PersonalCenter;

import java.util.List;

/**
 * Replies of the personal-center requests (profile head, article pages, follow state).
 */
public interface PersonalApi {

    interface PersonalApiCallback {
        void showPersonalCenter(boolean success, PersonalCenter data);

        void showArticles(boolean success, List<PersonalArticle> items);

        void showMoreArticles(boolean success, List<PersonalArticle> items);

        /** Result of checkAttention: whether the user is followed. */
        void showFollowState(boolean success, boolean followed);

        /** Result of attentionUser: true when now followed. */
        void showFollowResult(boolean success, boolean followed);

        /** Result of cancelAttentionUser: false when no longer followed. */
        void showUnfollowResult(boolean success, boolean followed);
    }
}
