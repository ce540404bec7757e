/*
 * Delivers EventInfo lists with a refresh flag and adds showError beside the three inherited text
 * methods.
 */
package com.dravonia.news.callback;

import com.dravonia.news.bean.EventInfo;
import com.dravonia.news.callback.base.TextMessageView;

import java.util.List;

public interface EventView extends TextMessageView{
    void showEvents(boolean isRefresh, List<EventInfo> list);

    void showError(String msg);
}
