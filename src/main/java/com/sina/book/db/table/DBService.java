/*
 * Static facade over the book, chapter, bookmark, summary and user-action stores, plus a URL-keyed
 * response cache kept in its own DATA_CACHE table. Most methods forward straight to a per-table
 * service. The ones with their own logic supply EMPTY_UID, the uid under which data saved while
 * logged out is kept, so that data can be listed, moved to the current user or deleted. The cache
 * methods create their table on every call, so no setup step is needed before getDataCache or
 * setDataCache.
 */
package com.sina.book.db.table;

import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.bookmark.DBBookMarkService;
import com.sina.book.db.table.booksummary.DBBookSummaryService;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.db.table.useraction.DBUsreActionService;
import com.sina.book.db.table.useraction.Event;
import com.sina.book.control.DataCacheBean;
import com.sina.book.engine.entity.custom.Book;

import android.database.Cursor;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

public class DBService {

	private static final String TAG = "DBService";

	/**
	 * 未登录时保存的数据uid为空
	 */
	private static final String EMPTY_UID = "";

	/**
	 * 每次上传的用户行为条数
	 */
	private static final int UPLOAD_SIZE = 20;
	
	/**
	 * Synchronized on the DBService class, so two clear calls cannot interleave; it empties the
	 * book, chapter, bookmark and summary tables for every uid, and leaves user actions and the
	 * data cache untouched.
	 */
	public synchronized static void clear(){
		GreenDaoHelp.getDaoSession().getDbBookDao().deleteAll();
		GreenDaoHelp.getDaoSession().getChapterDao().deleteAll();
		GreenDaoHelp.getDaoSession().getBookMarkDao().deleteAll();
		GreenDaoHelp.getDaoSession().getBookSummaryDao().deleteAll();
	}

	/* ---------- 书籍 ---------- */

	public static List<Book> queryAllBooks() {
		return DBBookService.queryAllBooks();
	}

	public static Book queryBooksInfoBybookid(String bookid) {
		return DBBookService.queryBooksInfoBybookid(bookid);
	}

	public static Book queryBooksInfoBybookidAndFlag(String bookid) {
		return DBBookService.queryBooksInfoBybookidAndFlag(bookid);
	}

	public static Book qureyBookInfoByFilepath(String filepath) {
		return DBBookService.queryBookInfoByFilepath(filepath);
	}

	public static void saveBook(Book book, boolean isOnline) {
		DBBookService.saveBook(book, isOnline);
	}

	public static void updateBooksByBookid(Property[] columns, String[] values, String bookid) {
		DBBookService.updateBooksByBookid(columns, values, bookid);
	}

	public static void updateBookByBookid(Property column, String value, String bookid) {
		DBBookService.updateBookByBookid(column, value, bookid);
	}

	/**
	 * 未登录时保存的书籍
	 */
	public static List<Book> queryEmptyUidBook() {
		// Passing EMPTY_UID makes this return the books stored while no user was logged in.
		return DBBookService.queryEmptyUidBook(EMPTY_UID);
	}

	/**
	 * 未登录时保存的本地书转到当前用户下
	 */
	public static void updateBookUidByFilepath(String filepath) {
		// Scans every logged-out book and reassigns each one whose file path equals filepath, so
		// several rows with the same path are all moved; with false, DBBookService updates each
		// row in place under the current uid.
		for (Book book : queryEmptyUidBook()) {
			if (filepath.equals(book.getFilePath())) {
				DBBookService.updateBookUidByFilepath(book, filepath, false);
			}
		}
	}

	/**
	 * 未登录时保存的线上书转到当前用户下
	 */
	public static void updateBookUidByBookid(String bookid) {
		// Matches logged-out books by book id; passing EMPTY_UID with false makes DBBookService
		// update the row to the current uid and then pass the logged-out rows with that id to
		// DBDeleteBookService.
		for (Book book : queryEmptyUidBook()) {
			if (bookid.equals(book.getBook_id())) {
				DBBookService.updateBookUidByBookid(book, EMPTY_UID, false);
			}
		}
	}

	public static void deteleBookByUidWithBookid(String bookid) {
		// Only rows whose uid is EMPTY_UID are deleted; copies owned by a logged-in user stay.
		DBBookService.deteleBookByUidWithBookid(bookid, EMPTY_UID);
	}

	public static void deteleBookByUidWithFilepath(String filepath) {
		DBBookService.deteleBookByUidWithFilepath(filepath, EMPTY_UID);
	}

	/* ---------- 章节、书签、书摘 ---------- */

	public static void saveChapterInfo(Chapter chapter) {
		DBChapterService.saveChapterInfo(chapter);
	}

	public static void saveChapterInfo(List<Chapter> chapters) {
		DBChapterService.saveChapterInfo(chapters);
	}

	public static void saveChapterInfo(List<Chapter> chapters, boolean overwrite) {
		DBChapterService.saveChapterInfo(chapters, overwrite);
	}

	public static void saveNewChapterInfo(List<Chapter> chapters) {
		DBChapterService.saveNewChapterInfo(chapters);
	}

	public static boolean updateNewChapter(List<Chapter> chapters) {
		return DBChapterService.updateNewChapter(chapters);
	}

	public static void resetAllChapterInfo(String tag) {
		DBChapterService.resetAllChapterInfo(tag);
	}

	public static List<Chapter> queryChapterByTag(String tag) {
		return DBChapterService.queryChapterByTag(tag);
	}

	public static Chapter queryLastChapterByTag(String tag) {
		return DBChapterService.queryLastChapterByTag(tag);
	}

	public static Chapter queryChapterInfoByTagWithCid(String tag, String cid) {
		return DBChapterService.queryChapterInfoByTagWithCid(tag, cid);
	}

	/**
	 * 未登录时保存的章节、书签、书摘转到当前用户下
	 */
	public static void setChapterUid(String tag) {
		// Reassigns the chapters under this tag from EMPTY_UID; setMarkUid and setSummaryUid below
		// do the same for bookmarks and summaries.
		DBChapterService.setChapterUid(tag, EMPTY_UID, false);
	}

	public static void setMarkUid(String tag) {
		DBBookMarkService.setMarkUid(tag, EMPTY_UID);
	}

	public static void setSummaryUid(String tag) {
		DBBookSummaryService.setSummaryUid(tag, EMPTY_UID);
	}

	public static void deteleChapterByTagwithNulluid(String tag) {
		// Removes only the chapters under the tag that still carry EMPTY_UID.
		DBChapterService.deteleChapterByTagwithNulluid(tag, EMPTY_UID);
	}

	/* ---------- 用户行为 ---------- */

	public static void saveEvent(Event event) {
		DBUsreActionService.saveEvent(event);
	}

	public static ArrayList<Event> queryAllUserAction() {
		return DBUsreActionService.queryAllUserAction();
	}

	/**
	 * 待上传的前20条事件
	 */
	public static ArrayList<Event> query20UserAction() {
		// Loads every stored event and keeps the first UPLOAD_SIZE. For example, 35 events give a
		// new list holding items 0 to 19, while 12 events return the loaded list itself. The
		// sublist is copied so the result is not a view backed by the full list.
		ArrayList<Event> events = DBUsreActionService.queryAllUserAction();
		return events.size() > UPLOAD_SIZE ? new ArrayList<>(events.subList(0, UPLOAD_SIZE)) : events;
	}
	
	/* ---------- 请求缓存（旧版 RequestTask） ---------- */

	private static Database cacheDb() {
		// CREATE TABLE IF NOT EXISTS runs on each call, so the table always exists before a query;
		// URL is the primary key, so there is at most one row per URL.
		Database db = GreenDaoHelp.getDaoSession().getDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS DATA_CACHE (URL TEXT PRIMARY KEY, DATA TEXT, CACHE_TIME INTEGER, SAVE_TIME INTEGER)");
		return db;
	}

	/**
	 * url 对应的缓存，没有时为 null
	 */
	public static DataCacheBean getDataCache(String url) {
		// The URL is bound as a query parameter, and the columns are read by position 0 to 2 in
		// SELECT order.
		Cursor cursor = cacheDb().rawQuery("SELECT DATA, CACHE_TIME, SAVE_TIME FROM DATA_CACHE WHERE URL = ?", new String[]{url});
		try {
			// Returns null when no row matches; the finally block closes the cursor on every path,
			// including when the DataCacheBean constructor throws.
			return cursor.moveToFirst() ? new DataCacheBean(cursor.getString(0), cursor.getLong(1), cursor.getLong(2)) : null;
		} finally {
			cursor.close();
		}
	}

	public static void setDataCache(String url, String data, long cacheTime) {
		// INSERT OR REPLACE overwrites any existing row for the same URL; SAVE_TIME is stamped
		// with the current wall-clock milliseconds, while cacheTime is stored as given.
		cacheDb().execSQL("INSERT OR REPLACE INTO DATA_CACHE (URL, DATA, CACHE_TIME, SAVE_TIME) VALUES (?, ?, ?, ?)",
				new Object[]{url, data, cacheTime, System.currentTimeMillis()});
	}

}
