/*
 * Receives a personal center and its PersonalArticle lists, either replacing or appending them,
 * and follow results through three separate methods, setFollowFlag, setFollowedFlag and
 * setUnfollowedFlag, each with a success flag and the followed state.
 */
package com.dravonia.news.callback;

import com.dravonia.news.bean.PersonalArticle;
import com.dravonia.news.bean.PersonalCenter;

import java.util.List;

public interface PersonalView {
    void showArticles(boolean isRefresh, List<PersonalArticle> list);
    void showPersonalCenter(boolean isRefresh, PersonalCenter center);
    void setFollowFlag(boolean isSuccess, boolean followed);
    void appendArticles(boolean isSuccess, List<PersonalArticle> list);
    void setFollowedFlag(boolean isSuccess, boolean followed);
    void setUnfollowedFlag(boolean isSuccess, boolean followed);
}
