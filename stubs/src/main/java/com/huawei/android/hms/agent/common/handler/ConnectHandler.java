// 替身 / stand-in for the Huawei HMS agent (com.huawei.android.hms.agent): what receives the
// result of HMSAgent.connect (0 = connected).
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
