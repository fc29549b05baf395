/*
 * Drives editing of the shelf and of book groups through the shelf's own popups and dialogs, and
 * checks the result both in the visible titles and in the database. The first test marks one book
 * as read, with a cached body file, a bookmark and a summary, and then checks that deleting the
 * book removes all of them. The second test takes a group through one lifetime in order: create,
 * add a book, rename, pin, move a book out, dissolve. The helpers wait 300 ms before fetching the
 * latest popup or dialog so that each step's UI is already showing.
 */
package com.sina.book.shelf;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.bookgroup.BookGroup;
import com.sina.book.db.table.bookgroup.DBBookGroupService;
import com.sina.book.db.table.bookmark.BookMark;
import com.sina.book.db.table.bookmark.DBBookMarkService;
import com.sina.book.db.table.booksummary.BookSummary;
import com.sina.book.db.table.booksummary.DBBookSummaryService;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.db.table.deletebook.DBDeleteBookService;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.util.StorageUtil;
import com.sina.book.utils.user.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 编辑书架：选择、全选、删除；分组：新建、移入、改名、置顶、移出、解散。
 */
public class ShelfEditTest extends ShelfTestBase {

    @Test
    public void selectSelectAllAndDeleteABook() throws Exception {
        guestLogin();
        addBook("100001");
        addBook("100003");
        addBook("100005");
        // 读过的书：正文缓存文件、书签、书摘
        File file = new File(StorageUtil.getDirByType(StorageUtil.DIR_TYPE_BOOK), "100001|" + UserSession.getWeiboUid() + ".dat");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("断剑".getBytes("UTF-8"));
        }
        DBBookService.updateBookByBookid(DbBookDao.Properties.FilePath, file.getPath(), "100001");
        DBBookMarkService.insertBookMark(new BookMark(null, "100001", "100001001", "第一章 断剑", "断剑", 0, 6, "1", null));
        DBBookSummaryService.insertBookSummary(new BookSummary(null, "100001", "100001001", "第一章 断剑", "断剑", 0, 6, "1", null));

        BookstoreActivity a = openShelf();
        menu(a, R.id.tv_menu_edit);
        // The delete entry's label carries the number of selected books, so it serves as the
        // selection counter.
        TextView delete = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_edit_delete);
        TextView all = a.findViewById(R.id.tv_edit_head_left);
        // In edit mode tapping a cover toggles that book's selection: here 1.
        click(cell(a, "青岚剑歌").findViewById(R.id.iv_shelf_cover));
        assertEquals("确定删除选中的1本书吗？", delete.getText().toString());
        // The head-left control selects all 3 books, and a second tap clears the selection back to
        // 0 before one book is picked again.
        click(a.findViewById(R.id.layout_edit_head_left));
        assertEquals("确定删除选中的3本书吗？", delete.getText().toString());
        assertEquals("取消全选", all.getText().toString());
        click(a.findViewById(R.id.layout_edit_head_left));
        assertEquals("确定删除选中的0本书吗？", delete.getText().toString());
        click(cell(a, "青岚剑歌").findViewById(R.id.iv_shelf_cover));

        click(delete);
        // tv_left is the confirming button of the delete dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left));
        // Either order of the remaining two titles is accepted.
        assertTrue(until(() -> titles(a).equals(Arrays.asList("长安月下", "山城旧事")) || titles(a).equals(Arrays.asList("山城旧事", "长安月下"))));
        assertFalse(file.exists());
        assertNull(DBBookService.queryBooksInfoBybookid("100001"));
        assertTrue(DBChapterService.queryChapterByTag("100001").isEmpty());
        assertTrue(DBBookMarkService.queryBookMark("100001", null).isEmpty());
        assertTrue(DBBookSummaryService.queryBookSummary("100001", null).isEmpty());
        // A record of the deleted book, with its title, is kept after the book itself is gone.
        assertEquals("青岚剑歌", DBDeleteBookService.queryDeleteBookByBookId("100001").getTitle());
        assertNotNull(DBBookService.queryBooksInfoBybookid("100003"));
    }

    @Test
    public void createRenameFillPinEmptyAndDissolveAGroup() throws Exception {
        guestLogin();
        addBook("100001");
        addBook("100003");
        addBook("100005");
        BookstoreActivity a = openShelf();

        // 新建：长按一本书 → 分组至 → 空位（新建分组）→ 起名
        longPress(cell(a, "青岚剑歌").findViewById(R.id.iv_shelf_cover));
        click(row(popup(), "分组至"));
        // The last row of the group picker is the slot that creates a new group.
        click(lastRow(popup()).findViewById(R.id.iv_shelf_cover));
        Dialog create = dialog(a);
        ((EditText) create.findViewById(R.id.ed_dialog_creatgroup)).setText("武侠");
        click(create.findViewById(R.id.tv_dialog_creatgroup_yes));
        // The book moves into the new group at once, so its own title leaves the top level.
        assertTrue(until(() -> titles(a).contains("武侠") && !titles(a).contains("青岚剑歌")));

        // 移入：长按另一本 → 分组至 → 选分组
        longPress(cell(a, "长安月下").findViewById(R.id.iv_shelf_cover));
        click(row(popup(), "分组至"));
        click(group(row(popup(), "武侠")));
        // The group cell comes first, followed by the one book still outside it.
        assertTrue(until(() -> titles(a).equals(Arrays.asList("武侠", "山城旧事"))));
        BookGroup group = DBBookGroupService.queryBookGroupByName("武侠").get(0);
        assertEquals(2, group.getBooks().size());

        // 改名
        longPress(group(cell(a, "武侠")));
        click(row(popup(), "修改名字"));
        EditText name = dialog(a).findViewById(R.id.ed_pop_head);
        name.setText("江湖");
        // The rename is committed by the keyboard's done action, and the dialog is dismissed
        // separately at the end.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(until(() -> titles(a).contains("江湖")));
        dialog(a).dismiss();

        // 置顶
        longPress(group(cell(a, "江湖")));
        click(row(popup(), "置顶"));
        // Pinning shows tv_shelf_top_group on the cell and sets isTop in the database.
        assertTrue(until(() -> cell(a, "江湖").findViewById(R.id.tv_shelf_top_group).getVisibility() == View.VISIBLE));
        assertTrue(DBBookGroupService.queryBookGroupByName("江湖").get(0).isTop());

        // 移出：打开分组，长按其中一本 → 移动至 → 书架
        click(group(cell(a, "江湖")));
        // Long-pressing a book inside the open group dialog brings up a popup that is used after
        // the dialog is dismissed.
        longPress(row(dialog(a).getWindow().getDecorView(), "长安月下").findViewById(R.id.iv_shelf_cover));
        dialog(a).dismiss();
        click(row(popup(), "移动至"));
        click(group(row(popup(), "书架")));
        // The pinned group stays first, and the moved book now follows it at the top level.
        assertTrue(until(() -> titles(a).equals(Arrays.asList("江湖", "长安月下", "山城旧事"))));

        // 解散：书回到书架，分组没了
        longPress(group(cell(a, "江湖")));
        click(row(popup(), "删除"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left));
        // Dissolving returns both members to the top level, so exactly the three book titles
        // remain.
        assertTrue(until(() -> titles(a).containsAll(Arrays.asList("青岚剑歌", "长安月下", "山城旧事")) && titles(a).size() == 3));
        assertTrue(DBBookGroupService.queryBookGroupByName("江湖").isEmpty());
    }

    private static void longPress(View v) {
        // Asserts the long click was handled, so a view with no long-click listener fails here
        // instead of at the popup lookup.
        assertTrue(v.performLongClick());
        run(300);
    }

    private static View popup() {
        run(300);
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    /** 前台的对话框（DialogFragment 的或普通的） */
    private static Dialog dialog(BookstoreActivity a) {
        run(300);
        // A showing dialog of a DialogFragment takes precedence; otherwise the latest plain dialog
        // is returned.
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog();
            }
        }
        return ShadowDialog.getLatestDialog();
    }

    /** 分组格子里的分组视图（点按、长按都在它上面） */
    private static View group(View cell) {
        return ((android.view.ViewGroup) cell.findViewById(R.id.layout_add)).getChildAt(0);
    }

    private static View lastRow(View root) {
        RecyclerView rv = root.findViewById(R.id.popup_edit_recycler);
        // The last laid-out child, which is the last row only while the whole list is visible.
        return rv.getChildAt(rv.getChildCount() - 1);
    }
}
