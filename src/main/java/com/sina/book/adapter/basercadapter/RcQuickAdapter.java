/*
 * Fixes the holder type of BaseRcQuickAdapter to BaseRcAdapterHelper, so subclasses only implement
 * convert. The constructors forward to either the single-layout mode or the type-provider mode,
 * and the provider constructor is protected, so only subclasses can use it.
 */
package com.sina.book.adapter.basercadapter;

import android.content.Context;

import java.util.List;

public abstract class RcQuickAdapter<T>
        extends BaseRcQuickAdapter<T, BaseRcAdapterHelper> {

    public RcQuickAdapter(Context context,
                          int layoutId) {
        super(context, layoutId);
    }

    public RcQuickAdapter(Context context,
                          int layoutId,
                          List<T> data) {
        super(context, layoutId, data);
    }

    protected RcQuickAdapter(Context context, ItemTypeProvider<T> typeProvider) {
        super(context, typeProvider);
    }

}
