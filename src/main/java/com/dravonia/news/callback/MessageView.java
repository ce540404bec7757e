/*
 * Receives a list, a verify-code result with its gid, and bind and verify-check results as
 * strings; it has no text methods.
 */
package com.dravonia.news.callback;

import java.util.List;

public interface MessageView {
    void showList(List<com.github.obsessive.library.base.b> list);
    void showVerifyCodeResult(boolean isSuccess, String gid);
    void showBindResult(boolean isSuccess, String result);
    void showVerifyCheckResult(boolean isSuccess, String result);
}
