/*
 * Share content whose image is a file path. transImage decodes the file and, if that fails, uses
 * the splash icon scaled to 120x150. All other fields come from the constructor.
 */
package com.sina.book.engine.entity.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.book.R;
import com.sina.book.base.BaseApp;

/**
 *	分享文件图片
 */
public class ImgShareContent extends ShareContent<String,Bitmap> {


    @Override
    protected int inJectType() {
        return ShareType.SHARE_TYPE_IMG;
    }

    @Override
    public Bitmap transImage() {
        Bitmap image = BitmapFactory.decodeFile(getImage());

        if (image == null) {
            Bitmap bitmap1 = BitmapFactory.decodeResource(BaseApp.appContext.getResources(), R.drawable.icon_splash);
            image = Bitmap.createScaledBitmap(bitmap1, 120, 150, true);
            // Recycles the unscaled icon only when scaling produced a separate bitmap, so the
            // returned image is never recycled.
            if (bitmap1 != image) {
                bitmap1.recycle();
            }
        }
        return image;
    }
    public ImgShareContent(String filePath, String title, String subtitle, String url,String tag ) {
        super();
        setTitle(title);
        setSubtitle(subtitle);
        setUrl(url);
        setTag(tag);
        setImage(filePath);
    }
}
