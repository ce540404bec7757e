package com.dravonia.news.contract;

import com.dravonia.news.bean.DynamicEventBean;

import java.util.List;

/**
 * Promotion events (pop-up activity pictures) of the home and mine tabs.
 */
public interface SpreadActContract {

    interface SpreadActCallback {
        /** The events, or null when loading failed. */
        void onSpreadActs(List<DynamicEventBean> spreadActList);
    }
}
