package com.dravonia.news.model;

import com.dravonia.news.bean.Category;

import java.util.List;

/**
 * Source of the home channel list (ChannelRepository).
 */
public interface ChannelSource {

    void loadChannels(CategoryCallback callback);

    void saveUserOrder(List<Category> changeList);

    /**
     * onChannelsLoaded may come twice: first with the cached list, then with the server's.
     */
    interface CategoryCallback {
        void onChannelsLoaded(List<Category> list);

        void onChannelsError(String msg);
    }
}
