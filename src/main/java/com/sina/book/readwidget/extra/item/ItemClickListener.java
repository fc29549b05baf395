/*
 * Callback with a single no-argument method for reacting to a triggered item.
 */
package com.sina.book.readwidget.extra.item;

public interface ItemClickListener {
    void onTriggered();
}
