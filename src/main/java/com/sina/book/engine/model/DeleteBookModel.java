/*
 * Removes a book from the shelf. The book id "-1" marks a local book, whose chapter, summary and
 * bookmark rows are tagged with its file path and removed by that path. For any other id, the
 * stored book is first saved as a DeleteBook record with the given chapter id and read length.
 * Then its file and all rows tagged with its id are removed. getDeleteBook reads such a record
 * back, and ChapterModel.saveChapterByDeleteBook can restore the chapter from it.
 */
package com.sina.book.engine.model;

import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.bookmark.DBBookMarkService;
import com.sina.book.db.table.booksummary.DBBookSummaryService;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.db.table.deletebook.DBDeleteBookService;
import com.sina.book.db.table.deletebook.DeleteBook;
import com.sina.book.engine.entity.custom.Book;

import java.io.File;

public class DeleteBookModel {
    public static void delete(String bookid, String filePath, String chapterId, Integer readLen) {
        if ("-1".equals(bookid)) {
            deleteLocalBookByFilePath(filePath);
        } else {
            deleteBook(bookid, chapterId, readLen);
        }
    }

    private static void deleteBook(String bookid, String chapterId, Integer readLen) {
        Book book = DBBookService.queryBooksInfoBybookid(bookid);

        // An id with no stored book records and deletes nothing.
        if (book != null) {
            //记录已删除的书
            DeleteBook deleteBook = BookModel.getDeleteBookByBook(book, chapterId, readLen);
            DBDeleteBookService.saveDeleteBook(deleteBook);
            //删除数据库中数据
            deleteBookFromDb(book);
        }
    }

    private static void deleteBookFromDb(Book book) {
        if (book == null) {
            return;
        }
        String path = book.getFilePath();

        if (path != null && !path.isEmpty()) {
            File f = new File(path);
            if (f.exists()) {
                f.delete();
            }
        }

        DBChapterService.deleteChapterByTag(book.getBook_id());
        DBBookService.deleteBookByBookid(book.getBook_id());
        DBBookSummaryService.deleteBookSummarysByTag(book.getBook_id());
        DBBookMarkService.deleteBookMarksByTag(book.getBook_id());
    }

    /**
     * Only database rows are removed for a local book; the file at the path is left on disk.
     */
    private static void deleteLocalBookByFilePath(String filePath) {
        DBChapterService.deleteChapterByTag(filePath);
        DBBookService.deleteBookByFilePath(filePath);
        DBBookSummaryService.deleteBookSummarysByTag(filePath);
        DBBookMarkService.deleteBookMarksByTag(filePath);
    }

    public static DeleteBook getDeleteBook(String bookId) {
        return DBDeleteBookService.queryDeleteBookByBookId(bookId);
    }

}
