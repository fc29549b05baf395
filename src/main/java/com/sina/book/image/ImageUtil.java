/*
 * Loads a cached image file and scales it to fit a bounding box, keeping the aspect ratio.
 */
package com.sina.book.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 阅读页用的图片缩放
 */
public class ImageUtil {

    /**
     * 读取 folder 中 url 对应的图片（文件名为 url 的最后一段），按比例缩放到 maxWidth x maxHeight 以内；没有时为 null
     */
    public static Bitmap getMustScaleBitmapFromFile(String folder, String url, int maxWidth, int maxHeight) {
        // Only the url's last path segment names the file; a url without '/' uses the whole
        // string.
        Bitmap bitmap = BitmapFactory.decodeFile(new File(folder, url.substring(url.lastIndexOf('/') + 1)).getPath());
        if (bitmap == null) {
            return null;
        }
        // The smaller ratio makes both sides fit. For example, 400x200 into 200x200 gives min(0.5,
        // 1.0) = 0.5, so the result is 200x100. Smaller images are enlarged.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        return zoom(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
    }

    /**
     * 拉伸到 width x height
     */
    public static Bitmap zoom(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
