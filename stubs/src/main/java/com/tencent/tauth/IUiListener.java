// 替身 / stand-in for the QQ Connect SDK (com.tencent.tauth), which no registry serves:
// the listener that receives QQ sign-in and share results.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
