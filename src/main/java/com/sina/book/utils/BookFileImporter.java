/*
 * Both imports go through split, which reads the whole file, decodes it in the charset that
 * BitmapSaver.getCharset reports and walks it line by line, counting bytes in that charset. The
 * SD-card import builds new Chapter rows numbered from 1 on BackgroundExecutor and reports to the
 * listener. The preset import writes start and length into chapters already stored under bookId
 * and records the file path on the book. Failures are only logged through LogReporter.
 */
package com.sina.book.utils;

import android.content.Context;

import com.sina.book.callback.SelectionListener;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.utils.display.BitmapSaver;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.executor.BackgroundExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 导入本地 txt：按“第…章”等标题行把正文切成章节，章节记下在文件中的字节起点与长度（不含标题行），
 * 阅读时按这两个数读出正文。
 */
public class BookFileImporter {

    /**
     * The trimmed line must be a whole heading: optional BOM or spaces, 第, Arabic or Chinese
     * numerals, one of 章节回卷集部篇, then anything. So "第十二章 归来" matches and "序章" does not.
     */
    private static final Pattern HEADING = Pattern.compile("^[\\s\\uFEFF]*第[0-9零〇一二两三四五六七八九十百千万]+[章节回卷集部篇].*$");

    /**
     * A txt from the SD card, already saved as a local book (tag = its path): its chapters are
     * stored off the main thread, then listener.onToggle(success).
     */
    public static void importBook(final String path, final SelectionListener listener) {
        BackgroundExecutor.getInstance().execute(() -> {
            // Stays false if anything throws or no chapter is found, e.g. for an empty file.
            boolean ok = false;
            try {
                List<long[]> parts = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                split(new File(path), parts, titles);
                List<Chapter> chapters = new ArrayList<>();
                for (int i = 0; i < parts.size(); i++) {
                    Chapter chapter = new Chapter();
                    chapter.setS_num(i + 1);
                    chapter.setC_id(String.valueOf(i + 1));
                    chapter.setTitle(titles.get(i));
                    chapter.setVip("0");
                    chapter.setStartPos(parts.get(i)[0]);
                    chapter.setLength(parts.get(i)[1]);
                    chapter.setBook_id("-1");
                    chapter.setTag(path);
                    chapter.setUid(UserSession.getWeiboUid());
                    chapters.add(chapter);
                }
                DBChapterService.saveChapterInfo(chapters, true);
                ok = !chapters.isEmpty();
            } catch (Exception e) {
                LogReporter.getInstance().report("本地书籍导入失败", path + " " + e.getMessage());
            }
            // Runs on the background thread in both outcomes.
            listener.onToggle(ok);
        });
    }

    /**
     * A preset book copied from the assets: the n-th chapter of its text goes to the n-th chapter
     * already stored for bookId (by s_num), and the file becomes the book's file.
     */
    public static void importBook(File file, Context context, String bookId) {
        try {
            List<long[]> parts = new ArrayList<>();
            split(file, parts, new ArrayList<>());
            List<Chapter> chapters = DBChapterService.queryChapterByTag(bookId);
            // Pairs by position and stops at the shorter list: surplus stored chapters keep their
            // old positions and surplus parts are dropped.
            for (int i = 0; i < chapters.size() && i < parts.size(); i++) {
                chapters.get(i).setStartPos(parts.get(i)[0]);
                chapters.get(i).setLength(parts.get(i)[1]);
            }
            DBChapterService.saveChapterInfo(chapters, true);
            DBBookService.updateBookByBookid(DbBookDao.Properties.FilePath, file.getPath(), bookId);
        } catch (Exception e) {
            LogReporter.getInstance().report("预置书籍导入失败", bookId + " " + e.getMessage());
        }
    }

    /**
     * Fills parts with {start, length} in bytes of each chapter body and titles with its heading;
     * a text without headings is one chapter "正文".
     */
    private static void split(File file, List<long[]> parts, List<String> titles) throws Exception {
        String charset = BitmapSaver.getCharset(file);
        // The int cast limits the file to under 2 GB.
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            // read may return fewer bytes than asked, so the loop runs until the array is full or
            // the stream ends.
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
        }
        String text = new String(bytes, charset);
        long pos = 0;
        long bodyStart = -1;
        int lineStart = 0;
        while (lineStart < text.length()) {
            int lineEnd = text.indexOf('\n', lineStart);
            int next = lineEnd < 0 ? text.length() : lineEnd + 1;
            String line = text.substring(lineStart, next);
            // Bytes of this line, newline included, in the file's charset, so positions are byte
            // offsets into the file.
            long lineBytes = line.getBytes(charset).length;
            if (HEADING.matcher(line.trim()).matches()) {
                // A heading closes the previous chapter, and text before the first heading belongs
                // to no chapter.
                if (bodyStart >= 0) {
                    parts.add(new long[]{bodyStart, pos - bodyStart});
                }
                titles.add(line.replace("\uFEFF", "").trim());
                // E.g. "第1章\n" (8 bytes in UTF-8) then "abc\n": bodyStart is 8, and at the next
                // heading pos is 12, giving part {8, 4}.
                bodyStart = pos + lineBytes;
            }
            pos += lineBytes;
            lineStart = next;
        }
        if (bodyStart >= 0) {
            parts.add(new long[]{bodyStart, pos - bodyStart});
        } else if (pos > 0) {
            titles.add("正文");
            parts.add(new long[]{0, pos});
        }
    }
}
