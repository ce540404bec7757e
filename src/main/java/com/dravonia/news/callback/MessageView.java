package com.dravonia.news.callback;

import java.util.List;

/**
 * Each result message takes its refresh flag first, then the text.
 */
public interface MessageView {
    void showList(List<com.github.obsessive.library.base.b> list);
    void showSuccess(boolean isRefresh, String msg);
    void showFailure(boolean isPullfresh, String msg);
    void showWarning(boolean isPullfresh, String msg);
}
