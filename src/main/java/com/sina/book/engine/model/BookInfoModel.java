/*
 * Loads book details from the server and stores them in the local book table. It also opens a book
 * for reading. The saveBookWithRead variants share one sequence: check whether the book already
 * exists locally, insert it if not, save its first chapter, then launch a screen. The launched
 * screen is ReadActivity when ActivityStack.count is 0, otherwise BookstoreActivity. getBook and
 * getBookinfoForH5 map the network bean into the two local shapes.
 */
package com.sina.book.engine.model;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.entity.custom.BookinfoFromH5;
import com.sina.book.engine.entity.net.BookInfo;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.utils.ActivityStack;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.executor.BackgroundExecutor;

import org.greenrobot.greendao.Property;

import retrofit2.Call;
import retrofit2.Response;

public class BookInfoModel {

	/**
	 * 获取书籍信息
	 */
	public void getBookInfo(String bookId, CommonCallback<BookInfo> callback) {
		// Sends an empty cid, so only the book id selects the data.
		RetrofitManager.getInstance().createApi().getBookInfo(bookId, UserSession.getWeiboAccessToken(), "")
					   .enqueue(callback);
	}

	/**
	 * 静默更新数据
	 */
	public void updateBookInfo(String bookId) {
		// Does nothing while offline. Only the success callback writes to the database, and it
		// does so on the background executor. This method returns before the save finishes.
		if (NetworkUtils.isConnected(null)) {
			RetrofitManager.getInstance().createApi().getBookInfo(bookId, UserSession.getWeiboAccessToken(), "")
						   .enqueue(new CommonCallback<BookInfo>() {
							   @Override
							   public void success(Call<BookInfo> call, Response<BookInfo> response) {
								   BackgroundExecutor.getInstance().execute(() -> DBBookService
										   .saveBook(getBook(response.body().getBooks()), false));
							   }
						   });
		}
	}

	public void getBookInfo(String bookId, String cid, CommonCallback<BookInfo> callback) {
		RetrofitManager.getInstance().createApi().getBookInfo(bookId, UserSession.getWeiboAccessToken(), cid)
					   .enqueue(callback);
	}

	/**
	 * Copies only the fields listed here; fields not set are left at Book's defaults.
	 */
	public Book getBook(BookInfo.BooksBean booksBean) {
		Book book = new Book();
		book.setBook_id(booksBean.getBookId());
		book.setPaytype(booksBean.getPaytype());
		book.setIntro(booksBean.getIntro());
		book.setTitle(booksBean.getTitle());
		book.setImg(booksBean.getImg());
		book.setAuthor(booksBean.getAuthor());
		book.setChapter_num(booksBean.getChapterNum());
		book.setOwner_name(booksBean.getOwner_name());
		return book;
	}

	/**
	 * Reads the bean's chapter with no null check, so the bean must carry a chapter.
	 */
	public BookinfoFromH5 getBookinfoForH5(BookInfo.BooksBean booksBean) {
		BookinfoFromH5 book = new BookinfoFromH5();
		book.setBookId(booksBean.getBookId());
		book.setIntro(booksBean.getIntro());
		book.setTitle(booksBean.getTitle());
		book.setCover(booksBean.getImg());
		book.setAuthorName(booksBean.getAuthor());
		book.setChapterNum(booksBean.getChapterNum());
		book.setChargeMode(booksBean.getPaytype());
		book.setOwner_name(booksBean.getOwner_name());
		BookinfoFromH5.ChaptersBean chaptersBean = new BookinfoFromH5.ChaptersBean();
		chaptersBean.setTitle(booksBean.getChapter().getChapter_name());
		chaptersBean.setChapterId(booksBean.getChapter().getChapter_id());
		chaptersBean.setIsVip(booksBean.getChapter().getIs_vip());
		chaptersBean.setS_num(booksBean.getChapter().getS_num());
		book.setChapters(chaptersBean);
		return book;
	}

	/**
	 * context is cast to Activity only when books is null, to show the failure toast on the UI
	 * thread.
	 */
	public void saveBookWithRead(final Context context, final BookInfo bookinfo) {
		if (bookinfo.getBooks() == null) {
			((Activity) context).runOnUiThread(() -> ToastUtil
					.show(context.getString(R.string.search_read_free_book_failure), Toast.LENGTH_SHORT));
		} else {
			boolean hasBook = false;
			// hasBook is computed before any insert and is passed to the launched screen, so a
			// freshly inserted book still reports false.
			if (DBBookService.queryBooksInfoBybookid(bookinfo.getBooks().getBookId()) != null) {
				hasBook = true;
			}
			if (!hasBook) {
				Book book = ModelFactory.getBookInfoModel().getBook(bookinfo.getBooks());
				DBBookService.saveBook(book, false);
				// Runs right after the insert, setting IsUpdateList to "-1" for new books only.
				DBBookService.updateBooksByBookid(
						new Property[]{DbBookDao.Properties.IsUpdateList},
						new String[]{"-1"},
						book.getBook_id());
			}
			// Runs whether or not the book already existed.
			ChapterModel.saveFirstChapter(bookinfo.getBooks());
			// With no tracked activities the reader opens directly; otherwise the bookstore screen
			// is opened with the book.
			if (ActivityStack.count == 0) {
				ReadActivity.startReader(context,
										 bookinfo.getBooks().getBookId(),
										 null,
										 null,
										 null,
										 hasBook);
			} else {
				BookstoreActivity
						.startWithBook(context, bookinfo.getBooks().getBookId(), null, null, null,
									   hasBook);
			}
		}
	}

	public void saveBookWithRead(
			final Context context,
			final BookInfo bookinfo,
			boolean giftHasRead) {
		if (bookinfo.getBooks() == null) {
			((Activity) context).runOnUiThread(() -> ToastUtil
					.show(context.getString(R.string.search_read_free_book_failure), Toast.LENGTH_SHORT));
		} else {
			boolean hasBook = false;
			if (DBBookService.queryBooksInfoBybookid(bookinfo.getBooks().getBookId()) != null) {
				hasBook = true;
			}
			if (!hasBook) {
				Book book = ModelFactory.getBookInfoModel().getBook(bookinfo.getBooks());
				DBBookService.saveBook(book, false);
				DBBookService.updateBooksByBookid(
						new Property[]{DbBookDao.Properties.IsUpdateList},
						new String[]{"-1"},
						book.getBook_id());
			}
			ChapterModel.saveFirstChapter(bookinfo.getBooks());
			// When giftHasRead is false, the reader opens at the bean's chapter; when it is true,
			// the chapter is null.
			String chapterId =
					giftHasRead == false ? bookinfo.getBooks().getChapter().getChapter_id() : null;
			if (ActivityStack.count == 0) {
				ReadActivity
						.startReader(context, bookinfo.getBooks().getBookId(), chapterId, null, null,
									 hasBook);
			} else {
				BookstoreActivity
						.startWithBook(context, bookinfo.getBooks().getBookId(), chapterId, null, null,
									   hasBook);
			}
		}
	}

	public void saveBookWithRead(final Context context, final BookinfoFromH5 bookinfo) {
		boolean hasBook = false;
		// Uses the flag-aware lookup, unlike the variants that take a BookInfo.
		if (DBBookService.queryBooksInfoBybookidAndFlag(bookinfo.getBookId()) != null) {
			hasBook = true;
		}
		if (!hasBook) {
			BookModel.saveBookByBookinfo(bookinfo);
		}
		ChapterModel.saveFirstChapterByBookinfo(bookinfo);
		if (bookinfo.getChapters() != null) {
			// Here an isVip value of "1" maps to "Y" and anything else to "N".
			ChapterModel.saveChapter(
					bookinfo.getBookId(),
					bookinfo.getChapters().getChapterId(),
					bookinfo.getChapters().getIsVip().equals("1") ? "Y" : "N",
					bookinfo.getChapters().getTitle(),
					String.valueOf(bookinfo.getChapters().getS_num())
			);
		}
		// When isFlag() is false, getChapters() is read without a null check, so callers must
		// supply chapters in that case.
		String chapterId = bookinfo.isFlag() ? null : bookinfo.getChapters().getChapterId();
		if (ActivityStack.count == 0) {
			ReadActivity
					.startReader(context, bookinfo.getBookId(), chapterId, null, null, hasBook);
		} else {
			BookstoreActivity
					.startWithBook(context, bookinfo.getBookId(), chapterId, null, null, hasBook);
		}
	}
}
