/*
 * Finds newer chapters for books in the local database and appends them to it. checkNewChapter
 * picks books that are shown and checked. Books with a cached last chapter go into checkBook, and
 * getUrl encodes each book's last chapter into one request string. Books with no cached chapters
 * get their whole chapter list fetched instead. Server responses are handled on new threads, which
 * write to the database and post EventBusEvent(1).
 */
package com.sina.book.utils;

import com.sina.book.api.CallBack;
import com.sina.book.base.BaseApp;
import com.sina.book.db.table.DBService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.engine.entity.net.ChapterList;
import com.sina.book.engine.entity.net.CheckBook;
import com.sina.book.engine.model.BookModel;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.widget.eventbus.EventBusEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Use getChapterManager so every call shares the checkBook list.
 */
public class UpdateChapterManager {

    //检测更新章节的单例
    private static UpdateChapterManager instance;
    //需要检测更新章节的书籍
    private List<Book> checkBook = new ArrayList<>();

    public UpdateChapterManager() {
    }

    /**
     * Created on first call and reused afterwards.
     */
    public static UpdateChapterManager getChapterManager() {
        if (instance == null) {
            instance = new UpdateChapterManager();
        }
        return instance;
    }

    /**
     * The lock covers only the selection and the request. The responses are handled later on new
     * threads; their updateBooks calls lock the same instance, so only one of them runs at a time.
     */
    public synchronized void checkNewChapter() {
        if (NetworkUtils.isConnected(BaseApp.appContext)) {
            List<Book> allLocalBooks = DBService.queryAllBooks();
            if (allLocalBooks != null && allLocalBooks.size() > 0) {
                checkBook.clear();
                getOnLineBook(allLocalBooks);
                if (checkBook.size() > 0) {
                    //获得更新信息
                    String bstring = getUrl(checkBook);
                    if (bstring != null && !bstring.isEmpty()) {
                        ModelFactory.getCheckBookModel().getCheckBookDate(bstring, new CallBack<CheckBook>() {
                            @Override
                            public void success(Call<CheckBook> call, Response<CheckBook> response) {
                                //开启线程进行更新
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CheckBook checkBook = response.body();
                                        // If the response lists no books, nothing is written and
                                        // no event is posted.
                                        if (checkBook.getBooks() != null) {
                                            //对检测返回结果进行处理
                                            List<Book> listBook = correctData(checkBook.getBooks());
                                            if (listBook.size() > 0) {
                                                for (Book book : listBook) {
                                                    updateBooks(book);
                                                }
                                            }
                                            // Posted whenever the book list is present, even if no
                                            // book passed the filter.
                                            EventBus.getDefault().post(new EventBusEvent(1));
                                        }
                                    }
                                }).start();
                            }

                            @Override
                            public void unKnowCode(Call<CheckBook> call, Response<CheckBook> response) {
                            }
                        }, null);
                    }
                }
            }
        }
    }

    /**
     * 通过依赖BookId获得在线检测的书籍
     *
     * @param list
     */
    private void getOnLineBook(List<Book> list) {
        for (int i = 0; i < list.size(); i++) {
            // Only books whose show and checked flags are both "Y" take part.
            if (list.get(i).getShow_status().equals("Y") &&
                    list.get(i).getChecked().equals("Y")) {
                Chapter chapter = getLastChapter(list.get(i));

                // A book that has a cached chapter, or whose id is "-1", joins checkBook only if
                // it is an online book. The else branch fetches the full chapter list regardless
                // of that flag.
                if (chapter != null || list.get(i).getBook_id().equals("-1")) {
                    if (list.get(i).getIsOnlineBook()) {
                        checkBook.add(list.get(i));
                    }
                } else {
                    final String bid = list.get(i).getBook_id();
                    ModelFactory.getChapterListModel().getChapterListData(bid, new CallBack<ChapterList>() {
                        @Override
                        public void success(Call<ChapterList> call, Response<ChapterList> response) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each chapter gets the book id as both book id and tag,
                                    // because queryLastChapterByTag looks chapters up by tag.
                                    List<Chapter> chapterList = response.body().getChapters();

                                    for (int i = 0; i < chapterList.size(); i++) {
                                        chapterList.get(i).setBook_id(bid);
                                        chapterList.get(i).setTag(bid);
                                    }
                                    DBService.saveNewChapterInfo(chapterList);
                                    // Num and UpdatedChapterNum are both set to the number of
                                    // fetched chapters, IsUpdateList to "0" and LastUpdateTime to
                                    // now. The values are strings in the same order as the
                                    // properties.
                                    DBService.updateBooksByBookid(new Property[]{
                                                    DbBookDao.Properties.Num,
                                                    DbBookDao.Properties.LastUpdateTime,
                                                    DbBookDao.Properties.UpdatedChapterNum,
                                                    DbBookDao.Properties.IsUpdateList
                                            },
                                            new String[]{
                                                    "" + chapterList.size(),
                                                    "" + System.currentTimeMillis(),
                                                    "" + chapterList.size(),
                                                    "0"
                                            }, bid);
                                    // One event per book that received a full chapter list.
                                    EventBus.getDefault().post(new EventBusEvent(1));
                                }
                            }).start();
                        }

                        @Override
                        public void mustRun(Call<ChapterList> call) {
                            super.mustRun(call);
                        }

                        @Override
                        public void unKnowCode(Call<ChapterList> call, Response<ChapterList> response) {

                        }
                    }, null);
                }
            }
        }
    }

    /**
     * 获得书籍最后一章
     *
     * @param book
     * @return
     */
    private Chapter getLastChapter(Book book) {
        // Looked up by tag equal to the book id; returns null when the book has no cached chapter.
        Chapter chapter = DBService.queryLastChapterByTag(book.getBook_id());
        if (chapter == null) {
            chapter = null;
        }
        return chapter;
    }

    /**
     * 拼接链接
     */
    private String getUrl(List<Book> needCheckBooks) {
        // Builds "bookId_cId_sNum" entries joined by "|". For example, A (id 10, last c_id 55,
        // s_num 3) followed by B with no cached chapter gives "10_55_3|", which is trimmed to
        // "10_55_3".
        String burl = null;
        if (needCheckBooks != null && !needCheckBooks.isEmpty()) {
            // A non-empty list always yields a string, possibly "", which the caller treats the
            // same as null.
            burl = "";
            for (int i = 0; i < needCheckBooks.size(); i++) {
                Book book = needCheckBooks.get(i);
                Chapter chapter = getLastChapter(book);
                if (needCheckBooks.get(i).getShow_status().equals("Y") &&
                        needCheckBooks.get(i).getChecked().equals("Y")) {
                    if (chapter != null) {
                        // A last chapter whose s_num is 0 or less is left out.
                        if (chapter.getS_num() > 0) {
                            //尾章存在
                            burl = burl + book.getBook_id();
                            burl = burl + "_";
                            burl = burl + chapter.getC_id();
                            burl = burl + "_";
                            burl = burl + chapter.getS_num();
                            // The separator is added only after an entry that was written, so a
                            // skipped book never produces "||"; only a trailing "|" can remain.
                            if (i < (needCheckBooks.size() - 1)) {
                                burl = burl + "|";
                            }
                        }
                    }
                }
            }
        }
        // Removes the trailing "|" left when the last books in the list were skipped.
        if (burl != null && burl.endsWith("|")) {
            burl = burl.substring(0, burl.length() - 1);
        }
        return burl;
    }


    /**
     * 修改已经删除但是由于网络加载而插入的数据
     *
     * @param bookList
     * @return
     */
    private List<Book> correctData(List<Book> bookList) {
        // First copies the non-null books, then removes each one that is missing from the local
        // database or came back without chapters.
        List<Book> books = new ArrayList<>();
        if (bookList != null && bookList.size() > 0) {
            //将不为空的数据插入
            for (Book book : bookList) {
                if (book != null) {
                    books.add(book);
                }
            }
        }
        if (!bookList.isEmpty()) {
            for (Book book : bookList) {
                if (book == null) {
                    continue;
                }
                //再次确认书籍在数据库中的存在情况
                Book localbook = DBService.queryBooksInfoBybookid(book.getBook_id());
                if (localbook != null) {
                    if (book.getChapters() != null && book.getChapters().size() > 0) {
                        if (book.getChapters().size() <= 0) {
                            books.remove(book);
                        }
                    } else {
                        books.remove(book);
                    }
                } else {
                    books.remove(book);
                }
            }
        }
        return books;
    }

    /**
     * 增加前 即时update
     *
     * @param book:需要更新的book数据
     */
    private synchronized void updateBooks(Book book) {
        // Appends the server's new chapters to the book's local list and saves them. The book row
        // is updated only if saving the chapters succeeds.
        Book localbook = DBService.queryBooksInfoBybookid(book.getBook_id());
        if (localbook != null) {
            List<Chapter> list = localbook.getChapters();
            // If the stored book has no chapters loaded, they are parsed with BookModel. If it
            // still has none, the new chapters are not added.
            if (list == null || list.isEmpty()) {
                localbook.setChapters(BookModel.parseChapter(localbook));
                list = localbook.getChapters();
            }
            if (list != null && !list.isEmpty()) {
                List<Chapter> chapters = book.getChapters();
                // Each new chapter gets position and length reset to 0 and is tagged with the book
                // id, like the chapters saved in getOnLineBook.
                for (Chapter chapter : chapters) {
                    chapter.setStartPos(0L);
                    chapter.setLength(0L);
                    chapter.setTag(book.getBook_id());
                    chapter.setBook_id(book.getBook_id());
                }
                book.setChapters(chapters);
                list.addAll(chapters);
                localbook.setChapters(list);
                localbook.setUpdateChaptersNum(chapters.size());
                //章节条数增加
                localbook.setChapter_num(list.size());

                if (DBService.updateNewChapter(chapters)) {
                    DBService.updateBooksByBookid(new Property[]{
                                    DbBookDao.Properties.Num,
                                    DbBookDao.Properties.UpdatedChapterNum,
                                    DbBookDao.Properties.LastUpdateTime},
                            new String[]{
                                    "" + localbook.getChapter_num(),
                                    "" + localbook.getUpdateChaptersNum(),
                                    "" + System.currentTimeMillis()}, localbook.getBook_id());
                }
            }
        }
    }
}
