package com.sina.book.utils.display;

import android.graphics.Bitmap;

import com.sina.book.util.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 把图片、章节文字写成文件；本地书籍的编码识别。
 */
public class BitmapSaver {

    /**
     * Saves as PNG in the temp directory; the path, or null when it fails.
     */
    public static String saveBitmap(String name, Bitmap bitmap) {
        String path = StorageUtil.createPath(name);
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return path;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Appends the text (UTF-8) to the file.
     */
    public static void saveText(String path, String content) {
        try (OutputStream out = new FileOutputStream(path, true)) {
            out.write(content.getBytes("UTF-8"));
        } catch (Exception e) {
            LogUtil.e(LogUtil.getTag() + e.getMessage());
        }
    }

    /**
     * From the byte-order mark; without one UTF-8 when the start of the file is valid UTF-8, else
     * GBK.
     */
    public static String getCharset(File file) {
        byte[] head = new byte[4096];
        int n;
        try (InputStream in = new FileInputStream(file)) {
            n = in.read(head);
        } catch (Exception e) {
            return "GBK";
        }
        if (n >= 3 && (head[0] & 0xff) == 0xEF && (head[1] & 0xff) == 0xBB && (head[2] & 0xff) == 0xBF) {
            return "UTF-8";
        }
        if (n >= 2 && (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xFE) {
            return "UTF-16LE";
        }
        if (n >= 2 && (head[0] & 0xff) == 0xFE && (head[1] & 0xff) == 0xFF) {
            return "UTF-16BE";
        }
        if (n <= 0) {
            return "UTF-8";
        }
        // A character cut at the end of the sample may leave up to three stray bytes.
        for (int end = n; end > 0 && end >= n - 3; end--) {
            try {
                Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(Arrays.copyOf(head, end)));
                return "UTF-8";
            } catch (CharacterCodingException e) {
                // try a shorter sample
            }
        }
        return "GBK";
    }
}
