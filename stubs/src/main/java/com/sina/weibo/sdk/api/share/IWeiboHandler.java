// 替身 / stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share): what receives a share result.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse baseResponse);
    }
}
