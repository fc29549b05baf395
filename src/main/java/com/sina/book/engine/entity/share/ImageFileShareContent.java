/*
 * Share content whose image is a local file path. transImage decodes the file and rescales it to
 * about one megapixel. Title, subtitle, link, tag and path all come from the constructor.
 */
package com.sina.book.engine.entity.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.sina.book.base.BaseApp;
import com.sina.book.utils.BitmapUtils;
import com.sina.book.utils.display.LogUtil;

//分享本地图片
public class ImageFileShareContent extends ShareContent<String, Bitmap> {


    @Override
    protected int inJectType() {
        return ShareType.SHARE_TYPE_IMAGE_PATH;
    }

    @Override
    public Bitmap transImage() {
        Bitmap image = null;
        BitmapFactory.Options options_t = new BitmapFactory.Options();
        // 只读取图片尺寸
        options_t.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(getImage(), options_t);
        int outWidth = options_t.outWidth;
        int outHeight = options_t.outHeight;
        Bitmap bitmap = BitmapUtils.decodeBitmap(BaseApp.appContext, getImage());
        // Returns null when the file cannot be decoded.
        if (bitmap == null) {
            return image;
        }
        outWidth = bitmap.getWidth();
        outHeight = bitmap.getHeight();

        int MAX_LEN = 1048576;
        // The uniform scale makes width times height about 1048576 pixels. For example, 2048x2048
        // gives sqrt(0.25) = 0.5, or 1024x1024. A 512x512 image gets a scale of 2, so small images
        // are enlarged.
        float scale = (float) Math.sqrt((double) MAX_LEN / (outWidth * outHeight));
        LogUtil.log(LogUtil.getTag() + scale);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, outWidth, outHeight, matrix, false);
        image = resizeBmp;
        return image;
    }

    public ImageFileShareContent(String filePath, String title, String subtitle, String url,String tag ) {
        super();
        setTitle(title);
        setSubtitle(subtitle);
        setUrl(url);
        setTag(tag);
        setImage(filePath);
    }
}
