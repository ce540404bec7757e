package com.dravonia.news.callback;

import com.dravonia.news.callback.base.TextMessageView;
import com.dravonia.news.mvp.ProfileFields;

/**
 * Also inherits the three text methods of TextMessageView.
 */
public interface ArticleInfoView extends TextMessageView {

    void showArticleInfo(boolean isRefresh, ProfileFields.Field response);

    void showToast(String msg);

    void setRefreshing(boolean isPullfresh);
}
