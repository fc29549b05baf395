// 替身 / stand-in for the Huawei HMS SDK (com.huawei.hms.support.api.hwid): the signed-in
// HUAWEI ID account that HMSAgent.Hwid.signIn hands over.
package com.huawei.hms.support.api.hwid;

public class SignInHuaweiId {
    private final String openId;
    private final String accessToken;

    public SignInHuaweiId(String openId, String accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDisplayName() {
        return "";
    }

    public String getPhotoUrl() {
        return "";
    }
}
