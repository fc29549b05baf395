package com.sina.book.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/**
 * 图片解码与压缩；排版时的行首、行尾禁则。
 */
public class BitmapUtils {

    private static final String LINE_START_FORBIDDEN = "，。、；：？！）》」』】〉”’…,.;:?!)]}%";
    private static final String LINE_END_FORBIDDEN = "（《「『【〈“‘([{";

    /**
     * Decodes the file scaled down by a power of two to about the screen size; null when it cannot
     * be read.
     */
    public static Bitmap decodeBitmap(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int maxW = context.getResources().getDisplayMetrics().widthPixels;
        int maxH = context.getResources().getDisplayMetrics().heightPixels;
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxW || options.outHeight / (sample * 2) >= maxH) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes a JPEG no larger than maxKb, lowering the quality as needed.
     */
    public static void compressToFile(Bitmap bitmap, String path, int maxKb) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try (FileOutputStream file = new FileOutputStream(path)) {
            out.writeTo(file);
        }
    }

    /**
     * True when the text begins with a mark that may not start a line (，。》 …).
     */
    public static boolean isLineStartForbidden(String text) {
        return text != null && !text.isEmpty() && LINE_START_FORBIDDEN.indexOf(text.charAt(0)) >= 0;
    }

    /**
     * True when the text ends with a mark that may not end a line (（《“ …).
     */
    public static boolean isLineEndForbidden(String text) {
        return text != null && !text.isEmpty() && LINE_END_FORBIDDEN.indexOf(text.charAt(text.length() - 1)) >= 0;
    }
}
