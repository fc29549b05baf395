/*
 * Callback that CollectedBookList calls when its book list changes.
 */
package com.sina.book.data.util;

public interface IListDataChangeListener {

    public void dataChange();

}
