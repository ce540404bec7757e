package com.dravonia.news.api;

import com.dravonia.news.model.BaseModel;

/**
 * A model with no requests, for screens whose presenter needs none.
 */
public class EmptyPresenter implements BaseModel {
    @Override
    public void cancel() {
    }
}
