/*
 * Callbacks for profile updates tagged with the changed ProfileFields.Field, toasts and
 * avatar-upload results, plus the inherited text methods.
 */
package com.dravonia.news.callback;

import com.dravonia.news.callback.base.TextMessageView;
import com.dravonia.news.mvp.ProfileFields;

public interface ArticleInfoView extends TextMessageView {

    void showProfileUpdated(boolean isSuccess, ProfileFields.Field field);

    void showToast(String msg);

    void showAvatarUploadResult(boolean isSuccess);
}
