/*
 * Renders one book cell or an empty placeholder and owns its tap and long-press behaviour.
 * bindBookDetail with a null item shows the placeholder image: in add mode a tap moves the
 * BookstoreActivity container to index 1, otherwise it calls the EmptyViewListener. For a book
 * whose getIsOnlineBook() is 0, it shows the cover with an update mark. Any other value shows a
 * title block whose tap opens the file if it exists. Outside manage mode, a tap opens ReadActivity
 * or first fetches and stores the chapter list; in manage mode it calls onSelectClick. Each bind
 * also fills the reading-progress text, and if the stored chapter number is 0 it recomputes that
 * number from the chapter table and writes it back.
 */
package com.sina.book.ui.view.bookshelfview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.book.DbBook;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.widget.eventbus.EventBusEvent;
import com.sina.book.engine.entity.net.ChapterList;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.widget.executor.BackgroundExecutor;
import com.sina.book.widget.toast.ToastUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;

import retrofit2.Call;
import retrofit2.Response;

public class ShelfItemView extends FrameLayout {
    private Context context;
    ImageView coverView;
    TextView markView;
    ImageView topMarkView;
    ImageView checkView;
    TextView progressView;
    RelativeLayout localLayout;
    TextView localTitleView;
    /**
     * Set only by ShelfItemView_ViewBinding, whose ids are those of an older cell layout.
     */
    ImageView ivShelfMark;
    TextView tvShelfTopItem;
    RelativeLayout layoutItemShelfNormal, layoutItemShelfManager;
    private ItemActionListener itemListener;
    private EmptyViewListener emptyListener;
    private boolean selected = false;
    /**
     * Read by the placeholder tap handler when the tap happens, so the most recent showEmptyMode
     * call decides what a tap does.
     */
    private boolean addBookMode = true;

    public void setEmiptViewListener(EmptyViewListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public void setDelected(boolean selected) {
        this.selected = selected;
    }

    //设置监听
    public void setListener(ItemActionListener listener) {
        this.itemListener = listener;
    }

    public ShelfItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shelf_book, this);
        coverView = (ImageView) view.findViewById(R.id.iv_shelf_cover);
        markView = (TextView) view.findViewById(R.id.tv_shelf_mark);
        topMarkView = (ImageView) view.findViewById(R.id.iv_shelf_top_item);
        checkView = (ImageView) view.findViewById(R.id.iv_shelf_check);
        progressView = (TextView) view.findViewById(R.id.tv_read_progress);
        localLayout = (RelativeLayout) view.findViewById(R.id.layout_local);
        localTitleView = (TextView) view.findViewById(R.id.tv_local_title);
    }

    /**
     * 展示空图片状态
     */
    public void showEmptyMode(boolean isAddMode, boolean isManage) {
        // Must be set before binding, because both the placeholder drawable and its click branch
        // read it.
        this.addBookMode = isAddMode;
        //添加书籍
        bindBook(null, isManage, false);
    }

    /**
     * 绑定书籍跟标题
     */
    public void bindBook(DbBook item, boolean isManage, boolean selected) {
        bindBookDetail(item, isManage, selected, true);
    }

    public void bindBookDetail(DbBook item, boolean isManage, boolean selected, boolean showTitle) {
        // In the null case every book widget is hidden. In manage mode the cover is hidden as
        // well, so the cell shows nothing and gets no click handler.
        if (item == null) {
            checkView.setVisibility(GONE);
            markView.setVisibility(GONE);
            coverView.setVisibility(isManage ? GONE : VISIBLE);
            topMarkView.setVisibility(GONE);
            progressView.setVisibility(GONE);
            localLayout.setVisibility(GONE);
            if (!isManage) {
                ImageLoader.loadResource(context, addBookMode ? R.drawable.mainempty : R.drawable.group_empty, coverView);
                coverView.setOnClickListener(view -> {
                    //如果外部设置跳转到书库
                    if (addBookMode) {
                        // Requires the context to be a BookstoreActivity; the cast fails for any
                        // other host.
                        BookstoreActivity activity = (BookstoreActivity) context;
                        //跳转到书库
                        activity.getContainer().setCurrentItem(1);
                    } else {
                        //回调新建分组
                        if (emptyListener != null) {
                            emptyListener.onEmptyClick();
                        }
                    }
                    if (itemListener != null) {
                        itemListener.onItemClick();
                    }
                });
            }
        } else {
            //获取章节更新数目
            String numStr = String.valueOf(item.getUpdatedChapterNum());

            // An update count that is not zero shows the mark; for example, "3" makes it VISIBLE,
            // while "0" makes it INVISIBLE and keeps its space.
            long updateCount = TextUtils.isEmpty(numStr) ? 0L : Long.valueOf(numStr);
            //非本地书籍
            if (item.getIsOnlineBook() == 0) {
                //设置角标
                if (updateCount != 0) {
                    markView.setVisibility(VISIBLE);
                } else {
                    markView.setVisibility(INVISIBLE);
                }
                coverView.setVisibility(VISIBLE);

                //封面加载
                ImageLoader.loadCover(context, item, coverView);

                localLayout.setVisibility(GONE);
                //书籍封面点击事件
                coverView.setOnClickListener(view -> {
                    if (!isManage) {
                        //查询章节
                        List<Chapter> books = DBChapterService.queryChapterByTag(item.getBookId());
                        //有章节
                        if (books != null && books.size() != 0) {
                            ReadActivity.startReaderWithChapter(context, item.getBookId(), item.getTitle(), item.getFilePath(), true);
                        } else {
                            // With no stored chapters, this tap only starts the download, and the
                            // reader does not open; a later tap finds the saved chapters.
                            ToastUtil.show((Activity) context, "正在准备章节，请稍后");
                            //重新获取章节目录
                            String bookid = item.getBookId();
                            ModelFactory.getChapterListModel().getChapterListData(bookid, new CommonCallback<ChapterList>() {
                                @Override
                                public void success(Call<ChapterList> call, Response<ChapterList> response) {
                                    // The parsing and database writes run through
                                    // BackgroundExecutor, not in the network callback itself.
                                    BackgroundExecutor.getInstance().execute(() -> {
                                        List<Chapter> chapterList = response.body().getChapters();
                                        // Each chapter is stamped with the book id as both book_id
                                        // and tag, so the queryChapterByTag lookup above finds
                                        // them on the next tap.
                                        for (int i = 0; i < chapterList.size(); i++) {
                                            chapterList.get(i).setBook_id(bookid);
                                            chapterList.get(i).setTag(bookid);
                                        }
                                        DBChapterService.saveChapterInfo(chapterList);
                                        //更新总章节数
                                        DBBookService.updateBooksByBookid(new Property[]{
                                                        DbBookDao.Properties.Num,
                                                        DbBookDao.Properties.UpdatedChapterNum,
                                                        DbBookDao.Properties.IsUpdateList
                                                },
                                                new String[]{"" + chapterList.size(), "" + chapterList.size(), "0"}, bookid);
                                        //发消息到上层
                                        EventBus.getDefault().post(new EventBusEvent(1));
                                    });
                                }
                            });
                        }
                        // onItemClick fires whether the reader opened or the chapters are still
                        // being fetched.
                        if (itemListener != null) {
                            itemListener.onItemClick();
                        }
                    } else {
                        if (itemListener != null) {
                            itemListener.onSelectClick();
                        }
                    }
                });
            } else {
                markView.setVisibility(GONE);
                coverView.setVisibility(GONE);
                localLayout.setVisibility(VISIBLE);
                localTitleView.setText(item.getTitle());
                //设置本地书籍点击
                localLayout.setOnClickListener(v -> {
                    if (!isManage) {
                        //如果文件存在直接打开，否则提示
                        if (new File(item.getFilePath()).exists()) {
                            ReadActivity.startReaderWithChapter(context, item.getBookId(), item.getTitle(), item.getFilePath(), true);
                        } else {
                            ToastUtil.show((Activity) context, "本地书籍丢失，难道是万恶的清除软件把它带走了吗？");
                        }
                        if (itemListener != null) {
                            itemListener.onItemClick();
                        }
                    } else {
                        if (itemListener != null) {
                            itemListener.onSelectClick();
                        }
                    }
                });
            }
            progressView.setVisibility(VISIBLE);
            int snum = item.getLastReadSnum();
            String sum = item.getNum();

            //如果章节数是 0 ，需要重新计算一遍
            if (snum == 0 && !item.getOnlineReadChapterId().equals("-1")) {
                String tag;
                if ("-1".equals(item.getBookId())) {
                    tag = item.getFilePath();
                } else {
                    tag = item.getBookId();
                }
                Chapter chapter = DBChapterService.queryChapterInfoByTagWithCid(tag, item.getOnlineReadChapterId());
                if (chapter != null) {
                    snum = chapter.getS_num();
                    //同步更新数据库
                    if ("-1".equals(item.getBookId())) {
                        DBBookService.updateBooksByFilePath(new Property[]{
                                        DbBookDao.Properties.LastReadSnum
                                },
                                new String[]{"" + snum}, tag);
                    } else {
                        DBBookService.updateBooksByBookid(new Property[]{
                                        DbBookDao.Properties.LastReadSnum
                                },
                                new String[]{"" + snum}, tag);
                    }
                }
            }

            // A null or "0" total drops the total part; for example, snum 5 with sum "200" shows 5
            // of 200, while snum 5 with sum "0" shows only 5.
            if (sum != null && !sum.equals("0")) {
                progressView.setText("阅读进度：" + snum + "章/" + sum + "章");
            } else {
                progressView.setText("阅读进度：" + snum + "章");
            }
            //设置长按监听
            coverView.setOnLongClickListener(v -> {
                if (!isManage && itemListener != null) {
                    itemListener.onLongPress();
                }
                return true;
            });
            //设置本地书籍长按监听
            localLayout.setOnLongClickListener(v -> {
                if (!isManage && itemListener != null) {
                    itemListener.onLongPress();
                }
                return true;
            });
            // Uses the same pin rule as the group tile: the mark shows when addTopTime is non-null
            // and not -1.
            topMarkView.setVisibility(item.getAddTopTime() != null && item.getAddTopTime() != -1 ? VISIBLE : GONE);
            // The check image follows the selected argument, not the selected field, and is shown
            // only in manage mode.
            checkView.setImageResource(selected ? R.drawable.bookshelf_select_yes : R.drawable.bookshelf_select_no);
            if (isManage) {
                checkView.setVisibility(VISIBLE);
            } else {
                checkView.setVisibility(GONE);
            }
        }
    }

    //内部 item 动作监听
    public interface ItemActionListener {
        // 选择按钮点击事件
        void onSelectClick();

        // 长按事件
        void onLongPress();

        //item点击
        void onItemClick();
    }

    /**
     * Fired only from a placeholder tap when the cell is not in add mode; BookShelfBaseView uses
     * it to open the create-group dialog.
     */
    public interface EmptyViewListener {
        void onEmptyClick();
    }
}
