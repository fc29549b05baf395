/*
 * Syncs the bookshelf to the cloud. One call saves a single book and, in its success override,
 * clears that book's local flag in the database. Two static entry points start a full shelf upload
 * through the bookshelf model.
 */
package com.sina.book.engine.model;

import android.content.Context;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.utils.user.UserSession;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 书籍加入书架后保存到云端
 */
public class SaveBookModel {

    //单本书收藏到云端，成功后清除 addfail 标记
    public void saveBookData(final String bookId) {
        RetrofitManager.getInstance().getApiService().saveBook(bookId, UserSession.getWeiboAccessToken(), "")
                .enqueue(new CommonCallback<Common>() {
                    @Override
                    public void success(Call<Common> call, Response<Common> response) {
                        // Only the success override touches the flag, so after any other outcome
                        // the book keeps its flag.
                        DBBookService.updateBookByBookid(DbBookDao.Properties.Flag, "", bookId);
                    }
                });
    }

    //加入一本书后上传书架
    public static void addOneBook(Context context) {
        ModelFactory.getBookShelfModel().checkUp(null, null);
    }

    //批量导入书籍后上传书架
    public static void addBooks(Context context) {
        // Runs the same shelf check as addOneBook.
        ModelFactory.getBookShelfModel().checkUp(null, null);
    }
}
