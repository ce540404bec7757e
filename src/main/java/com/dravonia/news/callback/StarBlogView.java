/*
 * Delivers StarBlog loads and updates with success flags, and blog action results carrying the
 * action, blog id and an Android View.
 */
package com.dravonia.news.callback;

import android.view.View;

import com.dravonia.news.bean.staraxis.StarBlog;
import com.dravonia.news.callback.base.TextMessageView;

public interface StarBlogView extends TextMessageView{
    void showStarBlog(boolean isSuccess, StarBlog blog);
    void onBlogAction(int action, boolean isSuccess, long blogId, View view);
    void showStarBlogUpdate(boolean isSuccess, StarBlog blog);
}
