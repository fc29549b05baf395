// 替身 / stand-in for the Huawei HMS agent (com.huawei.android.hms.agent): what receives a
// HUAWEI ID sign-in (rtnCode 0 = signed in).
package com.huawei.android.hms.agent.hwid.handler;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;

public interface SignInHandler {
    void onResult(int rtnCode, SignInHuaweiId signInResult);
}
