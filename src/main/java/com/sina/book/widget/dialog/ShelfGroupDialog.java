/*
 * Confirms deleting a shelf group with two choices: dissolve only the group, or delete it together
 * with its books. Both buttons call ShelfActions.dissolveGroup and differ only in the boolean
 * flag.
 */
package com.sina.book.widget.dialog;

import android.content.Context;

import com.sina.book.db.table.bookgroup.BookGroup;
import com.sina.book.engine.entity.bookshelf.CompareShelf;
import com.sina.book.utils.ShelfActions;

/**
 * 删除分组：只解散分组（书放回书架）或连同书一起删除
 */
public class ShelfGroupDialog extends LogoutDialog {

    public ShelfGroupDialog(Context context, CompareShelf<BookGroup> shelf) {
        super(context);
        // The group is read once here and captured by both listeners, so later changes to shelf do
        // not affect them.
        final BookGroup group = shelf.getT();
        setContent("删除分组“" + group.getName() + "”");
        setLeftText("解散分组");
        setRightText("删除分组和书籍");
        setLeftListener(dialog -> ShelfActions.dissolveGroup(group, false));
        setRightListener(dialog -> ShelfActions.dissolveGroup(group, true));
    }
}
