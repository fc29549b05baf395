/*
 * Shows one shelf grid cell that can switch between an empty placeholder, a group tile and a
 * single-book tile, all hosted inside addContainer, with a count badge and a title below it. Each
 * show method reuses the container's first child when it is already the needed view class;
 * otherwise it clears the container and adds a new one. It then rewires the click handlers, so
 * each closure captures the current data, edit flag and type. With type 0, taps open
 * ShelfPopupManager popups on the hosting BookstoreActivity. Any other type moves
 * ShelfFragment.selectedBooks into the tapped group, and the result is reported through the
 * optional ShelfChangeListener.
 */
package com.sina.book.ui.view.bookshelfview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.book.R;
import com.sina.book.db.table.book.DbBook;
import com.sina.book.db.table.bookgroup.BookGroup;
import com.sina.book.engine.entity.bookshelf.CompareShelf;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.fragment.ShelfFragment;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.utils.ShelfActions;
import com.sina.book.utils.ShelfPopupManager;
import com.sina.book.widget.dialog.CreatGroupDialog;

public class BookShelfBaseView extends FrameLayout {
    private Context context;
    FrameLayout addContainer;
    TextView shelfNumView;
    TextView shelfTitleView;
    /**
     * May be null; every callback below checks it before calling onItemChanged or
     * onSelectionChanged.
     */
    private ShelfChangeListener listener;

    public void setListener(ShelfChangeListener listener) {
        this.listener = listener;
    }

    public BookShelfBaseView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BookShelfBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BookShelfBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Inflates with this cell as the parent, so the layout's views become its children. All three
     * constructors call this, so the fields are set before any show method runs.
     */
    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shelf_base, this);
        addContainer = (FrameLayout) view.findViewById(R.id.layout_add);
        shelfNumView = (TextView) view.findViewById(R.id.tv_shelf_num);
        shelfTitleView = (TextView) view.findViewById(R.id.tv_shelf_title);
    }

    /**
     * 展示空目录的状态
     *
     * @param poistion 目录的序号，0是“添加书籍”，其他是新建分组
     * @param isEdit   是否是管理模式
     */
    public void showEmptyItem(int poistion, boolean isEdit) {
        // The lock covers only the child swap and listener wiring; the badge and title updates
        // below run outside it.
        synchronized (this) {
            addContainer.setBackground(null);
            ShelfItemView shelfView;
            // Only child 0 is checked. If it is a ShelfGroupView left from an earlier binding, it
            // is removed and a fresh ShelfItemView is added.
            if (addContainer.getChildCount() > 0 && addContainer.getChildAt(0) instanceof ShelfItemView) {
                shelfView = (ShelfItemView) addContainer.getChildAt(0);
            } else {
                addContainer.removeAllViews();
                shelfView = new ShelfItemView(context);
                addContainer.addView(shelfView);
            }
            // Position 0 puts the placeholder in add mode, where a tap jumps the activity
            // container; any other position shows the group placeholder, whose tap reaches the
            // empty listener set below.
            shelfView.showEmptyMode(poistion == 0, isEdit);
            //空目录
            shelfView.setListener(null);
            // Requires the context to be an AppCompatActivity. onItemChanged fires right after
            // show() returns, not when the dialog closes.
            shelfView.setEmiptViewListener(() -> {
                CreatGroupDialog dialog = new CreatGroupDialog();
                dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "tag");
                if (listener != null) {
                    listener.onItemChanged();
                }
            });
        }
        shelfNumView.setVisibility(INVISIBLE);
        shelfTitleView.setVisibility(INVISIBLE);
        // In edit mode the whole placeholder is hidden, so empty cells take no part while
        // managing.
        if (isEdit) {
            addContainer.setVisibility(INVISIBLE);
        } else {
            addContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * 展示书籍分组
     *
     * @param shelfGroup 放入的内容
     * @param isEdit     是否处于编辑模式
     */
    public void showGroup(CompareShelf<BookGroup> shelfGroup, boolean isEdit, int type) {
        synchronized (this) {
            ShelfGroupView groupView;
            if (addContainer.getChildCount() > 0 && addContainer.getChildAt(0) instanceof ShelfGroupView) {
                groupView = (ShelfGroupView) addContainer.getChildAt(0);
            } else {
                addContainer.removeAllViews();
                groupView = new ShelfGroupView(context);
                addContainer.addView(groupView);
            }
            // Type 0 opens the copy dialog, and its callback refreshes the badge. Other types move
            // the selected books here, unless the group is full.
            groupView.setOnClickListener(view -> {
                if (type == 0) {
                    ShelfPopupManager.getInstance().showCopyDialog(((BookstoreActivity) context), shelfGroup, isEdit, false, () -> {
                        // The badge shows the group's selected count only while editing a selected
                        // group; for example, 3 selected books give "3".
                        if (isEdit && shelfGroup.isSelected()) {
                            shelfNumView.setVisibility(VISIBLE);
                            int num = shelfGroup.getT().getSelectSize();
                            shelfNumView.setText(num + "");
                        } else {
                            shelfNumView.setVisibility(INVISIBLE);
                        }
                    });
                } else {
                    // A group id of -1 skips the capacity check; any other group with canAddBook()
                    // false only shows the "group full" toast.
                    if (shelfGroup.getT().getId() != -1 && !shelfGroup.getT().canAddBook()) {
                        ToastUtil.show("分组已满，最多99本哦", Toast.LENGTH_SHORT);
                    } else {
                        ShelfActions.moveBooksToGroup(ShelfFragment.selectedBooks, shelfGroup.getT());
                    }
                }
                // onItemChanged fires only for non-zero types, both here and on long press.
                if (listener != null && type != 0) {
                    listener.onItemChanged();
                }
            });
            // Returning true consumes the long press, so no click follows it. The edit popup opens
            // only outside edit mode with type 0.
            groupView.setOnLongClickListener(view -> {
                if (!isEdit) {
                    if (type == 0) {
                        ShelfPopupManager.getInstance().showGroupEditPopup(((BookstoreActivity) context), shelfGroup);
                    }
                }
                if (listener != null && type != 0) {
                    listener.onItemChanged();
                }
                return true;
            });
            // Book and group tiles get the shadow background; showEmptyMode clears it.
            addContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_shelf_book_shadow));
            groupView.setDates(shelfGroup);
            addContainer.setVisibility(VISIBLE);
        }
        // Repeats the dialog-callback rule, so the badge is right as soon as the cell is bound.
        if (type == 0 && shelfGroup.isSelected() && isEdit) {
            shelfNumView.setVisibility(VISIBLE);
            shelfNumView.setText(shelfGroup.getT().getSelectSize() + "");
        } else {
            shelfNumView.setVisibility(INVISIBLE);
        }
        shelfTitleView.setVisibility(VISIBLE);
        shelfTitleView.setText(shelfGroup.getT().getName());
    }

    /**
     * 展示一本书
     *
     * @param shelf  书籍实体类
     * @param isEdit 是否是编辑模式
     */
    public void showBook(CompareShelf<DbBook> shelf, boolean isEdit, int type) {
        synchronized (this) {
            DbBook item = shelf.getT();
            ShelfItemView shelfView;
            if (addContainer.getChildCount() > 0 && addContainer.getChildAt(0) instanceof ShelfItemView) {
                shelfView = (ShelfItemView) addContainer.getChildAt(0);
            } else {
                addContainer.removeAllViews();
                shelfView = new ShelfItemView(context);
                addContainer.addView(shelfView);
            }
            // Clears the placeholder callback that a reused view may still carry from
            // showEmptyMode.
            shelfView.setEmiptViewListener(null);
            // The anonymous listener below needs an effectively final reference to rebind this
            // view.
            ShelfItemView finalShelfView = shelfView;
            shelfView.setListener(new ShelfItemView.ItemActionListener() {
                @Override
                public void onLongPress() {
                    // Type 0 opens the book edit popup and other types the select popup; both cast
                    // the context to BookstoreActivity.
                    if (type == 0) {
                        ShelfPopupManager.getInstance().showBookEditPopup(((BookstoreActivity) context), shelf);
                    } else {
                        ShelfPopupManager.getInstance().showBookSelectPopup(((BookstoreActivity) context), shelf);
                    }
                    if (listener != null) {
                        listener.onItemChanged();
                    }
                }

                @Override
                public void onSelectClick() {
                    // Toggles the selection on the shared CompareShelf object itself, then rebinds
                    // the view so the check image follows. Callers read the new state through
                    // onSelectionChanged.
                    shelf.setSelected(!shelf.isSelected());
                    finalShelfView.bindBook(shelf.getT(), isEdit, shelf.isSelected());
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                }

                @Override
                public void onItemClick() {
                    if (listener != null) {
                        listener.onItemChanged();
                    }
                }
            });
            addContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_shelf_book_shadow));
            shelfView.bindBook(item, isEdit, shelf.isSelected());
            addContainer.setVisibility(VISIBLE);
        }
        shelfTitleView.setVisibility(VISIBLE);
        shelfTitleView.setText(shelf.getT().getTitle());
        // Book cells never show the count badge.
        shelfNumView.setVisibility(INVISIBLE);
    }

    public interface ShelfChangeListener {
        void onItemChanged();

        void onSelectionChanged();
    }
}
