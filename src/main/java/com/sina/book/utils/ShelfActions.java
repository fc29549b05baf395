/*
 * Static helpers behind the bookshelf's edit actions: opening share and download screens, moving
 * books between groups, creating, renaming, pinning and dissolving groups, deleting books, and
 * backing up or restoring the shelf from the cloud. Changes are written straight to the GreenDao
 * tables, either through the DAO session or through DBBookGroupService. Most of the shelf-changing
 * methods then post EventBusEvent(1) so listeners can reload the shelf. The static sortMode is
 * shared state: when it is 0, moveBooksToGroup also stamps read times on the books it moves and on
 * the groups they touch. createGroup saves the new group first, so it has an id, and only then
 * hands the selection to moveBooksToGroup.
 */
package com.sina.book.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.base.BaseApp;
import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.dao.BookGroupDao;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DbBook;
import com.sina.book.db.table.bookgroup.BookGroup;
import com.sina.book.db.table.bookgroup.DBBookGroupService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.bookshelf.CompareShelf;
import com.sina.book.widget.eventbus.EventBusEvent;
import com.sina.book.engine.entity.net.NetBookShelf;
import com.sina.book.engine.model.BookShelfModel;
import com.sina.book.engine.model.DeleteBookModel;
import com.sina.book.ui.activity.adverbdownload.ChapterDownloadActivity;
import com.sina.book.ui.fragment.ShelfFragment;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.dialog.BaseDialog;
import com.sina.book.widget.dialog.ShareBookDialog;
import com.sina.book.widget.dialog.CreatGroupDialog;
import com.sina.book.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.eventbus.EventBus;

/**
 * 编辑书籍相关内容
 */
public class ShelfActions {

    /**
     * Read from the "shelf_Sort" preference once, when the class is loaded; setSortMode changes
     * only this in-memory copy.
     */
    private static int sortMode = PreferenceHelper.getInstance().getInt("shelf_Sort", 0);

    /*
     * 书籍编辑弹窗
     */
    public static void showBookDialog(Context context, DbBook dbBook) {
        // A book whose id is "-1" is shared by its file path; every other book is shared by its
        // id.
        if ("-1".equals(dbBook.getBookId())) {
            new ShareBookDialog(context, dbBook.getFilePath()).show();
        } else {
            new ShareBookDialog(context, dbBook.getBookId()).show();
        }
    }
    /*
     * 进行下载
     */
    public static void startChapterDownload(Context context, DbBook dbBook) {
        ChapterDownloadActivity.startDownload(context, dbBook.getBookId());
    }
    /*
     * 移动书籍
     */
    public static void moveBooksToGroup(HashMap<Long, CompareShelf<DbBook>> selectedBooks, BookGroup group) {
            // An empty selection returns at once, with no toast, no database write and no event.
            if (selectedBooks.size() == 0) return;
            // A target id of -1 means taking books out of any group, so only a real group is
            // checked against its limit; for example, 5 selected books going into a group that
            // holds 96 are checked as 101 against BookGroup.LIMIT.
            if (group.getId() != -1 && selectedBooks.size() + group.getCompareBooks().size() > BookGroup.LIMIT) {
                ToastUtil.show("分组已满，最多99本哦",0);
                return;
            }
            Iterator<Map.Entry<Long, CompareShelf<DbBook>>> iterator = selectedBooks.entrySet().iterator();
            // Holds each source group id once, so each old group gets its lastReadTime updated
            // only once after the loop; it is filled only when sortMode is 0.
            List<Long> groupDirtyIds = new ArrayList<>();
            while (iterator.hasNext()) {
                DbBook dbBook = iterator.next().getValue().getT();
                if (sortMode == 0 && dbBook.getGroupId() != -1 && !groupDirtyIds.contains(dbBook.getGroupId())) {
                    groupDirtyIds.add(dbBook.getGroupId());
                }
                // Moving a book out to the shelf keeps its pin time, while joining a real group
                // sets addTopTime to -1.
                if (group.getId() == -1) {
                    dbBook.setGroupId(-1L);
                    dbBook.setAddGroupTime(System.currentTimeMillis());
                } else {
                    dbBook.setGroupId(group.getId());
                    dbBook.setAddGroupTime(System.currentTimeMillis());
                    dbBook.setAddTopTime(-1L);
                }
                if (sortMode == 0) {
                    dbBook.setNetReadTime(System.currentTimeMillis());
                }
                // Each book is written with its own update call as it is visited.
                GreenDaoHelp.getDaoSession().getDbBookDao().update(dbBook);
            }
            // Clears the static selection in ShelfFragment once iteration has finished, so the
            // iterator above is not disturbed.
            ShelfFragment.selectedBooks.clear();
            if (groupDirtyIds.size() > 0) {
                for (Long id : groupDirtyIds) {
                    // Looks up each old group by id; a group that no longer exists comes back null
                    // and is skipped.
                    BookGroup bookGroup = GreenDaoHelp.getDaoSession().getBookGroupDao().queryBuilder()
                            .where(BookGroupDao.Properties.Id.eq(id), new WhereCondition[0]).build().forCurrentThread().unique();
                    if (bookGroup != null) {
                        bookGroup.setLastReadTime(System.currentTimeMillis());
                        GreenDaoHelp.getDaoSession().getBookGroupDao().update(bookGroup);
                    }
                }
            }
            // The success toast and the target group's read time apply only when the target is a
            // real group, not the ungrouped shelf.
            if (group.getId() != -1) {
                if (sortMode == 0) {
                    group.setLastReadTime(System.currentTimeMillis());
                    GreenDaoHelp.getDaoSession().getBookGroupDao().update(group);
                }
                ToastUtil.show("已加入分组",0);
            }
            EventBus.getDefault().post(new EventBusEvent(1));
    }
    /*
     * 创建分组
     */
    public static boolean createGroup(String newGroupName, HashMap<Long, CompareShelf<DbBook>> selectedBooks) {
            // Names longer than CreatGroupDialog.maxLength are refused before anything is saved.
            if (newGroupName.length() > CreatGroupDialog.maxLength) {
                ToastUtil.show("您的输入已超过"+CreatGroupDialog.maxLength+"个字", 0);
                return false;
            } else {
                // The id is passed as null so that saving the group assigns one.
                BookGroup bookGroup = new BookGroup(null, "", newGroupName, -1L,
                        UserSession.getWeiboUid(), System.currentTimeMillis(), -1L);
                // A blank name becomes "分组", then "分组1", "分组2" and so on until no stored group has
                // that name; for example, if "分组" and "分组1" both exist, the loop ends at "分组2".
                if (bookGroup.getName() == null || bookGroup.getName().isEmpty()) {
                    bookGroup.setName("分组");
                    int index = 1;
                    while (DBBookGroupService.queryBookGroupByName(bookGroup.getName()).size() > 0) {
                        bookGroup.setName("分组" + index++);
                    }
                }
                // A null id from the save is reported as a duplicate name, and nothing is moved.
                Long id = DBBookGroupService.saveBookGroup(bookGroup);
                if (id == null) {
                    ToastUtil.show("您输入的名字已存在",0);
                    return false;
                } else {
                    // The generated id must be set before the move, so that moveBooksToGroup
                    // treats this as a real group and writes the id into each selected book.
                    bookGroup.setId(id);
                    moveBooksToGroup(selectedBooks, bookGroup);
                    return true;
                }
            }
    }
    /*
     * 书架置顶
     */
    public static void toggleTop(CompareShelf compareShelf) {
            // The entry's own isTop state decides the direction: pinned entries are unpinned by
            // setting the time to -1, and other entries are pinned with the current time. Only
            // pinning shows a toast.
            if (compareShelf.isGroup()) {
                BookGroup bookGroup = (BookGroup) compareShelf.getT();
                if (bookGroup.isTop()) {
                    bookGroup.setAddTopTime(-1L);
                } else {
                    bookGroup.setAddTopTime(System.currentTimeMillis());
                    ToastUtil.show("置顶成功",0);
                }
                // Groups are saved through DBBookGroupService, while books go through the DbBook
                // DAO below.
                DBBookGroupService.updateBookGroup(bookGroup);
            } else {
                DbBook dbBook = (DbBook) compareShelf.getT();
                if (compareShelf.getT().isTop()) {
                    dbBook.setAddTopTime(-1L);
                } else {
                    dbBook.setAddTopTime(System.currentTimeMillis());
                    ToastUtil.show("置顶成功",0);
                }
                GreenDaoHelp.getDaoSession().getDbBookDao().update(dbBook);
            }
            EventBus.getDefault().post(new EventBusEvent(1));

    }
    /*
     * 分组重命名
     */
    public static boolean renameGroup(CompareShelf<BookGroup> bookGroupCompareShelf, String name) {
        // Keeping the same name counts as success, with no write and no event.
        if (bookGroupCompareShelf.getT().getName().equals(name)) {
            return true;
        } else if (name.length() > 10) {
            ToastUtil.show("您的输入已超过"+CreatGroupDialog.maxLength+"个字", 0);
            return false;
        } else {
            // Any stored group that already has the new name blocks the rename.
            if (DBBookGroupService.queryBookGroupByName(name).size() > 0) {
                ToastUtil.show("您输入的名字已存在",0);
                return false;
            } else {
                bookGroupCompareShelf.getT().setName(name);
                DBBookGroupService.updateBookGroup(bookGroupCompareShelf.getT());
                EventBus.getDefault().post(new EventBusEvent(1));
                return true;
            }
        }
    }
    /*
     * 删除请求
     */
    public static void deleteBook(String bookId, String filePath) {
        // The event and the toast follow the delete call directly, without waiting on any result.
        DeleteBookModel.delete(bookId, filePath, null, null);
        EventBus.getDefault().post(new EventBusEvent(1));
        ToastUtil.show("删除成功",0);
    }
    /*
     * 删除分组，分为删除书籍和不删除书籍两种方式
     */
    public static synchronized void dissolveGroup(BookGroup bookGroup, boolean isDeleteBook) {
        for (CompareShelf<DbBook> compareShelf : bookGroup.getCompareBooks()) {
            // With isDeleteBook, each member book goes through deleteBook, which posts its own
            // event and toast per book. Otherwise the book is moved to the ungrouped shelf (group
            // id -1) and its group time is reset.
            if (isDeleteBook) {
                deleteBook(compareShelf.getT().getBookId(), compareShelf.getT().getFilePath());
            } else {
                DbBook dbBook = compareShelf.getT();
                dbBook.setGroupId(-1L);
                dbBook.setAddGroupTime(System.currentTimeMillis());
                GreenDaoHelp.getDaoSession().getDbBookDao().update(dbBook);
            }
        }
        // The group row is removed only after all of its books have been handled.
        deleteGroup(bookGroup);
        EventBus.getDefault().post(new EventBusEvent(1));
    }
    /*
     * 删除分组
     */
    public static synchronized void deleteGroup(BookGroup bookGroup) {
        DBBookGroupService.deleteBookGroup(bookGroup);
    }
    /*
     * 自动备份书籍
     */
    public static void autoCheckUp(Context context) {
        // Automatic backup is on unless the "auto_up_book" preference has been set to false.
        if (!PreferenceHelper.getInstance().getBoolean("auto_up_book", true)) return;
        // Passes false to checkLogin, unlike the manual actions below, which pass true.
        if (!BaseApp.checkLogin(false)) return;
        ModelFactory.getBookShelfModel().checkUp(context, null);
    }
    /*
     * 手动备份书籍
     */
    public static void backupShelf(Context context) {
        if (!BaseApp.checkLogin(true)) return;
        // Same backup call as the automatic path, but with a callback that shows a success toast.
        ModelFactory.getBookShelfModel().checkUp(context, () -> ToastUtil.show("备份成功",0));
    }

    /*
     * 书库同步
     */
    public static void showSyncDialog(final Context context) {
        if (!BaseApp.checkLogin(true)) return;
        BaseDialog dialog = new BaseDialog(context) {
            @Override
            public int getDialogLayoutId() {
                return R.layout.dialog_choice_yes_no;
            }

            @Override
            public void setViewClickListener() {
                // Outside touches are disabled, so the replace-local-shelf prompt closes only
                // through its buttons.
                this.setCanceledOnTouchOutside(false);
                View view = this.getDialogView();
                if (view == null) return;
                TextView tv_tips = view.findViewById(R.id.text_info);
                tv_tips.setText("您即将用云端书架，替换本地书架。");
                TextView tv_cancel = view.findViewById(R.id.text_cancel);
                tv_cancel.setText("取消");
                tv_cancel.setOnClickListener(v -> {
                    if (isShowing())
                        dismiss();
                });
                TextView tv_done = view.findViewById(R.id.text_confirm);
                tv_done.setText("立即同步");
                tv_done.setOnClickListener(v -> {
                    //恢复书籍
                    final LoadingDialog dialog_loading = new LoadingDialog(context);
                    dialog_loading.setCanceledOnTouchOutside(false);
                    dialog_loading.show("数据加载中");
                    ModelFactory.getBookShelfModel().down(new BookShelfModel.BookShelfDownListener() {
                        @Override
                        public void responseEnd() {
                            if (dialog_loading.isShowing())
                                dialog_loading.dismiss();
                        }

                        @Override
                        public void responseEmpty() {
                            ToastUtil.show("无备份数据",0);
                        }

                        @Override
                        public void error() {

                        }

                        @Override
                        public void downListener(NetBookShelf.DataBean.BooklistBean booklistBean) {
                            // Each downloaded book list is passed to analysisDown with true, the
                            // same flag that down was called with.
                            ModelFactory.getBookShelfModel().analysisDown(booklistBean, true, null);
                        }
                    }, true);
                    // The confirmation dialog closes right after the download starts; it does not
                    // wait for the response.
                    if (isShowing()) dismiss();
                });
            }
        };
        dialog.show();
    }
    /*
     * 删除所有书籍
     */
    public static void deleteAllBooks() {
            // Only books stored under the current user's uid are deleted; unlike deleteBook, this
            // method posts no event.
            List<DbBook> dbBooks = GreenDaoHelp.getDaoSession().getDbBookDao().queryBuilder()
                    .where(DbBookDao.Properties.Uid.eq(UserSession.getWeiboUid()), new WhereCondition[0]).build().list();
            for (DbBook dbBook : dbBooks) {
                DeleteBookModel.delete(dbBook.getBookId(), dbBook.getFilePath(), null, null);
            }
    }
    /*
     * 更改书架排序
     */
    public static void setSortMode(int mode) {
        // Only the in-memory mode changes; the value moveBooksToGroup checks is this field.
        sortMode = mode;
    }
    /*
     * 获取书架排序方式
     */
    public static int getSortMode() {
        return sortMode;
    }

}
