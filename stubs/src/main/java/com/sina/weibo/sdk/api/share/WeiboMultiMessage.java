// 替身 / stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share): the text, link and picture of
// one share.
package com.sina.weibo.sdk.api.share;

import android.graphics.Bitmap;

public class WeiboMultiMessage {
    public String text;
    public String title;
    public String actionUrl;
    public Bitmap image;
}
