/*
 * Text-only share content holding a title and subtitle. transImage returns null because there is
 * no image.
 */
package com.sina.book.engine.entity.share;

import android.graphics.Bitmap;

//分享文本
public class TextShareContent extends ShareContent<String, Bitmap> {


    @Override
    protected int inJectType() {
        return ShareType.SHARE_TYPE_TEXT;
    }

    @Override
    public Bitmap transImage() {
        return null;
    }

    public TextShareContent(String title, String subTitle) {
        super();
        setTitle(title);
        setSubtitle(subTitle);
    }
}
