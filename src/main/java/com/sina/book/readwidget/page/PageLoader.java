/*
 * Builds ChapterPage objects from three sources. loadPage reads a stored book's chapter from its
 * per-user .dat file. fromChapterSingle decodes a chapter delivered as Base64. loadPageFromFile
 * reads a local text file. The file-based paths look up the chapter row for its start offset and
 * length, memory-map exactly that region, and decode it with decodeBuffer. Every path prepends the
 * title between newlines and attaches the bookmarks and summaries stored for the book and chapter.
 */
package com.sina.book.readwidget.page;

import android.text.TextUtils;

import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.bookmark.DBBookMarkService;
import com.sina.book.db.table.booksummary.DBBookSummaryService;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.entity.net.ChapterSingle;
import com.sina.book.readwidget.page2.ChapterPage;
import android.util.Base64;
import com.sina.book.utils.display.BitmapSaver;
import com.sina.book.util.StorageUtil;
import com.sina.book.utils.display.LogUtil;
import com.sina.book.utils.user.UserSession;
import com.sina.book.utils.LogReporter;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class PageLoader {

    public static ChapterPage loadPage(String book_id, String c_id) {
        ChapterPage page = new ChapterPage();

        Book bookMsg = DBBookService.queryBooksInfoBybookid(book_id);
        // The path joins the book id and the current user's uid with "|". The same book therefore
        // gets a separate file for each logged-in user.
        String filepath = StorageUtil.getDirByType(StorageUtil.DIR_TYPE_BOOK) + "/" + book_id + "|" + UserSession.getWeiboUid() + ".dat";
        File file = new File(filepath);
        // Records the derived path on the book row only when none is stored yet, so an existing
        // path is never overwritten.
        if (bookMsg != null && TextUtils.isEmpty(bookMsg.getFilePath())) {
            DBBookService.updateBookByBookid(DbBookDao.Properties.FilePath,filepath,book_id);
        }
        Chapter chapter = DBChapterService.queryChapterInfoByTagWithCid(book_id, c_id);
        if (chapter != null) {

            page.setTitle(chapter.getTitle());
            page.setChapterNumber(String.valueOf(chapter.getS_num()));
            FileChannel inFiChannel = null;
            try {
                inFiChannel = new RandomAccessFile(file, "r")
                        .getChannel();
                MappedByteBuffer inMapBuffer = inFiChannel.map(
                        FileChannel.MapMode.READ_ONLY,
                        chapter.getStartPos().longValue(), chapter.getLength().longValue());

                String content = decodeBuffer(inMapBuffer, "utf-8");

                if (content != null) {
                    // Each line break is followed by two ideographic spaces, which indents every
                    // paragraph after the first line.
                    content = content.replaceAll("\n", "\n　　");
                }
                // Unescaping twice also resolves double-encoded entities: "&amp;lt;" first becomes
                // "&lt;" and then "<".
                page.setContent(org.apache.commons.lang3.StringEscapeUtils.unescapeHtml4(org.apache.commons.lang3.StringEscapeUtils.unescapeHtml4(new StringBuffer().append(
                        "\n" + chapter.getTitle() + "\n").append(content).toString())));

                page.setVip(chapter.getVip());
            } catch (Exception e) {
                e.printStackTrace();
                LogReporter.getInstance().report("本地查询书城书籍异常", LogUtil.getTag() + e.getMessage());
                // When reading fails, the chapter row is saved back with length 0. The page is
                // still returned with its title and number but no content.
                chapter.setLength(0L);
                List<Chapter> list = new ArrayList<Chapter>();
                list.add(chapter);
                DBChapterService.saveChapterInfo(list);
            } finally {
                if (inFiChannel != null)
                    try {
                        inFiChannel.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
            }

        }
        // These ids and the bookmark and summary lists are set even when no chapter row was found,
        // so callers always get a page.
        page.setChapterId(c_id);
        page.setBookId(book_id);
        page.setTag(book_id);
        page.setBookMarks(DBBookMarkService.queryBookMark(book_id, c_id));
        page.setBookSummaries(DBBookSummaryService.queryBookSummary(book_id, c_id));
        return page;
    }

    public static ChapterPage fromChapterSingle(ChapterSingle chapterSingle) {
        ChapterPage page = new ChapterPage();
        page.setTitle(chapterSingle.getTitle());
        page.setTag(chapterSingle.getBook_id());
        page.setChapterIndex(Integer.valueOf(chapterSingle.getS_num()));
        // Decodes with flag 0, Base64.DEFAULT, and builds the string with the platform default
        // charset before indenting as in loadPage. This path unescapes only once.
        String body = new String(Base64.decode((chapterSingle.getContent()).getBytes(), 0)).replaceAll("\n", "\n　　");
        page.setContent(org.apache.commons.lang3.StringEscapeUtils.unescapeHtml4(new StringBuffer().append("\n" + chapterSingle.getTitle() + "\n").append(body).toString()));
        page.setChapterId(chapterSingle.getChapter_id());
        page.setBookId(chapterSingle.getBook_id());
        page.setBookMarks(DBBookMarkService.queryBookMark(String.valueOf(chapterSingle.getBook_id()), String.valueOf(chapterSingle.getChapter_id())));
        page.setBookSummaries(DBBookSummaryService.queryBookSummary(String.valueOf(chapterSingle.getBook_id()), String.valueOf(chapterSingle.getChapter_id())));
        page.setVip(chapterSingle.getIs_vip());
        return page;
    }

    /**
     * 加载本地书籍页面
     */
    public static ChapterPage loadPageFromFile(String filePath, String c_id) {
        ChapterPage page = new ChapterPage();
        // Local files are keyed by their path, which takes the place of a book id in the chapter,
        // bookmark and summary tables.
        Chapter chapter = DBChapterService.queryChapterInfoByTagWithCid(filePath, c_id);
        File file = new File(filePath);
        if (chapter != null) {
            page.setTitle(chapter.getTitle());
            page.setChapterNumber(String.valueOf(chapter.getS_num()));
            FileChannel inFiChannel = null;
            try {
                inFiChannel = new RandomAccessFile(file, "r")
                        .getChannel();
                MappedByteBuffer inMapBuffer = inFiChannel.map(
                        FileChannel.MapMode.READ_ONLY,
                        chapter.getStartPos().longValue(), chapter.getLength().longValue());

                // The charset comes from the file itself rather than fixed UTF-8. No indentation
                // or HTML unescaping is applied here.
                String content = decodeBuffer(inMapBuffer, BitmapSaver.getCharset(file));
                page.setContent(new StringBuffer().append(
                        "\n" + chapter.getTitle() + "\n").append(content).toString());
            } catch (Exception e) {
                e.printStackTrace();
                LogReporter.getInstance().report("本地书籍异常", LogUtil.getTag() + e.getMessage());
            } finally {
                if (inFiChannel != null)
                    try {
                        inFiChannel.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
            }
        }
        // The page tag is the file path, matching the key used for the lookups above.
        page.setBookId("-1");//本地文件，没有book id
        page.setTag(filePath);
        page.setChapterId(c_id);
        page.setBookMarks(DBBookMarkService.queryBookMark(filePath, c_id));
        page.setBookSummaries(DBBookSummaryService.queryBookSummary(filePath, c_id));
        return page;
    }


    /**
     * 将ByteBuffer转换为字符串
     */
    public static String decodeBuffer(ByteBuffer buffer, String coding) {
        // Returns null if the charset name cannot be resolved. Malformed bytes are replaced during
        // decoding rather than raising an error.
        String content = null;
        try {
            Charset charset = Charset.forName(coding);
            CharBuffer cbuf = charset.decode(buffer);
            // Decoding leaves the position at the limit. flip then resets it to 0 with the same
            // limit, so the buffer can be read again from the start.
            buffer.flip();
            content = cbuf.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;

    }

}
