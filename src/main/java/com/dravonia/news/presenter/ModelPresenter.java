/*
 * Holds an EmptyPresenter as its model only so that onDestroy can cancel it.
 */
package com.dravonia.news.presenter;

import com.dravonia.news.model.BaseModel;
import com.dravonia.news.api.EmptyPresenter;
import com.dravonia.news.mvp.BasePresenter;

public class ModelPresenter<T> extends BasePresenter<T> {

    private final BaseModel model;

    public ModelPresenter() {
        model = new EmptyPresenter();
    }

    @Override
    public void onDestroy() {
        model.cancel();

    }
}
