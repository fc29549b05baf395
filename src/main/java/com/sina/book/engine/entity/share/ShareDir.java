/*
 * Integer codes for the share destinations, numbered 0 to 5, with their names in the inline
 * comments.
 */
package com.sina.book.engine.entity.share;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareDir {
    public final static int SHARE_DIR_WX = 0;//微信
    public final static int SHARE_DIR_FIREND = 1;//朋友圈
    public final static int SHARE_DIR_QQ = 2;//QQ好友
    public final static int SHARE_DIR_QZ = 3;//QQ空间
    public final static int SHARE_DIR_WB = 4;//新浪微博
    public final static int SHARE_DIR_FACE = 5;//“脸”,照片

    /**
     * A marker annotation kept only in source and discarded after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface shareDir {
    }
}
