/*
 * Reads and writes DbBook rows through greenDAO and converts them to and from Book objects with
 * BookModel. Almost every query is scoped to a uid, usually UserSession.getWeiboUid() and
 * sometimes an explicit one such as the logged-out uid, so the same book can have one row per
 * user. Each method that touches the database does so inside synchronized(_writeLock), reads
 * included, so read-modify-write sequences such as saveBooksChange cannot interleave with another
 * call here. Wrappers like saveBook and deleteBookByBookid take the lock through the method they
 * call. After logged-out books are reassigned or new books inserted, the affected rows are passed
 * to DBDeleteBookService.cleanDeleteBookByBooks.
 */
package com.sina.book.db.table.book;

import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.deletebook.DBDeleteBookService;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.model.BookModel;
import com.sina.book.utils.user.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

public class DBBookService {

	/**
	 * A zero-length array used only as a monitor; because it is public and static, other classes
	 * can synchronize on it to share the same lock.
	 */
	public static final byte _writeLock[] = new byte[0];

	/**
	 * <P>
	 * 将数据库里面的表按列直接赋值（按文件路径）
	 * </P>
	 */
	public static void updateBooksByFilePath(Property param[], String param1[],
			String filepath) {
		// Loads the current user's rows with this file path, lets BookModel.updateDbBookValues
		// apply the column/value pairs from param and param1, and updates each row separately; if
		// no row matches, nothing is written.
		synchronized (_writeLock) {
			QueryBuilder<DbBook> localQueryBuilder = GreenDaoHelp.getDaoSession().getDbBookDao().queryBuilder()
					.where(DbBookDao.Properties.Uid.eq(UserSession.getWeiboUid())
							,DbBookDao.Properties.FilePath.eq(filepath));

			Iterator<DbBook> localIterator = localQueryBuilder.build().list().iterator();
			
			
			while (localIterator.hasNext()) {
				DbBook localDbBook = localIterator.next();
				DbBook localBook = BookModel.updateDbBookValues(localDbBook,
						param, param1);
				GreenDaoHelp.getDaoSession().getDbBookDao().update(localBook);
			}
		}
	}

	/**
	 * <P>
	 * 按bookid更新传入的列
	 * </P>
	 */
	public static void updateBooksByBookid(Property param[], String param1[],
			String bookid) {
		// Works like updateBooksByFilePath but matches on book id within the current uid.
		synchronized (_writeLock) {
			QueryBuilder<DbBook> localQueryBuilder = GreenDaoHelp.getDaoSession().getDbBookDao().queryBuilder()
					.where(DbBookDao.Properties.Uid.eq(UserSession.getWeiboUid())
							,DbBookDao.Properties.BookId.eq(bookid));
			Iterator<DbBook> localIterator = localQueryBuilder.build().list().iterator();
			while (localIterator.hasNext()) {
				DbBook localDbBook = localIterator.next();
				DbBook localBook = BookModel.updateDbBookValues(localDbBook,
						param, param1);
				GreenDaoHelp.getDaoSession().getDbBookDao().update(localBook);
			}

		}

	}

	public static void updateBookByBookid(Property param, String param1,
			String bookid) {
		// Wraps the single column and value into one-element arrays so the batch path can be
		// reused.
		updateBooksByBookid(new Property[] { param },
				new String[] { param1 }, bookid);
	}

	/**
	 * <P>
	 * 对于登录的用户，查询本地未登陆缓存数据的新增处理
	 * </P>
	 */
	public static void updateBookUidByBookid(Book paramBook, String uid,
			boolean sid) {
		synchronized (_writeLock) {
			// The rows under the passed uid are captured before anything changes, so they can
			// still be handed to cleanDeleteBookByBooks afterwards.
			List<DbBook> localList = GreenDaoHelp.getDaoSession().getDbBookDao().queryBuilder()
					.where(DbBookDao.Properties.Uid.eq(uid)
							,DbBookDao.Properties.BookId.eq(paramBook.getBook_id())).build().list();

			// In both branches the book is reassigned to the current user.
			paramBook.setUid(UserSession.getWeiboUid());
			// With sid true, a new row is inserted: the file path is blanked and the id cleared so
			// AUTOINCREMENT assigns a fresh key, and the old-uid row stays. With sid false, the
			// row identified by the id already in paramBook is updated in place inside a
			// transaction.
			if (sid) {
				paramBook.setFilePath("");
				paramBook.setId(null);// 必须对待id自增，主键
				DbBook localBook = BookModel.setDaoForBook(paramBook, false);
				GreenDaoHelp.getDaoSession().getDbBookDao().insert(localBook);
			} else {
				DbBook localDBbook = BookModel.setDaoForBook(paramBook,
						false);
				GreenDaoHelp.getDaoSession().getDbBookDao().updateInTx(new DbBook[] { localDBbook });
			}
			// Only the in-place path passes the old-uid rows to DBDeleteBookService.
			if (!sid) {
				DBDeleteBookService.cleanDeleteBookByBooks(localList);
			}

		}
	}

	//不删除原来的记录
	public static void updateBookUidByFilepath(Book localLocalBook,
			String filepath, boolean replaceSid) {
		synchronized (_writeLock) {
			// With replaceSid true, a copy with a fresh key is inserted and the original row
			// stays. With false, the row with the book's existing id is updated to the current
			// uid. Nothing is queried or passed to DBDeleteBookService on either path.
			localLocalBook.setUid(UserSession.getWeiboUid());

			if (replaceSid) {
				localLocalBook.setId(null);
				DbBook localBook = BookModel.setDaoForBook(localLocalBook,
						false);
				GreenDaoHelp.getDaoSession().getDbBookDao().insert(localBook);
			} else {
				DbBook localBook = BookModel.setDaoForBook(localLocalBook,
						false);
				GreenDaoHelp.getDaoSession().getDbBookDao().update(localBook);
			}
		}
	}

	/**
	 * <P>
	 * 删除指定uid下对应bookid的电子书
	 * </P>
	 */
	public static void deteleBookByUidWithBookid(String bookid,
			String uid) {
		synchronized (_writeLock) {
			// Deletes in SQL for the given uid only, so other users keep their copies;
			// executeDeleteWithoutDetachingEntities does not remove the deleted entities from
			// greenDAO's identity scope.
			GreenDaoHelp.getDaoSession().getDbBookDao().queryBuilder()
					.where(DbBookDao.Properties.BookId.eq(bookid)
							,DbBookDao.Properties.Uid.eq(uid))
					.buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();

		}
	}

	public static void deteleBookByUidWithFilepath(String filepath,
			String uid) {
		synchronized (_writeLock) {
			GreenDaoHelp.getDaoSession().getDbBookDao().queryBuilder()
					.where(DbBookDao.Properties.FilePath.eq(filepath)
							,DbBookDao.Properties.Uid.eq(uid))
					.buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();

		}
	}

	/**
	 * <P>
	 * 查询当前登录uid的所有电子书，按最后阅读时间倒序
	 * </P>
	 * 
	 * @return List<Book>
	 */
	public static List<Book> queryAllBooks() {
		// Ordering by LastReadTime descending puts the most recently read book first; with no rows
		// the result is an empty list, not null.
		synchronized (_writeLock) {
			ArrayList<Book> arraylist = new ArrayList<Book>();
			QueryBuilder<DbBook> localQueryBuilder = GreenDaoHelp.getDaoSession().getDbBookDao().queryBuilder()
					.where(DbBookDao.Properties.Uid.eq(UserSession.getWeiboUid())
					).orderDesc(DbBookDao.Properties.LastReadTime);

			Iterator<DbBook> localIterator = localQueryBuilder.build().forCurrentThread().list()
					.iterator();
			while (localIterator.hasNext()) {
				DbBook localDBbook = localIterator.next();
				Book localBook = BookModel.getBookByGreenDao(localDBbook);
				arraylist.add(localBook);
			}
			return arraylist;
		}
	}

	/**
	 * <p>
	 * 查询网络数据库内容
	 * </p>
	 */
	public static List<Book> queryAllNetBooks() {
		synchronized (_writeLock) {
			List<Book> arraylist = new ArrayList<Book>();
			// saveLocalBook stores local files with book id "-1", so this notEq filter keeps only
			// books that have an online id.
			QueryBuilder<DbBook> localQueryBuilder = GreenDaoHelp.getDaoSession().getDbBookDao().queryBuilder().where(
					DbBookDao.Properties.Uid.eq(UserSession.getWeiboUid())
					, DbBookDao.Properties.BookId.notEq("-1"));
			Iterator<DbBook> localIterator = localQueryBuilder.build().forCurrentThread().list()
					.iterator();

			while (localIterator.hasNext()) {
				DbBook localDBbook = localIterator.next();
				Book localBook = BookModel.getBookByGreenDao(localDBbook);
				arraylist.add(localBook);
			}
			return arraylist;
		}
	}

	/**
	 * <p>
	 * 查询本地uid对应的电子书
	 * </p>
	 */
	public static List<Book> queryEmptyUidBook(String uid) {
		// Filters only on the given uid; DBService passes its logged-out uid here to list the
		// books saved before login.
		synchronized (_writeLock) {
			List<Book> arraylist = new ArrayList<Book>();
			QueryBuilder<DbBook> localQueryBuilder = GreenDaoHelp.getDaoSession().getDbBookDao().queryBuilder()
					.where(DbBookDao.Properties.Uid
							.eq(uid));

			Iterator<DbBook> localIterator = localQueryBuilder.build().forCurrentThread().list()
					.iterator();
			while (localIterator.hasNext()) {
				DbBook localDBbook = localIterator.next();
				Book localBook = BookModel.getBookByGreenDao(localDBbook);
				arraylist.add(localBook);
			}
			return arraylist;
		}
	}

	/**
	 * <p>
	 * 按指定列查询当前登录uid对应的电子书
	 * </p>
	 */
	public static List<Book> queryInfo(Property param,
			String param1) {
		synchronized (_writeLock) {
			List<Book> arraylist = new ArrayList<Book>();
			// param can be any DbBook property; it is compared with eq and scoped to the current
			// uid.
			QueryBuilder<DbBook> localQueryBuilder = GreenDaoHelp.getDaoSession().getDbBookDao().queryBuilder()
					.where(param.eq(param1)
							,DbBookDao.Properties.Uid.eq(UserSession.getWeiboUid()));

			Iterator<DbBook> localIterator = localQueryBuilder.build().forCurrentThread().list()
					.iterator();
			while (localIterator.hasNext()) {
				DbBook localDBbook = localIterator.next();
				Book localBook = BookModel.getBookByGreenDao(localDBbook);
				arraylist.add(localBook);
			}
			return arraylist;
		}
	}

	/**
	 * <p>
	 * 这里应该是只存在一个；存在多个时全部删除并返回null
	 * </p>
	 */
	public static Book queryBooksInfoBybookid(String bookid) {
		Book localBook = null;
		synchronized (_writeLock) {
			QueryBuilder<DbBook> localQueryBuilder = GreenDaoHelp.getDaoSession().getDbBookDao().queryBuilder()
					.where(DbBookDao.Properties.BookId.eq(bookid)
							,DbBookDao.Properties.Uid.eq(UserSession.getWeiboUid()));

			List<DbBook>  list = localQueryBuilder.build().forCurrentThread().list();
			// Exactly one match is returned. Two or more matches are all deleted in one
			// transaction and null is returned; for example, two rows with the same book id for
			// this user are both removed. No match also returns null.
			if(list!=null&&list.size()==1){
			  localBook = BookModel.getBookByGreenDao(list.get(0));
			}else if(list!=null&&list.size()!=0){
				GreenDaoHelp.getDaoSession().getDbBookDao().deleteInTx(list);
			}
			
			return localBook;
		}
	}

	/**
	 * <p>
	 * 查询对应的电子书，bookid+uid
	 * </p>
	 */
	public static Book queryBooksInfoBybookidAndFlag(String bookid) {
		synchronized (_writeLock) {
			QueryBuilder<DbBook> localQueryBuilder = GreenDaoHelp.getDaoSession().getDbBookDao().queryBuilder()
					.where(DbBookDao.Properties.BookId.eq(bookid)
							,DbBookDao.Properties.Uid.eq(UserSession.getWeiboUid()));

			// unique() returns null when nothing matches and throws greenDAO's DaoException when
			// more than one row matches; the result goes straight to BookModel.getBookByGreenDao.
			DbBook dbBook = localQueryBuilder.build().forCurrentThread().unique();
			return BookModel.getBookByGreenDao(dbBook);

		}
	}

	public static Book queryBookInfoByFilepath(String filepath) {
		// Only the first match is returned; queryInfo sets no order, so this code does not fix
		// which row wins among duplicates.
		List<Book> localList = queryInfo(DbBookDao.Properties.FilePath, filepath);
		if (localList != null && localList.size() > 0) {
			return localList.get(0);
		}
		return null;
	}

	/**
	 * <p>
	 * 删除对应的电子书，bookid+uid
	 * </p>
	 */
	public static void deleteBooksByBookid(List<String> paramList) {
		synchronized (_writeLock) {
			// Runs one SQL delete per id, each scoped to the current uid; an empty list deletes
			// nothing.
			for (int i = 0; i < paramList.size(); i++) {
				GreenDaoHelp.getDaoSession().getDbBookDao().queryBuilder().where(
						DbBookDao.Properties.BookId.eq(paramList
								.get(i)), DbBookDao.Properties.Uid.eq(UserSession.getWeiboUid()))
						.buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();

			}
		}

	}

	/**
	 * <p>
	 * 删除对应的电子书，filepath+uid
	 * </p>
	 */
	public static void deleteBookByFilePath(String filepath) {
		synchronized (_writeLock) {
			GreenDaoHelp.getDaoSession().getDbBookDao().queryBuilder().where(
					DbBookDao.Properties.FilePath.eq(filepath), 
					DbBookDao.Properties.Uid.eq(UserSession.getWeiboUid()))
					.buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
		}
	}

	/**
	 * <p>
	 * 删除对应的电子书，bookid+uid
	 * </p>
	 */
	public static void deleteBookByBookid(String paramString) {
		ArrayList<String> arraylist = new ArrayList<String>();
		arraylist.add(paramString);
		deleteBooksByBookid(arraylist);

	}

	/**
	 * <p>
	 * 存储本地电子书，已存在返回1，新存储返回0
	 * </p>
	 */
	public static int saveLocalBook(File paramFile) {
		synchronized (_writeLock) {
			// The Book is prepared before the duplicate check, which decides whether it is saved;
			// book id "-1" marks it as a local file for queryAllNetBooks.
			Book localBook = new Book();
			localBook.setTitle(paramFile.getName());
			localBook.setIsOnlineBook(false);
			localBook.setFilePath(paramFile.getAbsolutePath());
			localBook.setDownloadstatus(true);
			localBook.setLastreadtime(System.currentTimeMillis());
			localBook.setBook_id("-1");
			DbBook dbBook = GreenDaoHelp.getDaoSession().getDbBookDao().queryBuilder()
					.where(DbBookDao.Properties.FilePath
							.eq(paramFile.getAbsolutePath()),DbBookDao.Properties.Uid.eq(UserSession.getWeiboUid()))
					.build().forCurrentThread().unique();
			// Returns 1 when a row with this absolute path already exists for the current uid, and
			// writes nothing. Returns 0 after saving a new row. unique() throws if the path is
			// stored more than once for this uid.
			if (dbBook != null) {
				return 1;
			} else {
				dbBook = BookModel.setDaoForBook(localBook, false);
				GreenDaoHelp.getDaoSession().getDbBookDao().save(dbBook);
				return 0;
			}

		}

	}

	public static void saveBook(Book paramBook, boolean isOnline) {
		List<Book> localList = new ArrayList<Book>();
		localList.add(paramBook);
		saveBooksChange(localList, isOnline);

	}

	/**
	 * <p>
	 * 存储网络电子书：已存在的按bookid更新，不存在的批量添加
	 * </p>
	 */
	public static void saveBooksChange(List<Book> paramList, boolean isOnline) {
		synchronized (_writeLock) {
			// Null or empty input returns before any query runs.
			if (paramList == null || paramList.size() == 0) {
				return;
			}
			QueryBuilder<DbBook> localQueryBuilder = GreenDaoHelp.getDaoSession().getDbBookDao().queryBuilder()
					.where(DbBookDao.Properties.Uid.eq(UserSession.getWeiboUid())
							);

			// All of the current user's rows are loaded once; each incoming book is then matched
			// against them by book id in a nested scan.
			List<DbBook> newAllBook = localQueryBuilder.build().forCurrentThread().list();
			
			List<DbBook> notExists = new ArrayList<DbBook>();
			for (int i = 0; i < paramList.size(); i++) {
				boolean notExist=true;
				for(DbBook dBook:newAllBook){
					// On a match, the stored row gets BookModel.setBookNetValues and is updated at
					// once; the break means only the first matching row is changed.
					if (dBook.getBookId()
							.equals(paramList.get(i)
									.getBook_id())) {
						dBook = BookModel.setBookNetValues(
								dBook, paramList
										.get(i));
						GreenDaoHelp
								.getDaoSession().getDbBookDao()
								.update(dBook);
						notExist = false;
						break;
					} 
				}
				// Unmatched books are collected and inserted together in one saveInTx transaction;
				// for example, 3 incoming books of which 1 already exists give 1 update and a
				// 2-row batch. isOnline only affects these new rows.
				if(notExist){
					DbBook dbBook = BookModel.setDaoForBook(paramList.get(i),isOnline);
					notExists.add(dbBook);
				}
			}
			if(notExists.size() > 0){
				GreenDaoHelp.getDaoSession().getDbBookDao().saveInTx(notExists);
				// Only the newly inserted rows go to cleanDeleteBookByBooks; updated rows do not.
				DBDeleteBookService.cleanDeleteBookByBooks(notExists);
			}
		}
	}
	
}
