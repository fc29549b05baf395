/*
 * Shows the bookshelf's bottom popups on a BookstoreActivity through one lazily created instance.
 * One is an action-list popup built on PopEditAdapter, and the other is a three-column group
 * picker built on PopGroupAdapter. Each is a full-screen PopupWindow over a dimmed backdrop,
 * anchored at the bottom of getLayoutBookstore(). Tapping the backdrop, or the adapter's callback,
 * dismisses the popup, and its dismiss listener then clears the stored field. The group picker
 * clears ShelfFragment.selectedBooks on dismiss unless a group item was chosen. The copy dialog is
 * shown as a DialogFragment instead of a popup.
 */
package com.sina.book.utils;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.sina.book.R;
import com.sina.book.adapter.PopEditAdapter;
import com.sina.book.adapter.PopGroupAdapter;
import com.sina.book.db.table.book.DbBook;
import com.sina.book.db.table.bookgroup.BookGroup;
import com.sina.book.engine.entity.bookshelf.CompareShelf;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.fragment.ShelfFragment;
import com.sina.book.ui.fragment.popopdialogfragment.CopyPopopDialogFragment;
import com.sina.book.ui.view.ShowBookShelfPopHeadView;
import com.sina.book.ui.view.bookshelfview.BookShelfBaseView;

import java.util.List;

public class ShelfPopupManager {

    /**
     * Refers to the action popup being shown; it is replaced on each show call and set to null on
     * dismiss.
     */
    private PopupWindow editPopup;
    private PopupWindow groupPopup;
    private ShelfPopupManager() {

    }
    private static ShelfPopupManager instance;
    /**
     * Builds the instance on the first call, with a second null check inside the class lock.
     */
    public static ShelfPopupManager getInstance() {
        if (instance == null) {
            synchronized (ShelfPopupManager.class) {
                if (instance == null) {
                    instance = new ShelfPopupManager();
                }
            }
        }
        return instance;
    }


    /**
     * The three public entry points differ only in the mode value passed to PopEditAdapter: 0 for
     * editing a book, 1 for selecting a book, and 2 for editing a group.
     */
    public void showBookEditPopup(BookstoreActivity context, CompareShelf<DbBook> dbBook) {
        showEditPopup(context, dbBook, 0);
    }
    public void showBookSelectPopup(BookstoreActivity context, CompareShelf<DbBook> dbBook) {
        showEditPopup(context, dbBook, 1);
    }
    public void showGroupEditPopup(BookstoreActivity context, CompareShelf<BookGroup> bookGroup) {
        showEditPopup(context, bookGroup, 2);
    }

    /**
     * 编辑弹窗
     */
    private void showEditPopup(BookstoreActivity context, CompareShelf compareShelf, int mode) {
        // The layout is inflated against the activity's container so that it gets layout
        // parameters, but it is not attached there; the popup displays it.
        View view = context.getLayoutInflater().inflate(R.layout.popup_edit_recycler,
                context.getLayoutBookstore(), false);
        editPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView recyclerView = view.findViewById(R.id.popup_edit_recycler);
        RelativeLayout rlBg = view.findViewById(R.id.popup_edit_back);
        rlBg.setOnClickListener(v -> {
            if (editPopup.isShowing()) {
                editPopup.dismiss();
            }
        });

        // The adapter's callback closes the popup once an action has been handled.
        bulkSetAdapter(context, recyclerView, compareShelf, mode);

        editPopup.setOnDismissListener(() -> {
            if (editPopup != null) {
                editPopup= null;
            }
        });
        editPopup.setAnimationStyle(R.style.bottom_popupwindow);
        editPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        editPopup.setTouchable(true);
        editPopup.setOutsideTouchable(true);
        // A half-transparent black backdrop dims the shelf behind the full-screen popup.
        editPopup.setBackgroundDrawable(new ColorDrawable(0x80000000));
        // A focusable popup takes key input, so the back key and soft input reach it.
        editPopup.setFocusable(true);
        editPopup.showAtLocation(context.getLayoutBookstore(), Gravity.BOTTOM, 0, 0);
    }
    /*
     * 获取分组弹窗
     */
    public void showGroupPopup(BookstoreActivity context, List<CompareShelf<BookGroup>> list, boolean hasGroup) {
        // A one-element array lets the listener lambdas below change the flag that the dismiss
        // listener reads.
        boolean[] sync = new boolean[1];
        sync[0] = hasGroup;
        View view = context.getLayoutInflater().inflate(R.layout.popup_show_recycler,
                context.getLayoutBookstore(), false);
        groupPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ShowBookShelfPopHeadView popHeadView = view.findViewById(R.id.pop_show_head);
        popHeadView.setGroupTitle("分组至");
        // Only cancel is handled; the other header callbacks do nothing in this popup.
        popHeadView.setLintenter(new ShowBookShelfPopHeadView.PopHeadListener() {
            @Override
            public void onCancel() {
                if (groupPopup.isShowing()) {
                    groupPopup.dismiss();
                }
            }

            @Override
            public void onAllToggled(boolean selected) {

            }

            @Override
            public void onEditStart() {

            }

            @Override
            public void onEditDone(boolean merge) {

            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.popup_edit_recycler);
        RelativeLayout rlBg = view.findViewById(R.id.popup_edit_back);
        rlBg.setOnClickListener(v -> {
            if (groupPopup.isShowing()) {
                groupPopup.dismiss();
            }
        });

        //初始化适配器
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        PopGroupAdapter adapter = new PopGroupAdapter(list, context, new BookShelfBaseView.ShelfChangeListener() {
            @Override
            public void onSelectionChanged() {

            }

            @Override
            public void onItemChanged() {
                if (groupPopup.isShowing()) {
                    // Choosing a group clears the flag first, so the dismiss listener leaves the
                    // current selection in place.
                    sync[0] = false;
                    groupPopup.dismiss();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        groupPopup.setOnDismissListener(() -> {
            // The selection is cleared only when the caller passed hasGroup as true and the popup
            // was closed without choosing a group, that is, through cancel or the backdrop.
            if (sync[0]) {
                ShelfFragment.selectedBooks.clear();
            }
            if (groupPopup != null) {
                groupPopup= null;
            }
        });
        groupPopup.setAnimationStyle(R.style.bottom_popupwindow);
        groupPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        groupPopup.setTouchable(true);
        groupPopup.setOutsideTouchable(true);
        groupPopup.setBackgroundDrawable(new ColorDrawable(0x80000000));
        groupPopup.setFocusable(true);
        groupPopup.showAtLocation(context.getLayoutBookstore(), Gravity.BOTTOM, 0, 0);
    }
    /**
     * 复制弹窗
     */
    public void showCopyDialog(BookstoreActivity context, CompareShelf<BookGroup> bookGroup, boolean editMode, boolean isMoveMode, CopyPopopDialogFragment.CopyCallback copyCallback) {
        // Each call creates a new fragment and shows it under the tag "tag".
        CopyPopopDialogFragment fmImportCsv = new CopyPopopDialogFragment(bookGroup, editMode, isMoveMode, copyCallback);
        fmImportCsv.show(context.getSupportFragmentManager(), "tag");
    }

    private void bulkSetAdapter(BookstoreActivity context, RecyclerView recyclerView, CompareShelf compareShelf, int mode) {
        // The action list is a plain vertical list, unlike the group picker's grid.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        PopEditAdapter adapter = new PopEditAdapter(context, compareShelf, mode, () -> {
            if (editPopup.isShowing()) {
                editPopup.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }

}
