/*
 * Delivers MessageInfo lists behind a success flag, plus the inherited text-message methods.
 */
package com.dravonia.news.callback;

import com.dravonia.news.bean.MessageInfo;
import com.dravonia.news.callback.base.TextMessageView;

import java.util.List;

public interface NotificationView extends TextMessageView{
    void showNotifications(boolean isSuccess, List<MessageInfo> list);
}
