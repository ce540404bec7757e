// Stand-in for the QQ Connect SDK (com.tencent.tauth): the listener QQ answers a share or a login through.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
