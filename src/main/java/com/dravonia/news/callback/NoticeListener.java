/*
 * Receives one list, typed like the list in MessageView.showList.
 */
package com.dravonia.news.callback;

import java.util.List;

public interface NoticeListener {
    void showNotices(List<com.github.obsessive.library.base.b> list);
}
