/*
 * Keeps one shared table of the reading fonts with their download status, stores the chosen font
 * in preferences, and downloads missing font files. A download writes name.tmp and renames it into
 * fonts/ only when it ends, so the file check done when the table is built counts only completed
 * fonts. Each download stage updates the font's FontInfo first and then posts the event.
 */
package com.sina.book.utils.font;

import com.sina.book.base.BaseApp;
import com.sina.book.engine.entity.eventbusbean.EBFontDownload;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.download.DownloadUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 阅读字体：系统字体（key ""）与可下载的 zkklt.ttf、syst.otf、syht.otf，存于应用目录 fonts/。
 * 选中的字体存于 read_font；刚选中、排版尚未用上的字体路径为 pending。下载进度以 EBFontDownload 通知。
 */
public class FontManager {

    private static final String FONT_URL = "https://books.example/fonts/";
    /**
     * This order is the order of getFontMap(), since fontMap is a LinkedHashMap filled from this
     * array.
     */
    private static final String[] FONTS = {"", "zkklt.ttf", "syst.otf", "syht.otf"};

    private static FontManager instance;

    private final Map<String, FontInfo> fontMap = new LinkedHashMap<>();

    private String pendingFontPath = "";

    /**
     * Created lazily under the class lock, so parallel first calls build only one table.
     */
    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    private FontManager() {
        for (String name : FONTS) {
            // The system font is always 0 (downloaded); a file font is 0 only if its file already
            // exists in fonts/, otherwise 2.
            fontMap.put(name, new FontInfo(name, "".equals(name) || fontFile(name).exists() ? 0 : 2));
        }
    }

    public static void init() {
        getInstance();
    }

    private static File fontFile(String name) {
        return new File(new File(BaseApp.appContext.getFilesDir(), "fonts"), name);
    }

    public Map<String, FontInfo> getFontMap() {
        return fontMap;
    }

    public int getFontState(String name) {
        FontInfo info = fontMap.get(name);
        // Names not in the table report 2, not downloaded.
        return info == null ? 2 : info.getStatus();
    }

    public String getCurrentFont() {
        return PreferenceHelper.getInstance().getString("read_font", "");
    }

    /**
     * Path of the selected font, "" for the system font.
     */
    public String getFontPath() {
        String name = getCurrentFont();
        return "".equals(name) ? "" : fontFile(name).getPath();
    }

    public String getPendingFontPath() {
        return pendingFontPath;
    }

    public void setPendingFontPath(String path) {
        pendingFontPath = path;
    }

    public void useFont(String name) {
        PreferenceHelper.getInstance().putString("read_font", name);
        // The pending path is set on every selection, so the next layout pass can pick up the
        // newly chosen font.
        pendingFontPath = "".equals(name) ? "" : fontFile(name).getPath();
    }

    /**
     * A font file that cannot be loaded is deleted and the system font is used again.
     */
    public void onFontLoadFailed(String path) {
        // Compares path with each file font's full path, so the system font entry is skipped;
        // read_font is reset even when no entry matched.
        for (FontInfo info : fontMap.values()) {
            if (!"".equals(info.getFileName()) && fontFile(info.getFileName()).getPath().equals(path)) {
                fontFile(info.getFileName()).delete();
                info.setStatus(2);
            }
        }
        PreferenceHelper.getInstance().putString("read_font", "");
    }

    public void downloadFont(final String name) {
        final FontInfo info = fontMap.get(name);
        // Unknown names and the system font have nothing to download.
        if (info == null || "".equals(name)) {
            return;
        }
        info.setStatus(1);
        final File dir = fontFile(name).getParentFile();
        // Saves as name.tmp in fonts/ so a half-written file never carries the final name that the
        // constructor and getFontPath() use.
        DownloadUtil download = new DownloadUtil(1, dir.getPath(), name + ".tmp", FONT_URL + name, BaseApp.appContext);
        download.setOnDownloadListener(new DownloadUtil.OnDownloadListener() {
            @Override
            public void downloadStart(int dataLength) {
                if (dataLength > 0) {
                    // Bytes shown in megabytes with one decimal: 3,145,728 bytes gives "3.0M"; a
                    // total of 0 or less keeps the old text.
                    info.setSizeText(new DecimalFormat("0.0").format(dataLength / 1024.0 / 1024.0) + "M");
                }
                EventBus.getDefault().post(new EBFontDownload(name));
            }

            @Override
            public void downloadProgress(int length) {
                // Stored as given and announced with the same event as the other stages, so
                // listeners re-read the FontInfo.
                info.setDownloadedSize(length);
                EventBus.getDefault().post(new EBFontDownload(name));
            }

            @Override
            public void downloadEnd() {
                // The rename decides the status: 0 when fonts/name now holds the file, 2 when the
                // rename failed.
                info.setStatus(new File(dir, name + ".tmp").renameTo(fontFile(name)) ? 0 : 2);
                EventBus.getDefault().post(new EBFontDownload(name));
            }
        });
        download.start();
    }
}
