/*
 * Binds TransShare.layoutTrand to the layout_trand view in the constructor and sets it back to
 * null in unbind. A second unbind throws IllegalStateException, because target is already null by
 * then.
 */
package com.sina.book.ui.activity.share;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;

public class TransShare_ViewBinding<T extends TransShare> implements Unbinder {
    protected T target;

    public TransShare_ViewBinding(T target, View source) {
        this.target = target;

        target.layoutTrand = Utils.findRequiredViewAsType(source, R.id.layout_trand, "field 'layoutTrand'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutTrand = null;

        this.target = null;
    }
}
