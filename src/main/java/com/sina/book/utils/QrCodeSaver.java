/*
 * Saves a bitmap into the device's media-store image collection under a title built from the
 * current time, and reports whether the insert produced an entry.
 */
package com.sina.book.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * 把二维码图片存入系统相册。
 */
public class QrCodeSaver {

    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        try {
            // insertImage returns the new entry's URI as a string or null; a null or any thrown
            // exception both give false, so callers only see success or failure.
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "qrcode_" + System.currentTimeMillis(), "") != null;
        } catch (Exception e) {
            return false;
        }
    }
}
