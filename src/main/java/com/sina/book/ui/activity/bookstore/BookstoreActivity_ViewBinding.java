/*
 * Connects BookstoreActivity's bound view fields to the views of its layout. The constructor looks
 * up each id in the source view and assigns the view to the activity's package-private field.
 * findRequiredViewAsType throws if a view is missing or of another type, naming the field in its
 * message. unbind clears every field and the target, so it can succeed only once.
 */
package com.sina.book.ui.activity.bookstore;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.CustomRadioButton;
import com.sina.book.ui.view.CustomViewPager;

public class BookstoreActivity_ViewBinding<T extends BookstoreActivity> implements Unbinder {
    protected T target;

    /**
     * After this constructor returns, all nine bound fields of the activity are non-null.
     */
    public BookstoreActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
        target.rbUser = Utils.findRequiredViewAsType(source, R.id.rb_user, "field 'rbUser'", CustomRadioButton.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CustomViewPager.class);
        target.rbShelf = Utils.findRequiredViewAsType(source, R.id.rb_shelf, "field 'rbShelf'", CustomRadioButton.class);
        target.rbHandpick = Utils.findRequiredViewAsType(source, R.id.rb_handpick, "field 'rbHandpick'", CustomRadioButton.class);
        target.rbList = Utils.findRequiredViewAsType(source, R.id.rb_list, "field 'rbList'", CustomRadioButton.class);
        target.ivRedMark = Utils.findRequiredViewAsType(source, R.id.iv_red_mark, "field 'ivRedMark'", ImageView.class);
        target.layoutBookstore = Utils.findRequiredViewAsType(source, R.id.layout_bookstore_parent, "field 'layoutBookstore'", RelativeLayout.class);
        target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rgTab = null;
        target.rbUser = null;
        target.container = null;
        target.rbShelf = null;
        target.rbHandpick = null;
        target.rbList = null;
        target.ivRedMark = null;
        target.layoutBookstore = null;
        target.mParent = null;

        this.target = null;
    }
}
