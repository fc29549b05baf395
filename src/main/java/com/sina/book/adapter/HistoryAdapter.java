/*
 * Binds the reading-history list into rows showing a cover, a title, a chapter title and the
 * last-read time. Each HistoryBook carries either a Book or, when that is null, a DeleteBook. Book
 * rows look their chapter up in the local chapter table, and a tap opens the reader, or first
 * fetches and stores the chapter list when the book has none. DeleteBook rows send both the add
 * button and the row tap through the same three-way choice: fetch book info when s_num is -1,
 * fetch the chapter list through prepareAndOpenBook when no chapter id is stored, or use the
 * stored chapter directly. Every handler reuses the context captured in onCreateViewHolder and
 * casts it to Activity.
 */
package com.sina.book.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.db.table.deletebook.DeleteBook;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.entity.custom.BookinfoFromH5;
import com.sina.book.widget.eventbus.EventBusEvent;
import com.sina.book.engine.entity.net.BookInfo;
import com.sina.book.engine.entity.net.ChapterList;
import com.sina.book.engine.entity.user.HistoryBook;
import com.sina.book.engine.model.BookModel;
import com.sina.book.engine.model.ChapterModel;
import com.sina.book.engine.model.SaveBookModel;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.ui.activity.user.HistoryActivity;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.display.DateUtils2;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.widget.executor.BackgroundExecutor;
import com.sina.book.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;

import retrofit2.Call;
import retrofit2.Response;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder and then used by binding, every click handler and
     * prepareAndOpenBook, so it must be an Activity for the casts to succeed.
     */
    private Context context;

    /**
     * Starts empty, so getItemCount returns 0 until setHistoryBooks is first called.
     */
    private List<HistoryBook> historyBooks = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both halves are read up front. The method takes the Book branch whenever book is
        // non-null and otherwise assumes deleteBook is non-null.
        Book book = historyBooks.get(position).getBook();
        DeleteBook deleteBook = historyBooks.get(position).getDeleteBook();

        // Holders are recycled between Book and DeleteBook rows, so this branch puts the add
        // button back to unselected, grey text and no listener before it installs its own row tap
        // handler.
        if (book != null) {
            ImageLoader.loadImage(context, book.getImg(), ((HistoryViewHolder) holder).coverView);
            ((HistoryViewHolder) holder).titleView.setText(book.getTitle());

            // A usable last-read id must be non-null, non-empty and not "-1". An id of "-1" falls
            // to the else branch, which shows the first stored chapter's title instead. If either
            // lookup returns null the chapter text is set to blank, which also clears text left
            // over from a recycled holder.
            if (book.getOnlineReadChapterId() != null && !book.getOnlineReadChapterId().isEmpty()
                    && !"-1".equals(book.getOnlineReadChapterId())) {

                Chapter chapter = DBChapterService.queryChapterInfoByTagWithCid(book.getBook_id(), book.getOnlineReadChapterId());

                if (chapter != null) {
                    ((HistoryViewHolder) holder).chapterView.setText("" + chapter.getTitle());
                } else {
                    ((HistoryViewHolder) holder).chapterView.setText("");
                }
            } else {
                Chapter chapter = DBChapterService.queryFirstChapterByTag(book.getBook_id());

                if (chapter != null) {
                    ((HistoryViewHolder) holder).chapterView.setText("" + chapter.getTitle());
                } else {
                    ((HistoryViewHolder) holder).chapterView.setText("");
                }
            }

            ((HistoryViewHolder) holder).timeView.setText(DateUtils2.format(book.getLastreadtime(), "yyyy-MM-dd HH:mm:ss"));
            ((HistoryViewHolder) holder).addButton.setTextColor(Color.parseColor("#999999"));
            ((HistoryViewHolder) holder).addButton.setSelected(false);
            ((HistoryViewHolder) holder).addButton.setText("");
            ((HistoryViewHolder) holder).addButton.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            ((HistoryViewHolder) holder).addButton.setOnClickListener(null);

            ((HistoryViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A chapter count of 0 means there is nothing to read yet. The tap shows the
                    // wait toast, downloads the chapter list and stores it, and this tap does not
                    // open the reader.
                    if (book.getChapter_num() == 0) {
                        ToastUtil.show((Activity) context, "正在准备章节，请稍后");
                        final String book_id = book.getBook_id();
                        ModelFactory.getChapterListModel().getChapterListData(book_id, new CommonCallback<ChapterList>() {
                            @Override
                            public void success(Call<ChapterList> call, Response<ChapterList> response) {
                                // Stamping, saving and the book update run on the background
                                // executor rather than inside the network callback itself.
                                BackgroundExecutor.getInstance().execute(() -> {
                                    List<Chapter> chapterList = response.body().getChapters();
                                    for (int i = 0; i < chapterList.size(); i++) {
                                        // Every chapter gets the book id as both its book id and
                                        // its tag, the key the tag-based chapter lookups in this
                                        // method search by.
                                        chapterList.get(i).setBook_id(book_id);
                                        chapterList.get(i).setTag(book_id);
                                    }
                                    DBChapterService.saveChapterInfo(chapterList);
                                    // The count columns follow the list length: for a 120-chapter
                                    // list, Num and UpdatedChapterNum become "120" and
                                    // IsUpdateList becomes "0".
                                    DBBookService.updateBooksByBookid(new Property[]{DbBookDao.Properties.Num, DbBookDao.Properties.UpdatedChapterNum, DbBookDao.Properties.IsUpdateList}, new String[]{chapterList.size() + "", chapterList.size() + "", "0"}, book_id);
                                    // Posted only after the database writes, so anything reacting
                                    // to EventBusEvent(1) runs after the chapters are stored.
                                    EventBus.getDefault().post(new EventBusEvent(1));
                                });
                            }
                        });
                    } else {
                        // With chapters present, the reader opens straight away with the book's
                        // id, title and file path.
                        ReadActivity.startReaderWithChapter(context, book.getBook_id(), book.getTitle(), book.getFilePath(), true);
                    }
                }
            });

        } else {
            // A DeleteBook row carries its own cover, title, chapter title and last-read time, so
            // nothing is read from the chapter table here. Its add button is shown selected with
            // white text and gets a live listener.
            ImageLoader.loadImage(context, deleteBook.getCover(), ((HistoryViewHolder) holder).coverView);
            ((HistoryViewHolder) holder).titleView.setText(deleteBook.getTitle());

            if (deleteBook.getChapterTitle() != null && !deleteBook.getChapterTitle().isEmpty()) {
                ((HistoryViewHolder) holder).chapterView.setText("" + deleteBook.getChapterTitle());
            } else {
                ((HistoryViewHolder) holder).chapterView.setText("");
            }

            ((HistoryViewHolder) holder).timeView.setText(DateUtils2.format(deleteBook.getLastReadTime(), "yyyy-MM-dd HH:mm:ss"));
            ((HistoryViewHolder) holder).addButton.setTextColor(ContextCompat.getColor(context, R.color.color_main));
            ((HistoryViewHolder) holder).addButton.setSelected(true);
            ((HistoryViewHolder) holder).addButton.setText("");
            ((HistoryViewHolder) holder).addButton.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
            ((HistoryViewHolder) holder).addButton.setOnClickListener(view -> {
                // inLibrary depends on whether a book row for this id is found. It decides whether
                // a book record is written before the chapter is saved.
                boolean inLibrary;
                inLibrary = (DBBookService.queryBooksInfoBybookidAndFlag(deleteBook.getBookId()) != null);
                // The Integer s_num is null-checked before the comparison so that an absent value
                // is not unboxed. A value of -1 routes to a book-info request that supplies the
                // chapter.
                if (deleteBook.getChapterSnum() != null && deleteBook.getChapterSnum() == -1) {
                    boolean finalInLibrary = inLibrary;
                    ModelFactory.getBookInfoModel().getBookInfo(deleteBook.getBookId(), deleteBook.getChapterId(), new CommonCallback<BookInfo>() {
                        @Override
                        public void success(Call<BookInfo> call, Response<BookInfo> response) {
                            BackgroundExecutor.getInstance().execute(() -> {
                                // Runs on the background executor. The converted BookinfoFromH5
                                // supplies the book and, if present, the chapter to store.
                                BookinfoFromH5 fromH5 = ModelFactory.getBookInfoModel().getBookinfoForH5(response.body().getBooks());
                                // The book is written only when the earlier lookup found no
                                // existing row for it.
                                if (!finalInLibrary) {
                                    BookModel.saveBookByBookinfo(fromH5);
                                }
                                // When the info carries a chapter, that chapter is stored,
                                // OnlineReadChapterId is pointed at it with LastPage reset to "0",
                                // and the add is registered, counted and logged. Without a
                                // chapter, prepareAndOpenBook falls back to the first chapter of
                                // the full list in add mode.
                                if (fromH5.getChapters() != null) {
                                    ChapterModel.saveChapter(fromH5.getBookId(), fromH5.getChapters().getChapterId(), fromH5.getChapters().getIsVip().equals("1") ? "" : "", fromH5.getChapters().getTitle(), String.valueOf(fromH5.getChapters().getS_num()));
                                    DBBookService.updateBooksByBookid(new Property[]{DbBookDao.Properties.OnlineReadChapterId, DbBookDao.Properties.LastPage}, new String[]{fromH5.getChapters().getChapterId(), "0"}, fromH5.getBookId());
                                    ModelFactory.getAddExceptionModel().forAddBook(fromH5.getBookId(), fromH5.getChapters().getChapterId());
                                    SaveBookModel.addOneBook(context);
                                    ActionLogger.getInstance().log("add", "", new String[]{"page", ""}, new String[]{"", deleteBook.getBookId()});
                                } else {
                                    prepareAndOpenBook(deleteBook, false, finalInLibrary);
                                }
                                // Posted in both branches; the fallback posts again when its own
                                // request succeeds. The closing toast is pushed onto the UI thread
                                // because this lambda runs on the background executor.
                                EventBus.getDefault().post(new EventBusEvent(1));
                                ((Activity) context).runOnUiThread(() -> ToastUtil.show("", 0));
                            });
                        }

                        // Non-success responses show the status message from the body. Any
                        // exception from a missing body, status or message is swallowed, and then
                        // no toast appears.
                        @Override
                        public void other(Call<BookInfo> call, Response<BookInfo> response) {
                            super.other(call, response);
                            try {
                                ToastUtil.show(response.body().getStatus().getMsg());
                            } catch (Exception e) {
                            }
                        }
                    });
                } else if (deleteBook.getChapterId() == null || deleteBook.getChapterId().isEmpty()) {
                    // No stored chapter id: fetch the chapter list and use its first chapter.
                    // Passing read as false means the book is added rather than opened.
                    prepareAndOpenBook(deleteBook, false, inLibrary);
                } else {
                    // A stored chapter is enough to restore the book directly: save the book if
                    // absent, save the chapter, register, count and log the add, notify, all on
                    // the click's own thread.
                    if (!inLibrary) BookModel.saveBookByDeleteBook(deleteBook);
                    ChapterModel.saveChapterByDeleteBook(deleteBook);
                    ModelFactory.getAddExceptionModel().forAddBook(deleteBook.getBookId(), deleteBook.getChapterId());
                    SaveBookModel.addOneBook(context);
                    ActionLogger.getInstance().log("add", "", new String[]{"page", ""}, new String[]{"", deleteBook.getBookId()});
                    EventBus.getDefault().post(new EventBusEvent(1));
                    ToastUtil.show("", 0);
                }
            });

            ((HistoryViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                // A row tap follows the same three-way choice as the add button but ends in the
                // online reader instead of adding the book to the library.
                @Override
                public void onClick(View v) {
                    boolean inLibrary;
                    inLibrary = (DBBookService.queryBooksInfoBybookidAndFlag(deleteBook.getBookId()) != null);
                    if (deleteBook.getChapterSnum() != null && deleteBook.getChapterSnum() == -1) {
                        boolean finalInLibrary = inLibrary;
                        ModelFactory.getBookInfoModel().getBookInfo(deleteBook.getBookId(), deleteBook.getChapterId(), new CommonCallback<BookInfo>() {
                            @Override
                            public void success(Call<BookInfo> call, Response<BookInfo> response) {
                                BackgroundExecutor.getInstance().execute(() -> {
                                    BookinfoFromH5 fromH5 = ModelFactory.getBookInfoModel().getBookinfoForH5(response.body().getBooks());
                                    // Unlike the add-button path, the book is saved here whether
                                    // or not it is already in the library.
                                    BookModel.saveBookByBookinfo(fromH5);
                                    if (fromH5.getChapters() != null) {
                                        ChapterModel.saveChapter(fromH5.getBookId(), fromH5.getChapters().getChapterId(), fromH5.getChapters().getIsVip().equals("1") ? "" : "", fromH5.getChapters().getTitle(), String.valueOf(fromH5.getChapters().getS_num()));
                                        // finalInLibrary holds the value read before this save, so
                                        // the reader is told whether the book was in the library
                                        // at the moment of the tap.
                                        ReadActivity.startReaderOnline(context, fromH5.getBookId(), fromH5.getChapters().getChapterId(), finalInLibrary);
                                    } else {
                                        prepareAndOpenBook(deleteBook, true, finalInLibrary);
                                    }
                                });
                            }

                            @Override
                            public void other(Call<BookInfo> call, Response<BookInfo> response) {
                                super.other(call, response);
                                try {
                                    ToastUtil.show(response.body().getStatus().getMsg());
                                } catch (Exception e) {
                                }
                            }
                        });
                    } else if (deleteBook.getChapterId() == null || deleteBook.getChapterId().isEmpty()) {
                        // Passing read as true makes prepareAndOpenBook open the reader once the
                        // first chapter is known.
                        prepareAndOpenBook(deleteBook, true, inLibrary);
                    } else {
                        // Stored chapter: save whatever is missing and open the reader at that
                        // chapter at once, with no network call.
                        if (!inLibrary) BookModel.saveBookByDeleteBook(deleteBook);
                        ChapterModel.saveChapterByDeleteBook(deleteBook);
                        ReadActivity.startReaderOnline(context, deleteBook.getBookId(), deleteBook.getChapterId(), inLibrary);
                    }
                }
            });
        }
    }

    /**
     * Fetches the full chapter list for a DeleteBook and copies the first chapter's vip flag, id,
     * title and s_num into it. It then saves the book when absent and saves the chapter. Finally
     * it either opens the reader (read true) or registers the book as added (read false).
     */
    private void prepareAndOpenBook(final DeleteBook deleteBook, final boolean read, final boolean inLibrary) {
        ToastUtil.show((Activity) context, "正在准备章节，请稍后");
        ModelFactory.getChapterListModel().getChapterListData(deleteBook.getBookId(), new CommonCallback<ChapterList>() {
            @Override
            public void success(Call<ChapterList> call, Response<ChapterList> response) {
                List<Chapter> chapters = response.body().getChapters();
                // An empty list shows the book-unavailable toast and returns before anything is
                // saved, opened or posted.
                if (chapters.isEmpty()) {
                    ToastUtil.show((Activity) context, "该书籍已下架");
                    return;
                }
                // These setters change the DeleteBook passed in. The two save calls below read the
                // chapter from it, so the setters must run first.
                deleteBook.setChapterIsVip(chapters.get(0).getVip());
                deleteBook.setChapterId(chapters.get(0).getC_id());
                deleteBook.setChapterTitle(chapters.get(0).getTitle());
                deleteBook.setChapterSnum(chapters.get(0).getS_num());
                if (!inLibrary) BookModel.saveBookByDeleteBook(deleteBook);
                ChapterModel.saveChapterByDeleteBook(deleteBook);
                if (read) {
                    ReadActivity.startReaderOnline(context, deleteBook.getBookId(), deleteBook.getChapterId(), inLibrary);
                } else {
                    ModelFactory.getAddExceptionModel().forAddBook(deleteBook.getBookId(), deleteBook.getChapterId());
                    SaveBookModel.addOneBook(context);
                    ActionLogger.getInstance().log("add", "", new String[]{"page", ""}, new String[]{"", deleteBook.getBookId()});
                    EventBus.getDefault().post(new EventBusEvent(1));
                    ToastUtil.show("", 0);
                }
            }
        });
    }

    /**
     * Keeps the caller's list object itself and redraws every row.
     */
    public void setHistoryBooks(List<HistoryBook> historyBooks) {
        this.historyBooks = historyBooks;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Caps the row count at HistoryActivity.pageSize: if pageSize were 20 and 35 entries were
        // set, only the first 20 would show.
        return historyBooks.size() > HistoryActivity.pageSize ? HistoryActivity.pageSize : historyBooks.size();
    }

    /**
     * Looks up the five item_history views once per holder, so binding does not search the layout
     * again.
     */
    static class HistoryViewHolder extends RecyclerView.ViewHolder {

        ImageView coverView;

        TextView titleView;
        TextView chapterView;
        TextView timeView;
        /**
         * A TextView that acts as the add control. Only DeleteBook rows give it a listener; Book
         * rows clear it.
         */
        TextView addButton;

        HistoryViewHolder(View view) {
            super(view);

            coverView = (ImageView) view.findViewById(R.id.image_history);
            titleView = (TextView) view.findViewById(R.id.tv_history_title);
            chapterView = (TextView) view.findViewById(R.id.tv_history_chapter);
            timeView = (TextView) view.findViewById(R.id.tv_history_time);
            addButton = (TextView) view.findViewById(R.id.tv_history_add);
        }
    }

}
