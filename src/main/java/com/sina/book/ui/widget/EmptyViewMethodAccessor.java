/*
 * Declares two ways to set an empty view: internal and public.
 */
package com.sina.book.ui.widget;

import android.view.View;

public interface EmptyViewMethodAccessor {
    public void setEmptyViewInternal(View emptyView);

    public void setEmptyView(View emptyView);
}
