/*
 * Keeps the signed-in user's bookshelf in step with the server. down fetches the remote shelf and
 * reports to a BookShelfDownListener. analysisDown then wipes the local books and this user's
 * groups on a background thread and rebuilds them from that data. checkUp serializes the local
 * shelf and hands it to up, asking first when the shelf is a single group with no books.
 * checkRejectBooks asks the server which local or deleted books to drop and removes each one
 * through deleteBook, which also posts EventBus events so subscribers can refresh.
 */
package com.sina.book.engine.model;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.api.ResultCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.dao.BookGroupDao;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.bookgroup.BookGroup;
import com.sina.book.db.table.bookgroup.DBBookGroupService;
import com.sina.book.db.table.bookmark.DBBookMarkService;
import com.sina.book.db.table.booksummary.DBBookSummaryService;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.db.table.deletebook.DBDeleteBookService;
import com.sina.book.db.table.deletebook.DeleteBook;
import com.sina.book.engine.entity.api.ApiRejectBooks;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.entity.custom.BookShelf;
import com.sina.book.engine.entity.eventbusbean.EBRemoveForce;
import com.sina.book.widget.eventbus.EventBusEvent;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.entity.net.NetBookShelf;
import com.sina.book.utils.ShelfActions;
import com.sina.book.utils.SyncManager;
import com.sina.book.util.StorageUtil;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.widget.dialog.BaseDialog;
import com.sina.book.widget.executor.BackgroundExecutor;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;

import retrofit2.Call;
import retrofit2.Response;

public class BookShelfModel {

    /**
     * Enqueues the shelf download for the current access token. Results go to downListener, and
     * every call on it is guarded, so a null listener is allowed. success hands over the book
     * list, or calls responseEmpty when the body, its data or its book list is null. other and
     * onFailure both end in error(). responseEnd is reported from mustRun.
     */
    public void down(final BookShelfDownListener downListener,final boolean isTosastFail) {

        CommonCallback<NetBookShelf> commonCallback = new CommonCallback<NetBookShelf>() {
            @Override
            public void success(Call<NetBookShelf> call, Response<NetBookShelf> response) {
                if (downListener != null){
                    // Checks each link of the chain so a partial body counts as empty rather than
                    // throwing.
                    if (response.body() != null && response.body().getData() != null && response.body().getData().getBooklist() != null){
                        downListener.downListener(response.body().getData().getBooklist());
                    }else{
                        downListener.responseEmpty();
                    }
                }
            }

            @Override
            public void other(Call<NetBookShelf> call, Response<NetBookShelf> response) {
                // The base handling of a non-success response runs whether or not a toast is
                // wanted.
                super.other(call,response);
                if (isTosastFail){
                    // The server's status message is shown only when isTosastFail is set; error()
                    // is reported in both branches.
                    ToastUtil.show(response.body().getStatus().getMsg());
                    if (downListener != null) downListener.error();
                }else {
                    if (downListener != null) downListener.error();
                }
            }

            @Override
            public void mustRun(Call<NetBookShelf> call) {
                if (downListener != null) downListener.responseEnd();
            }

            @Override
            public void onFailure(Call<NetBookShelf> call, Throwable t) {
                if (isTosastFail){
                    // The base failure handling runs only when isTosastFail is true; otherwise the
                    // failure is reported to the listener without it.
                    super.onFailure(call,t);
                    if (downListener != null) downListener.error();
                }else {
                    if (downListener != null) downListener.error();
                }
            }
        };

        RetrofitManager.getInstance().createApi().downloadBookshelf(UserSession.getWeiboAccessToken())
                 .enqueue(commonCallback);
    }

    /**
     * Rebuilds the local shelf from a downloaded book list, entirely on BackgroundExecutor. It is
     * destructive: all books and this uid's groups are deleted first, so only what the server sent
     * remains. Events, the optional sync and responseEnd follow only after every write. Those
     * listener calls therefore arrive on the background thread.
     */
    public void analysisDown(final NetBookShelf.DataBean.BooklistBean booklistBean, final boolean sync, final BookShelfDownListener downListener){

        BackgroundExecutor.getInstance().execute(() -> {
             // Clearing books before inserting keeps rebuilt rows from sitting beside stale ones.
             ShelfActions.deleteAllBooks();
            // Deletes only groups whose Uid is the current user's. forCurrentThread is used
            // because greenDAO ties a built query to one thread and this runs on the executor's
            // thread.
            GreenDaoHelp.getDaoSession().getBookGroupDao().queryBuilder().where(BookGroupDao.Properties.Uid.eq(UserSession.getWeiboUid())).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();


            for (NetBookShelf.DataBean.BooklistBean.GroupsBean g : booklistBean.getGroups()) {
                // A group named "书架" with no creation time is taken as the ungrouped shelf, and
                // its books are saved with no group. Every other group is stored as a BookGroup
                // and its books are linked to it.
                if("书架".equals(g.getName()) && g.getCreatTime() == null ){
                    for (NetBookShelf.DataBean.BooklistBean.GroupsBean.OnlineBooksBean o : g.getOnlineBooks()) {
                        // Entries with no book id, or with book info lacking its own id, are
                        // skipped. The outer id keys the row updates, and the inner info id keys
                        // the chapter save.
                        if (o.getBookId() != null && !o.getBookId().isEmpty() && o.getBookInfo() != null && o.getBookInfo().getBookId() != null){
                            Book book = BookModel.getBookinfoFromOnlineBooksBean(o);
                            book.setNetReadTime(o.getLastReadTime());
                            DBBookService.saveBook(book,false);
                            // Values are written as strings. A null AddTopTime becomes "-1", so a
                            // book with top time 1700 stores "1700" and one without stores "-1".
                            DBBookService.updateBooksByBookid(new Property[]{DbBookDao.Properties.IsUpdateList,DbBookDao.Properties.AddTopTime},new String[]{"-1",(o.getAddTopTime() != null ? o.getAddTopTime() : -1) +""},o.getBookId());
                            // Only a non-empty chapter id is recorded as the read position. The
                            // VIP flag is mapped so that "1" becomes "Y" and anything else becomes
                            // "N". LastPage is reset to "0" for that chapter.
                            if (o.getBookInfo().getChapter() != null && o.getBookInfo().getChapter().getChapterId() != null && !o.getBookInfo().getChapter().getChapterId().isEmpty()){
                                ChapterModel.saveChapter(o.getBookInfo().getBookId(),o.getBookInfo().getChapter().getChapterId(),"1".equals(o.getBookInfo().getChapter().getIsVip()) ? "Y" : "N",o.getBookInfo().getChapter().getChapterName(), String.valueOf(o.getBookInfo().getChapter().getSNum()));
                                DBBookService.updateBooksByBookid(new Property[]{DbBookDao.Properties.OnlineReadChapterId,DbBookDao.Properties.LastPage},new String[]{o.getBookInfo().getChapter().getChapterId(),"0"},o.getBookInfo().getBookId());
                            }
                        }

                    }
                }else {
                    // The null id lets the database assign one. A missing AddTopTime defaults to
                    // -1, and the group carries the server's creation and last-read times.
                    Long groupid = DBBookGroupService.saveBookGroup(new BookGroup(null,"",g.getName(),(g.getAddTopTime() != null ? g.getAddTopTime() : -1),UserSession.getWeiboUid(),g.getCreatTime(),g.getLastReadTime()));
                    for (NetBookShelf.DataBean.BooklistBean.GroupsBean.OnlineBooksBean o : g.getOnlineBooks()) {
                        if (o.getBookId() != null && !o.getBookId().isEmpty() && o.getBookInfo() != null && o.getBookInfo().getBookId() != null){
                            Book book = BookModel.getBookinfoFromOnlineBooksBean(o);
                            book.setNetReadTime(o.getLastReadTime());
                            DBBookService.saveBook(book,false);
                            // If saving the group gave no id, the book is only marked with
                            // IsUpdateList and stays ungrouped.
                            if (groupid == null){
                                DBBookService.updateBooksByBookid(new Property[]{DbBookDao.Properties.IsUpdateList},new String[]{"-1"},o.getBookId());
                            }else{
                                // AddGroupTime is the local clock at rebuild time, not a server
                                // value, so all books in one rebuild get nearly equal times.
                                DBBookService.updateBooksByBookid(new Property[]{DbBookDao.Properties.GroupId,DbBookDao.Properties.AddGroupTime,DbBookDao.Properties.AddTopTime,DbBookDao.Properties.IsUpdateList},new String[]{groupid + "",System.currentTimeMillis() + "",(o.getAddTopTime() != null ? o.getAddTopTime() : -1) +"" , "-1"},o.getBookId());
                            }
                            if (o.getBookInfo().getChapter() != null && o.getBookInfo().getChapter().getChapterId() != null && !o.getBookInfo().getChapter().getChapterId().isEmpty()){
                                ChapterModel.saveChapter(o.getBookInfo().getBookId(),o.getBookInfo().getChapter().getChapterId(),"1".equals(o.getBookInfo().getChapter().getIsVip()) ? "Y" : "N",o.getBookInfo().getChapter().getChapterName(), String.valueOf(o.getBookInfo().getChapter().getSNum()));
                                DBBookService.updateBooksByBookid(new Property[]{DbBookDao.Properties.OnlineReadChapterId,DbBookDao.Properties.LastPage},new String[]{o.getBookInfo().getChapter().getChapterId(),"0"},o.getBookInfo().getBookId());
                            }
                        }
                    }
                }
            }

            // Posted after all writes so subscribers reading the database see the finished shelf.
            EventBus.getDefault().post(new EventBusEvent(1));
            if (sync)SyncManager.getInstance().sync();
            if (downListener != null) downListener.responseEnd();
        });



    }

    /**
     * Uploads the serialized shelf. success calls upListener. other shows the server message only
     * when a listener was given, so calls with no listener stay silent.
     */
    public void up(String jsonStr, BookShelfUpListener upListener){
        CommonCallback<Common> commonCallback = new CommonCallback<Common>() {
            @Override
            public void success(Call<Common> call, Response<Common> response) {
                if (upListener != null) {
                    upListener.upListener();
                }
            }
            @Override
            public void other(Call<Common> call, Response<Common> response) {
                if (upListener != null) ToastUtil.show(response.body().getStatus().getMsg());
            }
        };
        // With no listener, the callback's fail listener is cleared as well.
        if (upListener == null ) commonCallback.setCallBackFailListener(null);
        RetrofitManager.getInstance().createApi().uploadBookshelf(UserSession.getWeiboAccessToken(), jsonStr)
                .enqueue(commonCallback);
    }
    /**
     * Builds the shelf JSON on a background thread before uploading. context must be an Activity,
     * because the dialog path casts it to run on the UI thread.
     */
    public void checkUp(final Context context,final BookShelfUpListener upListener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final BookShelf shelf = BookShelf.toJson();
                // Asks first only when there is exactly one group, it has no books (null or
                // empty), and a context exists. With a null context the empty shelf is uploaded
                // without asking.
                if (shelf.getGroups().size() == 1 && (shelf.getGroups().get(0).getOnlineBooks() == null || shelf.getGroups().get(0).getOnlineBooks().size() == 0) && context != null){
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new BaseDialog(context){
                                @Override
                                public int getDialogLayoutId() {
                                    return R.layout.dialog_choice_yes_no;
                                }
                                @Override
                                public void setViewClickListener() {
                                    // Touching outside cannot dismiss the dialog, so the user must
                                    // choose.
                                    setCanceledOnTouchOutside(false);
                                    final View view = getDialogView();
                                    if (view != null) {
                                        ((TextView)view.findViewById(R.id.text_info)).setText("书架中没有书籍，是否上传？");
                                        TextView text_cancel = (TextView)view.findViewById(R.id.text_cancel);
                                        text_cancel.setText("否");
                                        // Declining only dismisses the dialog, so nothing is
                                        // uploaded and upListener is never called.
                                        text_cancel.setOnClickListener(v1 -> {
                                            if (isShowing()) dismiss();
                                        });
                                        TextView text_confirm = (TextView)view.findViewById(R.id.text_confirm);
                                        text_confirm.setText("是");
                                        text_confirm.setOnClickListener(v1 -> {
                                            // Serialization and the upload call go back to the
                                            // background executor rather than running on the UI
                                            // thread that handles the click.
                                            BackgroundExecutor.getInstance().execute(() -> {
                                                String jsonStr = new GsonBuilder().create().toJson(shelf, BookShelf.class);
                                                BookShelfModel.this.up(jsonStr,upListener);
                                            });
                                            if (isShowing()) dismiss();
                                        });

                                    }
                                }
                            }.show();
                        }
                    });

                }else{
                    String jsonStr = new GsonBuilder().create().toJson(shelf, BookShelf.class);
                    BookShelfModel.this.up(jsonStr,upListener);
                }
            }
        });

    }

    /**
     * Callbacks for down and analysisDown. responseEnd is sent from down's mustRun and again when
     * analysisDown finishes.
     */
    public interface BookShelfDownListener{
        void downListener(NetBookShelf.DataBean.BooklistBean booklistBean);
        void responseEmpty();
        void responseEnd();
        void error();
    }

    public interface BookShelfUpListener{
        void upListener();
    }

    /**
     * Joins the ids of local books and of deleted-book records into one comma list; local books A
     * and B plus deleted C give "A,B,C". Every id the server returns in book_down_ids is then
     * removed through deleteBook on a background thread.
     */
    public static void checkRejectBooks(){
        List<Book> bookList = DBBookService.queryAllBooks();
        List<DeleteBook> deleteBooks = DBDeleteBookService.queryAllDeleteBook();
        StringBuffer booksString = new StringBuffer();
        for (Book book:bookList) {
            // The separator goes before each item except the first. The check is shared by both
            // loops, so joining them never doubles a comma, and with no ids the request carries
            // "".
            if (booksString.length() > 0)booksString.append(",");
            booksString.append(book.getBook_id());
        }
        for (DeleteBook book:deleteBooks) {
            if (booksString.length() > 0)booksString.append(",");
            booksString.append(book.getBookId());
        }

        RetrofitManager.getInstance().createApi().checkPersonDownBooks(booksString.toString()).enqueue(new ResultCallback<ApiRejectBooks>() {
            @Override
            public void success(Call<ApiRejectBooks> call, ApiRejectBooks apiRejectBooks) {
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        for (String bookid:apiRejectBooks.getData().getBook_down_ids()) {
                            BookShelfModel.deleteBook(bookid);
                        }                    }
                });
            }

            @Override
            public void otherCodeOrErroe(Call<ApiRejectBooks> call, int code, String msg) {
                // Other codes or errors only get the base handling, and nothing is deleted.
                super.otherCodeOrErroe(call, code, msg);
            }
        });
    }



    /**
     * Removes one book and its local data. When a book row exists, its file named bookId|uid.dat
     * in the book directory is deleted, followed by its chapters, book row, summary and bookmarks.
     * The deleted-book record and both events are handled even when no row exists, so a
     * server-rejected id that is only in the delete list is still cleared.
     */
    public static void deleteBook(String bookId){
        Book book = DBBookService.queryBooksInfoBybookid(bookId);

        if (book != null){
            File file = new File(StorageUtil.getDirByType(StorageUtil.DIR_TYPE_BOOK) + "/" + book.getBook_id() + "|" + UserSession.getWeiboUid() + ".dat");
            // The result of File.delete is not checked, so a file that fails to delete does not
            // stop the database cleanup.
            if (file.exists())file.delete();
            //删除章节
            DBChapterService.deleteChapterByTag(book.getBook_id());
            //删除书籍
            DBBookService.deleteBookByBookid(book.getBook_id());
            //删除简介
            DBBookSummaryService.deleteBookSummarysByTag(book.getBook_id());
            //删除书签
            DBBookMarkService.deleteBookMarksByTag(book.getBook_id());
        }
        //删除（排除）记录
        DBDeleteBookService.cleanDeleteBookByBookId(bookId);
        // Both events carry the id so subscribers can drop that one book.
        EventBus.getDefault().post(new EventBusEvent(1,bookId));
        EventBus.getDefault().post(new EBRemoveForce(bookId));
    }


}
