/*
 * Encodes text as a QR code with zxing and draws it as a bitmap, optionally with a logo in the
 * centre. encode builds a square bit matrix, createQrBitmap turns set bits into the given colour
 * on white, and createQrCode chains the two with black and no logo.
 */
package com.sina.book.utils.display;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码（zxing）。
 */
public class QrCodeUtil {

    private static final int DEFAULT_SIZE = 400;

    public static BitMatrix encode(String content) {
        return encode(content, DEFAULT_SIZE);
    }

    private static BitMatrix encode(String content, int size) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A one-module quiet zone around the code instead of zxing's wider default.
            hints.put(EncodeHintType.MARGIN, 1);
            return new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The code in color on white, with logo (may be null) at a fifth of the width in the middle;
     * null when there is no code.
     */
    public static Bitmap createQrBitmap(Bitmap logo, int color, BitMatrix matrix) {
        if (matrix == null) {
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major order: pixel (x, y) sits at y*w + x.
                pixels[y * w + x] = matrix.get(x, y) ? color : Color.WHITE;
            }
        }
        // Bitmaps built from a pixel array are immutable, and a Canvas needs a mutable one, hence
        // the copy before drawing the logo.
        Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        if (logo != null) {
            // The logo takes a fifth of the width and sits centred: for 400 px it is 80 px drawn
            // at (160, 160).
            int size = w / 5;
            Bitmap scaled = Bitmap.createScaledBitmap(logo, size, size, true);
            new Canvas(bitmap).drawBitmap(scaled, (w - size) / 2f, (h - size) / 2f, null);
        }
        return bitmap;
    }

    public static Bitmap createQrCode(String content, int size) {
        return createQrBitmap(null, Color.BLACK, encode(content, size));
    }
}
