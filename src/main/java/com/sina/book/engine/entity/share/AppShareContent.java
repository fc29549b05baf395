/*
 * Share content for recommending the app itself. The constructor fills the title and slogan from
 * string resources, a fixed download link and the tag "-1". The image is the splash icon, scaled
 * down.
 */
package com.sina.book.engine.entity.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.book.R;
import com.sina.book.base.BaseApp;

public class AppShareContent extends ShareContent<Integer, Bitmap> {

    @Override
    protected int inJectType() {
        return ShareType.SHARE_TYPE_APP;
    }

    @Override
    public Bitmap transImage() {
        // The icon is scaled to a fixed 120x150. The source is recycled only when
        // createScaledBitmap returned a different object. Any exception makes the result null.
        Bitmap image = null;
        try {
            Bitmap bitmap1 = BitmapFactory.decodeResource(BaseApp.appContext.getResources(), R.drawable.icon_splash);
            image = Bitmap.createScaledBitmap(bitmap1, 120, 150, true);
            if (image != bitmap1) {
                bitmap1.recycle();
            }

        } catch (Exception e) {
            image = null;
        }
        return image;
    }
    public AppShareContent(){
        super();
        setTag("-1");
        setTitle(BaseApp.appContext.getResources().getString(R.string.share_app_title));
        setSubtitle(BaseApp.appContext.getResources().getString(R.string.slogan));
        setUrl("http://book.example/dpool/newbook/bookv1/download.php?nwm=book_wap_0065");
    }
}
