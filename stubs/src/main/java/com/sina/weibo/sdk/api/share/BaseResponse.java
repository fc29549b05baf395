// 替身 / stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share): a share result;
// errCode 0 shared, 1 cancelled, 2 failed.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;

    public BaseResponse(int errCode) {
        this.errCode = errCode;
    }
}
