/*
 * Binds the five view fields of ClassifyTypeFragment by resource ID in the constructor and sets
 * them back to null in unbind. After unbind the binding keeps no target, and calling unbind again
 * throws.
 */
package com.sina.book.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;

public class ClassifyTypeFragment_ViewBinding<T extends ClassifyTypeFragment> implements Unbinder {
    protected T target;

    /**
     * Each field is assigned through ButterKnife's required-view lookup, which fails with an
     * exception naming the field if the view is missing or has another type.
     */
    public ClassifyTypeFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRvFragmentHandpick = Utils.findRequiredViewAsType(source, R.id.rv_fragment_handpick, "field 'mRvFragmentHandpick'", XRecyclerView.class);
        target.mImageBookstore = Utils.findRequiredViewAsType(source, R.id.image_bookstore, "field 'mImageBookstore'", ImageView.class);
        target.mTextBookstore = Utils.findRequiredViewAsType(source, R.id.text_bookstore, "field 'mTextBookstore'", TextView.class);
        target.mButtonBookstore = Utils.findRequiredViewAsType(source, R.id.button_bookstore, "field 'mButtonBookstore'", Button.class);
        target.mLayoutBookstore = Utils.findRequiredViewAsType(source, R.id.layout_bookstore, "field 'mLayoutBookstore'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvFragmentHandpick = null;
        target.mImageBookstore = null;
        target.mTextBookstore = null;
        target.mButtonBookstore = null;
        target.mLayoutBookstore = null;

        this.target = null;
    }
}
