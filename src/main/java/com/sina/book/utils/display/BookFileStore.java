/*
 * Copies an asset out of the APK into the book directory under a given name, using the context
 * given at construction.
 */
package com.sina.book.utils.display;

import android.content.Context;

import com.sina.book.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 assets 里的预置书籍正文拷到书籍目录（StorageUtil 的 21 号目录）。
 */
public class BookFileStore {

    private final Context context;

    public BookFileStore(Context context) {
        this.context = context;
    }

    /**
     * The copied file, or null when the asset cannot be copied.
     */
    public File copyAssetFile(String assetName, String targetName) {
        // An existing file with that name is overwritten.
        File target = new File(StorageUtil.getDirByType(StorageUtil.DIR_TYPE_BOOK), targetName);
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return target;
        } catch (Exception e) {
            // A partly written file is removed so a failed copy leaves no truncated book behind.
            target.delete();
            return null;
        }
    }
}
