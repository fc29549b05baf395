/*
 * Builds the rows of an edit menu for one shelf entry, which is either a book or a group, and runs
 * the action the user picks. The constructor fixes a menu mode from the caller's mode and, for
 * book menus, from the book id. getItemCount, getItemViewType and onBindViewHolder all switch on
 * that mode, so the row count, the header row and each position's icon, title and click case must
 * stay in step. Each click runs one helper on the shared shelf entry and then calls the
 * ActionListener.
 */
package com.sina.book.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.callback.ActionListener;
import com.sina.book.db.table.book.DbBook;
import com.sina.book.engine.entity.bookshelf.CompareShelf;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.fragment.ShelfFragment;
import com.sina.book.utils.ShelfActions;
import com.sina.book.utils.ShelfPopupManager;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.widget.dialog.ShelfGroupDialog;

public class PopEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Values other than 0 to 4 make getItemCount return 0, so the menu stays empty.
     */
    private int mode = 0;                   //菜单类型　0:带书籍信息的书籍菜单 1:书籍菜单 2:分组菜单　3、4:书籍ID为"-1"时对应0、1的菜单
    /**
     * Rows of the full book menu: index k is shown at position k in mode 1, and at position k+2 in
     * mode 0, after the header and the top row.
     */
    private int[] mainIcons = {R.drawable.pop_icon_move, R.drawable.pop_icon_share,
            R.drawable.pop_icon_download, R.drawable.pop_icon_trash};
    private String[] mainTitles = {"分组至", "分享", "下载章节", "删除"};
    /**
     * Modes 3 and 4 use these instead of mainIcons, so a book whose id is "-1" only offers moving
     * and deleting.
     */
    private int[] groupIcons = {R.drawable.pop_icon_move, R.drawable.pop_icon_trash};
    private String[] groupTitles = {"分组至", "删除"};
    /**
     * Used by mode 2 at positions 1 and 2, after the top toggle at position 0.
     */
    private int[] editIcons = {R.drawable.pop_icon_edit, R.drawable.pop_icon_trash};
    private String[] editTitles = {"修改名字", "删除"};


    /**
     * The entry every action works on; modes 0, 1, 3 and 4 cast its payload to DbBook, so those
     * modes need a book entry.
     */
    private CompareShelf shelf = null;
    private ActionListener listener;

    /**
     * Modes 0 and 1 read the book id here, so the shelf must hold a DbBook for them; id "-1" turns
     * mode 0 into 3 and mode 1 into 4, and any other mode is kept as given.
     */
    public PopEditAdapter(Context mContext, CompareShelf compareShelf, int mode, ActionListener listener) {
        this.context = mContext;
        this.shelf = compareShelf;

        if (mode == 0) {
            if ("-1".equals(((DbBook) shelf.getT()).getBookId())) {
                this.mode = 3;
            } else {
                this.mode = mode;
            }
        } else if (mode == 1) {
            if ("-1".equals(((DbBook) shelf.getT()).getBookId())) {
                this.mode = 4;
            } else {
                this.mode = mode;
            }
        } else {
            this.mode = mode;
        }

        this.listener = listener;
    }

    /**
     * viewType 0 comes only from the header position of modes 0 and 3 and inflates the book info
     * layout; every other row uses the plain icon and title layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_pop_edit_head, parent, false);
            holder = new EditHeadHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_pop_edit_ry, parent, false);
            holder = new EditItemHolder(view);
        }

        return holder;
    }

    /**
     * Each mode branch maps the adapter position to an icon, a title and a click case. For
     * example, in mode 0 position 4 shows mainIcons[2] and its click runs downloadChapters, while
     * in mode 1 the same action sits at position 2. Changing one array or count means changing the
     * matching switch too.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (mode) {
            case 0:     //带书籍信息的书籍菜单
                // The header at position 0 shows the cover, title and author and gets no click
                // listener.
                if (holder instanceof EditHeadHolder) {
                    DbBook book = (DbBook) shelf.getT();
                    ImageLoader.loadImage(context, book.getImageUrl(), ((EditHeadHolder)
                            holder).headIcon);
                    ((EditHeadHolder) holder).headTitle.setText(book.getTitle());
                    ((EditHeadHolder) holder).author.setText("作者：" + book.getAuthor());
                } else {
                    // Position 1 reflects the current top state, so the same row offers pinning or
                    // unpinning; positions 2 to 5 index mainIcons from 0.
                    if (position == 1) {
                        ((EditItemHolder) holder).icon.setImageResource(shelf.getT().isTop() ?
                                R.drawable.pop_icon_notop : R.drawable.pop_icon_top);
                        ((EditItemHolder) holder).title.setText(shelf.getT().isTop() ? "取消置顶" : "置顶");
                    } else {
                        ((EditItemHolder) holder).icon.setImageResource(mainIcons[position - 2]);
                        ((EditItemHolder) holder).title.setText(mainTitles[position - 2]);

                        if ("-1".equals(((DbBook) shelf.getT()).getBookId())) {
                        }
                    }

                    ((EditItemHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (position) {
                                case 1:     //置顶
                                    toggleTop();
                                    break;
                                case 2:     //分组到
                                    moveToGroup();
                                    break;
                                case 3:     //分享
                                    shareBook();
                                    break;
                                case 4:     //下载章节
                                    downloadChapters();
                                    break;
                                case 5:     //删除
                                    deleteItem();
                                    break;
                            }

                            // Runs after whichever action ran, for every item row of this mode.
                            listener.onAction();
                        }
                    });
                }

                break;
            // No header here, so positions 0 to 3 index mainIcons directly; position 0 shows "移动至"
            // instead of the array title but still runs moveToGroup.
            case 1:     //书籍菜单
                ((EditItemHolder) holder).icon.setImageResource(mainIcons[position]);
                ((EditItemHolder) holder).title.setText(position == 0 ? "移动至" : mainTitles[position]);
                ((EditItemHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (position) {
                            case 0:     //分组到
                                moveToGroup();
                                break;
                            case 1:     //分享
                                shareBook();
                                break;
                            case 2:     //下载章节
                                downloadChapters();
                                break;
                            case 3:     //删除
                                deleteItem();
                                break;
                        }

                        listener.onAction();
                    }
                });

                break;
            case 2:     //分组菜单
                // The group menu puts the top toggle first, then editIcons shifted by one.
                if (position == 0) {
                    ((EditItemHolder) holder).icon.setImageResource(shelf.getT().isTop() ?
                            R.drawable.pop_icon_notop : R.drawable.pop_icon_top);
                    ((EditItemHolder) holder).title.setText(shelf.getT().isTop() ? "取消置顶" : "置顶");
                } else {
                    ((EditItemHolder) holder).icon.setImageResource(editIcons[position - 1]);
                    ((EditItemHolder) holder).title.setText(editTitles[position - 1]);
                }

                ((EditItemHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (position) {
                            case 0:     //置顶
                                toggleTop();
                                break;
                            case 1:     //修改名字
                                renameGroup();
                                break;
                            case 2:     //删除分组
                                deleteItem();
                                break;
                        }

                        listener.onAction();
                    }
                });

                break;
            case 3:     //书籍ID为"-1"时的带书籍信息菜单
                // Same layout as mode 0, but positions 2 and 3 use groupIcons, and the click cases
                // map them to moving and deleting.
                if (holder instanceof EditHeadHolder) {
                    DbBook book = (DbBook) shelf.getT();
                    ImageLoader.loadImage(context, book.getImageUrl(), ((EditHeadHolder)
                            holder).headIcon);
                    ((EditHeadHolder) holder).headTitle.setText(book.getTitle());
                    ((EditHeadHolder) holder).author.setText("作者：" + book.getAuthor());
                } else {
                    if (position == 1) {
                        ((EditItemHolder) holder).icon.setImageResource(shelf.getT().isTop() ?
                                R.drawable.pop_icon_notop : R.drawable.pop_icon_top);
                        ((EditItemHolder) holder).title.setText(shelf.getT().isTop() ? "取消置顶" : "置顶");
                    } else {
                        ((EditItemHolder) holder).icon.setImageResource(groupIcons[position - 2]);
                        ((EditItemHolder) holder).title.setText(groupTitles[position - 2]);

                        if ("-1".equals(((DbBook) shelf.getT()).getBookId())) {
                        }
                    }

                    ((EditItemHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (position) {
                                case 1:     //置顶
                                    toggleTop();
                                    break;
                                case 2:     //分组到
                                    moveToGroup();
                                    break;
                                case 3:     //删除
                                    deleteItem();
                                    break;
                            }

                            listener.onAction();
                        }
                    });
                }

                break;
            // Two rows whose groupIcons index equals the position; position 0 gets the "移动至"
            // title.
            case 4:     //书籍ID为"-1"时的书籍菜单
                ((EditItemHolder) holder).icon.setImageResource(groupIcons[position]);
                ((EditItemHolder) holder).title.setText(position == 0 ? "移动至" : groupTitles[position]);
                ((EditItemHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (position) {
                            case 0:     //分组到
                                moveToGroup();
                                break;
                            case 1:     //删除
                                deleteItem();
                                break;
                        }

                        listener.onAction();
                    }
                });

                break;
        }
    }

    /**
     * 置顶
     */
    private void toggleTop() {
        ShelfActions.toggleTop(shelf);
    }

    /**
     * 分组到
     */
    private void moveToGroup() {
        // Marks this entry as selected before the group popup opens; the context must be a
        // BookstoreActivity, or the cast throws ClassCastException.
        shelf.setSelected(true);
        ShelfPopupManager.getInstance().showGroupPopup((BookstoreActivity) context,
                ShelfFragment.shelfGroups, true);
    }

    /**
     * 修改名字
     */
    private void renameGroup() {
        // Like moveToGroup, this needs a BookstoreActivity context.
        ShelfPopupManager.getInstance().showCopyDialog((BookstoreActivity) context, shelf, false, true,
                null);
    }

    /**
     * 分享
     */
    private void shareBook() {
        ShelfActions.showBookDialog(context, (DbBook) shelf.getT());
    }

    /**
     * 下载章节
     */
    private void downloadChapters() {
        ShelfActions.startChapterDownload(context, (DbBook) shelf.getT());
    }

    /**
     * 删除分组或书籍
     */
    private void deleteItem() {
        // Groups go through ShelfGroupDialog; books are deleted right away by id and file path,
        // with no dialog here.
        if (shelf.isGroup()) {
            new ShelfGroupDialog(context, shelf).show();
        } else {
            DbBook book = (DbBook) shelf.getT();
            ShelfActions.deleteBook(book.getBookId(), book.getFilePath());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row of modes 0 and 3 is a header; for example, mode 3 position 0 gives 0
        // and position 1 gives 1.
        return (mode == 0 || mode == 3) && position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Counts match the branches of onBindViewHolder: mode 0 is header, top and four main rows
        // (6); mode 3 is header, top and two group rows (4).
        switch (mode) {
            case 0:
                return 6;
            case 1:
                return 4;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Holds the cover, title and author views of the header layout.
     */
    class EditHeadHolder extends RecyclerView.ViewHolder {

        ImageView headIcon;
        TextView headTitle;
        TextView author;

        EditHeadHolder(View itemView) {

            super(itemView);
            headIcon = (ImageView) itemView.findViewById(R.id.im_pop_edit_head);
            headTitle = (TextView) itemView.findViewById(R.id.tv_pop_edit_head_title);
            author = (TextView) itemView.findViewById(R.id.tv_pop_edit_head_author);
        }
    }

    /**
     * Holds the icon and label of a plain menu row.
     */
    class EditItemHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        EditItemHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.im_pop_edit);
            title = (TextView) itemView.findViewById(R.id.tv_pop_edit);
        }
    }
}
