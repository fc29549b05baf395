/*
 * Backs a bookshelf grid in a RecyclerView with an optional header view at position 0, one cell
 * per Book and a trailing "add" cell that switches the hosting activity to its store page. Tapping
 * a cover opens the reader directly, fetches and stores the chapter list first, or asks whether to
 * upload a book listed in delList. Long-press and edit mode drive multi-selection, and each
 * selection change pushes the isSelected flags and bookInfor maps to the host through
 * sendData2Activity. downloadStart fetches a book file into the book directory and keeps a
 * per-book percentage in downloadStatus, redrawing the cells recorded in downloadPositions as
 * progress arrives. Books should be supplied through setDates, which sizes isSelected to the list
 * that binding and checkALL index into.
 */
package com.sina.book.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.book.R;
import com.sina.book.api.CallBack;
import com.sina.book.api.Constants;
import com.sina.book.db.table.DBService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.engine.entity.net.ChapterList;
import com.sina.book.engine.model.DeleteBookModel;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.interfaces.ScheduleListener;
import com.sina.book.interfaces.SendData2Activity;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.useraction.actionstatistic.UserActionManager;
import com.sina.book.utils.BookFileImporter;
import com.sina.book.utils.LoginHelp;
import com.sina.book.utils.StringConvertUtil;
import com.sina.book.utils.UserUtils;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.utils.display.LogUtil;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.util.StorageUtil;
import com.sina.book.utils.download.DownloadUtil;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.widget.dialog.DialogClickListener;
import com.sina.book.widget.dialog.DialogActionListener;
import com.sina.book.widget.dialog.DialogManager;
import com.sina.book.widget.eventbus.EventBusEvent;
import com.sina.book.widget.toast.GlobalToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Abstract; a subclass supplies sendData2Activity, which receives the selected-book maps and the
 * per-book flags after every selection change.
 */
public abstract class ShelfCursorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SendData2Activity{
    private Context context;
    /**
     * True while the shelf is in edit mode: covers stop reacting to clicks, the manager overlay
     * with its checkbox is shown and the add cell is hidden.
     */
    private boolean editStatue = false;
    /**
     * One map per selected book, built by StringConvertUtil.getMapFromBook; removal relies on map
     * equality, so a freshly built map for the same book matches the one added earlier when their
     * entries are equal.
     */
    private List<Map<String, String>> bookInfor = new CopyOnWriteArrayList<>();
    /**
     * Callback run on a long-press outside edit mode; it has to be set through setEditPopupWindow
     * before such a long-press happens.
     */
    private EditPopupWindow editPopupWindow;
    /**
     * Ids of books not yet uploaded; the constructor replaces this list with the caller's, so
     * removals made here are seen by the caller too.
     */
    private List<String> delList = new ArrayList<>();

    /**
     * One flag per book index (not adapter position), kept the same length as books by setDates.
     */
    private ArrayList<Boolean> isSelected = new ArrayList<>();
    /**
     * Holds two kinds of entries: bookId to an Integer percentage, whose presence marks a running
     * download, and bookId + "download" to the DownloadUtil doing the work.
     */
    private Map<String, Object> downloadStatus = new HashMap<>();
    /**
     * Book indexes of cells bound while their book was downloading; progress callbacks redraw
     * exactly these cells.
     */
    private List<Integer> downloadPositions = new ArrayList<>();

    /**
     * Null means no header, which makes getHeadersCount return 0 and shifts every book index to
     * match adapter positions directly.
     */
    private View headView;
    // 声明常量
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;

    /**
     * Keeps references to all three arguments; delList and headView are shared with the caller
     * rather than copied.
     */
    public ShelfCursorAdapter(List<String> delList, View headView, Context context) {
        this.delList = delList;
        this.headView = headView;
        this.context = context;
    }

    //加载View
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header type reuses the supplied view as is, while content cells inflate item_shelf
        // without attaching, since RecyclerView attaches the view itself.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_TYPE_HEADER) {
            holder = new HeaderViewHolder(headView);
        } else {
            View contentView = layoutInflater.inflate(R.layout.item_shelf, parent, false);
            holder = new MyViewHolder(contentView);
        }

        return holder;
    }

    /**
     * Either 0 or 1, used throughout to convert between adapter positions and book indexes.
     */
    public int getHeadersCount() {
        return headView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only when a header view exists.
        if (getHeadersCount() != 0 && position == 0) {
            return ITEM_TYPE_HEADER;
        }
        return ITEM_TYPE_CONTENT;
    }

    /**
     * Same test as getItemViewType, exposed for callers such as layout managers deciding spans.
     */
    public boolean isHead(int position) {
        return getHeadersCount() != 0 && position == 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) throws IllegalArgumentException {
        if (!(holder instanceof HeaderViewHolder)) {
            // Converts adapter position to book index; with a header, position 3 gives index 2,
            // and an index equal to books.size() is the trailing add cell.
            final int finalPosition = position - getHeadersCount();
            // When books is null, getItemCount reports only the add cell (plus header), so every
            // non-header cell lands in the else branch.
            if (books != null && finalPosition != books.size()) {
                final Book book = books.get(finalPosition);
                final String bookId = book.getBook_id();
                // The update count is turned into a string and parsed back as a long; any nonzero
                // count shows the update mark on online books.
                String num = book.getUpdateChaptersNum() + "";
                long updateNum;
                if (TextUtils.isEmpty(num)) {
                    updateNum = 0;
                } else {
                    updateNum = Long.valueOf(num);
                }
                // Online books show the mark according to the update count and load their cover
                // through setImage; local books hide the mark entirely and use a fixed drawable.
                if (book.getIsOnlineBook()) {
                    if (updateNum != 0) {
                        ((MyViewHolder) holder).ivShelfMark.setVisibility(View.VISIBLE);
                    } else {
                        ((MyViewHolder) holder).ivShelfMark.setVisibility(View.INVISIBLE);

                    }
                    ((MyViewHolder) holder).ivShelfCover.setVisibility(View.VISIBLE);
                    setImage(book, ((MyViewHolder) holder).ivShelfCover);
                } else {
                    ((MyViewHolder) holder).ivShelfMark.setVisibility(View.GONE);
                    ((MyViewHolder) holder).ivShelfCover.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).ivShelfCover.setImageResource(R.drawable.image_localbook);
                }
                // A running download records this index for later refresh and shows the progress
                // bar at the stored percentage.
                if (downloadStatus.containsKey(bookId)) {
                    if (!downloadPositions.contains(finalPosition)) {
                        downloadPositions.add(finalPosition);
                    }
                    ((MyViewHolder) holder).layoutItemShelfDownload.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).pbShelfDownload.setProgress((Integer) downloadStatus.get(bookId));
                } else {
                    ((MyViewHolder) holder).layoutItemShelfDownload.setVisibility(View.GONE);
                }
                ((MyViewHolder) holder).ivShelfCover.setClickable(!editStatue);
                ((MyViewHolder) holder).ivShelfCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!editStatue) {
                            // A book id of "-1" marks an imported local file, which is opened only
                            // if the file still exists on disk.
                            if ("-1".equals(book.getBook_id())) {
                                File file = new File(book.getFilePath());
                                if (file.exists()) {
                                    ReadActivity.startReaderWithChapter(context, book.getBook_id(), book.getTitle(), book.getFilePath(), true);
                                } else {
                                    GlobalToast.show((Activity) context, "本地书籍丢失，难道是万恶的清除软件把它带走了吗？");
                                }

                            } else if (book.getChapter_num() == 0) {  //还没有章节列表
                                // Books with no chapter list yet are blocked when either checked
                                // or show_status is "N"; otherwise the chapter list is requested
                                // from the network.
                                if ("N".equals(book.getChecked()) || "N".equals(book.getShow_status())) {
                                    GlobalToast.show((Activity) context, "因合作方要求，作品暂不能阅读，\n   小编已狂奔在谈判授权的路上");
                                } else {
                                    GlobalToast.show((Activity) context, "正在准备章节，请稍后");
                                    final String mbookid = book.getBook_id();
                                    ModelFactory.getChapterListModel().getChapterListData(mbookid, new CallBack<ChapterList>() {
                                        @Override
                                        public void success(Call<ChapterList> call, final Response<ChapterList> response) {
                                            // Database work runs on a worker thread; the reader is
                                            // not opened here, only the stored data changes and an
                                            // event is posted.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Each chapter is tagged with the book id before
                                                    // saving, so the stored rows can be looked up by
                                                    // book.
                                                    List<Chapter> chapterList = response.body().getChapters();
                                                    for (int i = 0; i < chapterList.size(); i++) {
                                                        chapterList.get(i).setBook_id(mbookid);
                                                        chapterList.get(i).setTag(mbookid);
                                                    }
                                                    //保存章节内容到数据库
                                                    DBService.saveChapterInfo(chapterList);
                                                    // Num and UpdatedChapterNum both become the chapter
                                                    // count and IsUpdateList becomes "0"; for 120
                                                    // chapters the values written are "120", "120" and
                                                    // "0".
                                                    DBService.updateBooksByBookid(new Property[]{DbBookDao.Properties.Num, DbBookDao.Properties.UpdatedChapterNum, DbBookDao.Properties.IsUpdateList},
                                                            new String[]{chapterList.size() + "", chapterList.size() + "", "0"}, mbookid);
                                                    EventBus.getDefault().post(new EventBusEvent(1));
                                                }
                                            }).start();

                                        }
                                    });
                                }

                            } else if (delList.contains(book.getBook_id())) {//未同步
                                // A book still in delList is not opened directly; the dialog lets
                                // the user either upload and read, or delete it.
                                DialogManager.getLogoutDialog(context).setContent("本书未上传云端，是否上传")
                                        .setLeftText("上传并阅读")
                                        .setRightText("删除书籍")
                                        .setLeftListener(new DialogActionListener() {
                                            @Override
                                            public void onAction(Dialog dialog) {//上传并阅读
                                                // Opens the reader, drops the id from delList and
                                                // sets the stored flag to "addfail", then asks the
                                                // server to save the book only when a valid token
                                                // and a network connection are both present.
                                                ReadActivity.startReaderWithChapter(context, book.getBook_id(), book.getTitle(), book.getFilePath(), true);
                                                delList.remove(book.getBook_id());
                                                DBService.updateBookByBookid(DbBookDao.Properties.Flag, "addfail", book.getBook_id());
                                                if (LoginHelp.isValidAccessToken() && NetworkUtils.isConnected(context)) {
                                                    ModelFactory.getSaveBookModel().saveBookData(book.getBook_id());
                                                }
                                            }
                                        })
                                        .setRightListener(new DialogClickListener() {
                                            @Override
                                            public void onClick(Dialog dialog) { //删除书籍
                                                // Deletes the book and its file, drops it from
                                                // delList and posts the same EventBusEvent(1) used
                                                // after chapter saving.
                                                DeleteBookModel.delete(book.getBook_id(), book.getFilePath(), null, null);
                                                delList.remove(book.getBook_id());
                                                EventBus.getDefault().post(new EventBusEvent(1));
                                            }
                                        })
                                        .show();
                            } else {
                                // Books with chapters that are not pending upload open straight
                                // into the reader.
                                ReadActivity.startReaderWithChapter(context, book.getBook_id(), book.getTitle(), book.getFilePath(), true);
                            }
                        }
                    }
                });
                ((MyViewHolder) holder).ivShelfCover.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Outside edit mode a long-press pushes the current selection to the host
                        // and then calls the popup callback; returning true consumes the event so
                        // no click follows.
                        if (!editStatue) {
                            sendData2Activity(bookInfor, isSelected);
                            editPopupWindow.setEditPopupWindow();
                        }
                        return true;
                    }
                });
                ((MyViewHolder) holder).tvShelfTitle.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).tvShelfTitle.setText(book.getTitle());
                if (editStatue) {
                    ((MyViewHolder) holder).layoutItemShelfManager.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).layoutItemShelfManager.setOnClickListener(new View.OnClickListener() {//编辑状态整行都可响应单击
                        @Override
                        public void onClick(View v) {
                            // finalPosition is captured at bind time, so the toggle applies to the
                            // book this cell showed when it was last bound.
                            if (isSelected.get(finalPosition)) {
                                isSelected.set(finalPosition, false);
                                bookInfor.remove(StringConvertUtil.getMapFromBook(book));
                                ((MyViewHolder) holder).checkBox.setChecked(false);
                            } else {
                                isSelected.set(finalPosition, true);
                                bookInfor.add(StringConvertUtil.getMapFromBook(book));
                                ((MyViewHolder) holder).checkBox.setChecked(true);
                            }
                            sendData2Activity(bookInfor, isSelected);

                        }
                    });
                    ((MyViewHolder) holder).checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isSelected.get(finalPosition)) {
                                isSelected.set(finalPosition, false);
                                bookInfor.remove(StringConvertUtil.getMapFromBook(book));
                            } else {
                                isSelected.set(finalPosition, true);
                                bookInfor.add(StringConvertUtil.getMapFromBook(book));
                            }
                            sendData2Activity(bookInfor, isSelected);
                        }
                    });
                    ((MyViewHolder) holder).checkBox.setChecked(isSelected.get(finalPosition));

                } else {
                    ((MyViewHolder) holder).layoutItemShelfManager.setVisibility(View.GONE);
                }
            } else {
                ((MyViewHolder) holder).tvShelfTitle.setVisibility(View.INVISIBLE);
                ((MyViewHolder) holder).layoutItemShelfManager.setVisibility(View.GONE);
                ((MyViewHolder) holder).ivShelfMark.setVisibility(View.GONE);
                ((MyViewHolder) holder).layoutItemShelfDownload.setVisibility(View.GONE);
                //书架为编辑状态时隐藏添加按钮
                if (!editStatue) {
                    ((MyViewHolder) holder).ivShelfCover.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).ivShelfCover.setImageResource(R.drawable.mainempty);
                    ((MyViewHolder) holder).ivShelfCover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((BookstoreActivity) context).getContainer().setCurrentItem(1);
                            //跳转到书城的添加按钮点击统计
                            UserActionManager.getInstance().recordEvent("clickMainAdd");
                        }
                    });
                } else {
                    ((MyViewHolder) holder).ivShelfCover.setVisibility(View.GONE);
                }
            }


        }

    }

    /**
     * Content cell views bound by ButterKnife from item_shelf; the field ids must exist in that
     * layout or binding fails.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_shelf_cover)
        ImageView ivShelfCover;
        @BindView(R.id.iv_shelf_mark)
        ImageView ivShelfMark;
        @BindView(R.id.layout_item_shelf_normal)
        RelativeLayout layoutItemShelfNormal;
        @BindView(R.id.pb_shelf_download)
        ProgressBar pbShelfDownload;
        @BindView(R.id.layout_item_shelf_download)
        RelativeLayout layoutItemShelfDownload;
        @BindView(R.id.layout_item_shelf_manager)
        RelativeLayout layoutItemShelfManager;
        @BindView(R.id.tv_shelf_title)
        TextView tvShelfTitle;
        @BindView(R.id.iv_shelf_check)
        CheckBox checkBox;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Wraps the supplied header view without binding anything to it.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // Books plus one add cell plus the header; five books with a header gives 7, and a null
        // list gives 1 or 2.
        return books != null ? books.size() + 1 + getHeadersCount() : 1 + getHeadersCount();
    }

    /**
     * Must be called before any long-press outside edit mode, since the long-press handler calls
     * this callback without a null check.
     */
    public void setEditPopupWindow(EditPopupWindow editPopupWindow) {
        this.editPopupWindow = editPopupWindow;
    }

    /**
     * Implemented by the host to open its edit menu on long-press.
     */
    public interface EditPopupWindow {
        void setEditPopupWindow();
    }

    /**
     * Replaces the list, clears all selection, creates one false flag per book, reports the empty
     * selection to the host and redraws everything.
     */
    public void setDates(List<Book> books) {
        this.books = books;
        bookInfor.clear();
        isSelected.clear();
        if (this.books != null)
            for (int i = 0; i < this.books.size(); i++) {
                isSelected.add(i, false);
            }
        sendData2Activity(bookInfor, isSelected);
        notifyDataSetChanged();
    }
    /**
     * Starts as an empty list, so binding before setDates shows only the add cell.
     */
    private List<Book> books = new ArrayList<>();


    /**
     * 全选
     */
    public void checkALL(boolean chackAll) {
        // Selecting all adds only the maps not already present, so books chosen one by one are not
        // listed twice; deselecting clears the flags and the whole map list.
        if (chackAll) {
            for (int i = 0; i < books.size(); i++) {
                isSelected.set(i, true);
                if (!bookInfor.contains(StringConvertUtil.getMapFromBook(books.get(i)))) {
                    bookInfor.add(StringConvertUtil.getMapFromBook(books.get(i)));
                }
            }
            sendData2Activity(bookInfor, isSelected);
        } else {
            for (int i = 0; i < books.size(); i++) {
                isSelected.set(i, false);
            }
            bookInfor.clear();
            sendData2Activity(bookInfor, isSelected);
        }
        // Rebinds every cell after the header, books plus the add cell, with payload 1.
        notifyItemRangeChanged(getHeadersCount(), getItemCount() - getHeadersCount(), 1);
    }

    /**
     * Path of the most recently finished download, rebuilt in downloadEnd from the book id and the
     * current user id.
     */
    private String filePath;

    /**
     * Rebinds every non-header cell so clickability, overlays and the add cell follow the new
     * mode.
     */
    public void setEditStatue(boolean editStatue) {
        this.editStatue = editStatue;
        notifyItemRangeChanged(getHeadersCount(), getItemCount() - getHeadersCount(), 1);

    }

    /**
     * 下载书籍
     */

    public void downloadStart(final String bookid, String num, String type, final ScheduleListener scheduleListener) {
        // A book already in downloadStatus is being downloaded; a second request only shows a
        // toast offset 105dp from the edge.
        if (downloadStatus.containsKey(bookid)) {
            GlobalToast.show((Activity) context, "正在下载", DensityUtil.dp2px(105.0F));
        } else {
            // Storing 0 first marks the download as running at once, so repeat calls are rejected
            // and the next bind shows an empty progress bar.
            downloadStatus.put(bookid, 0);
            String url;
            // An empty type builds the free download request; a non-empty type adds the type
            // parameter and later the user token.
            if (TextUtils.isEmpty(type)) {//免费
                url = "http://read.example/interface/cv1/" + Constants.URL_DOWNLOAD_BOOK + "&bid=" + bookid + "&num=" + num;
            } else {//付费
                url = "https://read.example/interface/cv1/" + Constants.URL_DOWNLOAD_BOOK + "&bid=" + bookid + "&num=" + num + "&type=" + type;
            }
            LogUtil.e(LogUtil.getTag() + url);
            // 令牌在写日志之后再追加
            if (!TextUtils.isEmpty(type)) {
                url = url + "&access_token=" + UserUtils.getToken();
            }
            // Saves to "<bookid>|<uid>.dat" in the book directory; downloadEnd rebuilds the same
            // name to import the file.
            final DownloadUtil download = new DownloadUtil(1, StorageUtil.getDirByType(StorageUtil.DIR_TYPE_BOOK), bookid + "|" + UserUtils.getUid() + ".dat",
                    url, context);
            download.setOnDownloadListener(new DownloadUtil.OnDownloadListener() {
                // File size reported by downloadStart; progress callbacks are ignored while it is
                // 0, avoiding a division by zero.
                int max;

                @Override
                public void downloadProgress(int downloadedSize) {
                    if (max != 0) {
                        // Stored as a whole percentage; 250000 of 1000000 bytes gives 25.
                        downloadStatus.put(bookid, downloadedSize * 100 / max);
                        if (scheduleListener != null) {
                            scheduleListener.progress(downloadedSize * 100 / max);
                        }
                        notifyDataForDoanloadBook();
                    }
                }

                @Override
                public void downloadStart(int fileSize) {
                    max = fileSize;
                    //标记下载状态并重置章节信息
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DBService.updateBooksByBookid(new Property[]{DbBookDao.Properties.DownLoadState}, new String[]{String.valueOf(1)}, bookid);
                            DBService.resetAllChapterInfo(bookid);

                        }
                    }).start();
                    if (scheduleListener != null) {
                        scheduleListener.start();
                    }

                }

                @Override
                public void downloadEnd() {
                    // Both entries go, so the next bind hides the progress bar and a new download
                    // can start for this book.
                    downloadStatus.remove(bookid);
                    downloadStatus.remove(bookid + "download");
                    filePath = StorageUtil.getDirByType(StorageUtil.DIR_TYPE_BOOK) + "/" + bookid + "|" + UserUtils.getUid() + ".dat";
                    File file = new File(filePath);
                    // Hands the finished file to BookFileImporter under this book id before the
                    // cells are redrawn and the listener is told the download succeeded.
                    BookFileImporter.importBook(file, context, bookid);

                    notifyDataForDoanloadBook();
                    if (scheduleListener != null) {
                        scheduleListener.end(true);
                    }

                }

            });
            // Kept under a suffixed key so it does not overwrite the percentage entry stored under
            // the plain book id.
            downloadStatus.put(bookid + "download", download);
            download.start();
            // Rebinds all cells so the downloading book shows its progress bar and records its
            // index in downloadPositions.
            notifyItemRangeChanged(getHeadersCount(), getItemCount() - getHeadersCount(), 1);
        }

    }

    /**
     * Shifts each recorded book index by the header count to get its adapter position.
     */
    private void notifyDataForDoanloadBook() {
        for (int i = 0; i < downloadPositions.size(); i++) {
            notifyItemChanged(downloadPositions.get(i) + getHeadersCount(), 1);
        }
    }


    /**
     * 设置图片
     */
    public void setImage(Book book, ImageView ivShelfCover) throws IllegalArgumentException {
        try {
            ivShelfCover.setImageBitmap(getRes("book_" + book.getBook_id() + ".jpg"));
        } catch (IOException e) {
            e.printStackTrace();
            ImageLoader.loadImage(context, book.getImg(), ivShelfCover);
        }
    }

    /**
     * Opens the named file from the app assets and decodes it; a missing asset raises IOException,
     * which setImage uses to choose the network fallback.
     */
    public Bitmap getRes(String name) throws IOException {

        AssetManager assetManager = context.getAssets();

        InputStream inputStream = assetManager.open(name);

        return BitmapFactory.decodeStream(inputStream);
    }
}
