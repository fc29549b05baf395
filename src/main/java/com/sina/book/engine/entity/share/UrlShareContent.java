/*
 * Share content for a web link with a thumbnail fetched from a remote image URL. One constructor
 * takes an explicit link. The other builds the link from the tag.
 */
package com.sina.book.engine.entity.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;

import com.sina.book.R;
import com.sina.book.base.BaseApp;
import com.sina.book.utils.display.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class UrlShareContent extends ShareContent<String, Bitmap> {

    /**
     * The four-argument constructor leaves "0", and the five-argument one sets "1".
     */
    public String func = "0";

    @Override
    protected int inJectType() {
        return ShareType.SHARE_TYPE_URL;
    }

    @Override
    public Bitmap transImage() {
        Bitmap bitmap1 = null;
        Bitmap bitmap = null;
        InputStream in = null;
        //生成缩略图
        try {
            in = new URL(getImage()).openStream();
            bitmap1 = BitmapFactory.decodeStream(in);
            boolean decoded = bitmap1 != null;
            // If the stream does not decode, the splash drawable's bitmap is used as the thumbnail
            // source instead.
            if (bitmap1 == null) {
                  bitmap1 = ((BitmapDrawable)ContextCompat.getDrawable(BaseApp.appContext,R.drawable.icon_splash)).getBitmap();
            }
            bitmap = Bitmap.createScaledBitmap(bitmap1, 120, 150, true);
            // Only a bitmap decoded here is recycled. The fallback belongs to the resource
            // drawable and is left intact.
            if (decoded && bitmap != bitmap1) {
                bitmap1.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(LogUtil.getTag());
            bitmap = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bitmap;
    }

    /*
    * 分享链接
    * */
    public UrlShareContent(String url, String tag, String title, String subTitle, String image) {
        super();
        setTag("");
        setTitle(title);
        setSubtitle(subTitle);
        setImage(image);
        setUrl(url);
        this.func = "1";
    }

    public UrlShareContent(String tag, String title, String subTitle, String image) {
        super();
        setTag(tag);
        setTitle(title);
        setSubtitle(subTitle);
        setImage(image);
        // A tag without "/" is treated as a book id and put into a book-page link. Any other tag
        // gets the site's generic link.
        if (!tag.contains("/")) {
            setUrl("http://book.example/dpool/newbook/bookv1/book.php?book_id=" + tag + "&nwm=book_wap_0065");
        }else{
            setUrl("http://book.example/?nwm=book_wap_0065");
        }
    }

}
