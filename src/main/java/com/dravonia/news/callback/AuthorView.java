/*
 * Delivers AuthorBean lists with a type and refresh flag, and a success flag with follow and block
 * states, plus the inherited text methods.
 */
package com.dravonia.news.callback;

import com.dravonia.news.bean.AuthorBean;
import com.dravonia.news.callback.base.TextMessageView;

import java.util.List;

public interface AuthorView extends TextMessageView{
    void showAuthors(int type, boolean isRefresh, List<AuthorBean> list);
    void showAuthorFlags(boolean isSuccess, boolean isFollowed, boolean isBlocked);
}
