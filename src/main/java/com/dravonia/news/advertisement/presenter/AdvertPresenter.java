/*
 * Presenter for the advert screen; adds nothing, and onDestroy releases nothing.
 */
package com.dravonia.news.advertisement.presenter;

import com.dravonia.news.mvp.BasePresenter;

/**
 * 广告
 */

public class AdvertPresenter<T> extends BasePresenter<T> {



    @Override
    public void onDestroy() {

    }
}
