/*
 * Lets an adapter map each item to a view type and each type to a layout.
 */
package com.sina.book.adapter;

public interface MultiItemTypeSupport<T>
{
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
