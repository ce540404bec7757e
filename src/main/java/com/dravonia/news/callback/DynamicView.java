/*
 * Hands over DynamicEventBean lists, with no refresh flag, plus the inherited text-message
 * methods.
 */
package com.dravonia.news.callback;

import com.dravonia.news.bean.DynamicEventBean;
import com.dravonia.news.callback.base.TextMessageView;

import java.util.List;

public interface DynamicView extends TextMessageView{
    void showDynamicEvents(List<DynamicEventBean> list);
}
