/*
 * Maps each item to a view type, and each view type to the layout resource to inflate for it.
 */
package com.sina.book.adapter.basercadapter;

public interface ItemTypeProvider<T>{
       int getItemType(int position,T data);
       int getLayoutId(int type);
}
