/*
 * Wraps a shelf item, a DbBook or a BookGroup, together with a sort mode, so that shelf lists can
 * be ordered with compareTo. Times are read through two value helpers that turn null or unparsable
 * input into -1, which places such items below any item with a non-negative time. Selection is not
 * stored here: setSelected passes the call on to a group's books and posts an event for a single
 * book.
 */
package com.sina.book.engine.entity.bookshelf;

import com.sina.book.db.table.book.DbBook;
import com.sina.book.db.table.bookgroup.BookGroup;
import com.sina.book.engine.entity.eventbusbean.EBSelectChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 书架排序用的包装：置顶的在前（后置顶的更前），其余按排序方式倒序
 * sortMode 0 阅读时间，1 更新时间，2 入库时间，3 加入分组时间
 */
public class CompareShelf<T extends CompareShelfBase> implements Comparable<CompareShelf> {

    private T t;
    private int sortMode;

    public CompareShelf(T t, int sortMode) {
        this.t = t;
        this.sortMode = sortMode;
    }

    public T getT() {
        return t;
    }

    public boolean isSelected() {
        return t.isSelected();
    }

    public boolean isGroup() {
        return t.isGroup();
    }

    /**
     * 书籍的选中状态记在 ShelfFragment.selectedBooks 中：状态有变时发出 EBSelectChangeEvent，由书架页切换
     * （分组弹窗的头部也跟着计数）；分组则选中或取消其中全部书籍
     */
    public void setSelected(boolean selected) {
        if (t instanceof BookGroup) {
            // A group has no selection of its own; each contained book decides for itself whether
            // to post.
            for (CompareShelf<DbBook> book : ((BookGroup) t).getCompareBooks()) {
                book.setSelected(selected);
            }
        } else if (selected != isSelected()) {
            EventBus.getDefault().post(new EBSelectChangeEvent((CompareShelf<DbBook>) this));
        }
    }

    @Override
    public int compareTo(CompareShelf another) {
        boolean top = t.isTop();
        boolean otherTop = another.t.isTop();
        // Top items come before the others, whatever their times.
        if (top != otherTop) {
            return top ? -1 : 1;
        }
        if (top) {
            // The arguments are swapped to get a descending order; for example, top times 200 and
            // 100 sort as 200, then 100.
            return Long.compare(topTime(another.t), topTime(t));
        }
        return Long.compare(another.sortTime(), sortTime());
    }

    private long sortTime() {
        if (t instanceof BookGroup) {
            BookGroup group = (BookGroup) t;
            switch (sortMode) {
                case 1:
                    long update = 0;
                    for (CompareShelf<DbBook> book : group.getCompareBooks()) {
                        // A group's update time is the newest update among its books. With no
                        // books, or none with a time, it stays 0 and so ranks above items at -1.
                        update = Math.max(update, value(book.getT().getLastUpdateTime()));
                    }
                    return update;
                case 2:
                    return value(group.getCreatTime());
                // Also covers mode 3, so groups fall back to their last read time there.
                default:
                    return value(group.getLastReadTime());
            }
        }
        DbBook book = (DbBook) t;
        switch (sortMode) {
            case 1:
                return value(book.getLastUpdateTime());
            case 2:
                return value(book.getDownloadTime());
            case 3:
                return value(book.getAddGroupTime());
            default:
                // Takes the newer of the local and network read times; for example, local "100"
                // and network 300 give 300.
                return Math.max(value(book.getLastReadTime()), value(book.getNetReadTime()));
        }
    }

    private static long topTime(CompareShelfBase base) {
        // Any item that is not a BookGroup is cast to DbBook.
        return base instanceof BookGroup ? value(((BookGroup) base).getAddTopTime()) : value(((DbBook) base).getAddTopTime());
    }

    private static long value(Long time) {
        return time == null ? -1 : time;
    }

    private static long value(String time) {
        try {
            return Long.parseLong(time);
        } catch (Exception e) {
            return -1;
        }
    }
}
