/*
 * Integer codes for the kinds of share content. Each ShareContent subclass in this package returns
 * one of them from inJectType.
 */
package com.sina.book.engine.entity.share;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareType {
    public final static int SHARE_TYPE_IMG = 0;//文件为图片类型
    public final static int SHARE_TYPE_URL = 1;//文件为Url类型
    public final static int SHARE_TYPE_APP = 2;//分享app
    public final static int SHARE_TYPE_TEXT = 3;//分享文本
    public final static int SHARE_TYPE_BIG_IMG = 4;//分享大图
    public final static int SHARE_TYPE_IMAGE_PATH = 5;//分享本地图片

    @Retention(RetentionPolicy.SOURCE)
    public @interface shareType {
    }


}
