/*
 * Loads recommended category labels and submits user base info through a UserSettingsApi model,
 * reporting each answer to the attached CategoryListView. Both calls give the model an anonymous
 * SettingsApi.CategoryCallback that checks the view's weak reference before calling it, so answers
 * arriving after detachView are dropped. onDestroy asks the model to cancelRequests.
 */
package com.dravonia.news.presenter;

import android.text.TextUtils;

import com.dravonia.news.api.SettingsApi;
import com.dravonia.news.api.UserSettingsApi;
import com.dravonia.news.bean.Category;
import com.dravonia.news.callback.CategoryListView;
import com.dravonia.news.mvp.BasePresenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryPresenter<T extends CategoryListView> extends BasePresenter<T> {

    public UserSettingsApi model;

    public CategoryPresenter() {
        model = new UserSettingsApi();
    }

    @Override
    public void onDestroy() {
        if (model != null) {
            model.cancelRequests();
        }
    }


    /**
     * Only a successful response whose data c.c.b handles without throwing reaches the view, and
     * it always arrives with true as the first argument; a failure or any exception leaves the
     * view uncalled apart from a printed stack trace.
     */
    public void loadCategories() {
        model.loadRecommendLabels(new SettingsApi.CategoryCallback() {
            @Override
            public void onResult(boolean successful, String data) {
                if (successful) {
                    try {
                        List<Category> lst = com.github.obsessive.library.c.c.b(data, Category.class);
                        if (view.get() != null) {
                            view.get().showCategoryList(true, lst);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * showBaseInfoResult gets true only when code is 0 and data.base is true. A non-zero code, an
     * empty response or a JSON error gives false. Nothing happens once the view is gone.
     */
    public void checkBaseInfo(String request) {
        if (model != null) {
            model.updateUserInfo(request, new SettingsApi.CategoryCallback() {
                @Override
                public void onResult(boolean successful, String data) {
                    if (view.get() != null) {
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(data);
                                // optInt falls back to 0 when code is absent or not numeric, so a
                                // body without code is handled like code 0.
                                int code = jsonObject.optInt("code");
                                if (code == 0) {
                                    // Example: {"code":0,"data":{"base":true}} gives true;
                                    // {"code":0,"data":{}} gives false because optBoolean defaults
                                    // to false; {"code":0} gives false because optJSONObject
                                    // returns null.
                                    boolean isSuccess = jsonObject.optJSONObject("data") != null && jsonObject.optJSONObject("data").optBoolean("base");
                                    if (isSuccess){
                                        view.get().showBaseInfoResult(true);
                                    }else {
                                        view.get().showBaseInfoResult(false);
                                    }
                                }else {
                                    view.get().showBaseInfoResult(false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                view.get().showBaseInfoResult(false);
                            }
                        }else {
                            view.get().showBaseInfoResult(false);
                        }
                    }
                }
            });
        }
    }
}
