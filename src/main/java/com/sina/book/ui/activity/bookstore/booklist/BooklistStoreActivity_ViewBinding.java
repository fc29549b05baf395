/*
 * Binds BooklistStoreActivity's annotated fields to views found in the inflated layout and routes
 * clicks on ten of them to the activity's onViewClicked. The constructor looks up each required
 * view, casts it to the field's type and keeps the clickable ones in private fields. unbind later
 * clears every activity field, removes each stored listener and drops the target. The description
 * strings passed to Utils name the field and method, so a missing or mistyped view can be traced
 * back to its annotation.
 */
package com.sina.book.ui.activity.bookstore.booklist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;

public class BooklistStoreActivity_ViewBinding<T extends BooklistStoreActivity> implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind, which uses the null to detect a second
     * call.
     */
    protected T target;

    /**
     * These view fields are kept only so unbind can remove the click listener installed on each
     * view.
     */
    private View titlebarLeftView;

    private View titlebarRightView;

    private View bookstoreButtonView;

    private View handpickView;

    private View lastissueView;

    private View collectView;

    private View boyView;

    private View girlView;

    private View publicView;
    private View chooseView;

    /**
     * source is the root searched for ids and target receives the views. Every lookup here is a
     * required one, so an id absent from the layout fails the binding at this point rather than
     * leaving a null field.
     */
    public BooklistStoreActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
        View view;
        // A view that has both a field and a click handler is found once, cast for the field, and
        // then kept for unbind.
        view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft' and method 'onViewClicked'");
        target.mTitlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
        titlebarLeftView = view;
        // Forwards through doClick() rather than onClick. The activity receives the clicked view itself,
        // so its switch on getId() picks the branch. DebouncingOnClickListener guards against
        // repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.titlebar_iv_right, "field 'mTitlebarIvRight' and method 'onViewClicked'");
        target.mTitlebarIvRight = Utils.castView(view, R.id.titlebar_iv_right, "field 'mTitlebarIvRight'", ImageView.class);
        titlebarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are looked up and cast in a single step and need no stored
        // reference.
        target.mTitlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'mTitlebarTvRight'", TextView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", XRecyclerView.class);
        target.mImageBookstore = Utils.findRequiredViewAsType(source, R.id.image_bookstore, "field 'mImageBookstore'", ImageView.class);
        target.mTextBookstore = Utils.findRequiredViewAsType(source, R.id.text_bookstore, "field 'mTextBookstore'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_bookstore, "field 'mButtonBookstore' and method 'onViewClicked'");
        target.mButtonBookstore = Utils.castView(view, R.id.button_bookstore, "field 'mButtonBookstore'", Button.class);
        bookstoreButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLayoutBookstore = Utils.findRequiredViewAsType(source, R.id.layout_bookstore, "field 'mLayoutBookstore'", RelativeLayout.class);
        target.mTvUserOptions = Utils.findRequiredViewAsType(source, R.id.tv_user_options, "field 'mTvUserOptions'", TextView.class);
        // The six option labels follow the same pattern; onViewClicked tells them apart by id and
        // reads their tags for the option code.
        view = Utils.findRequiredView(source, R.id.tv_option_handpick, "field 'mTvOptionHandpick' and method 'onViewClicked'");
        target.mTvOptionHandpick = Utils.castView(view, R.id.tv_option_handpick, "field 'mTvOptionHandpick'", TextView.class);
        handpickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_option_lastissue, "field 'mTvOptionLastissue' and method 'onViewClicked'");
        target.mTvOptionLastissue = Utils.castView(view, R.id.tv_option_lastissue, "field 'mTvOptionLastissue'", TextView.class);
        lastissueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_option_collect, "field 'mTvOptionCollect' and method 'onViewClicked'");
        target.mTvOptionCollect = Utils.castView(view, R.id.tv_option_collect, "field 'mTvOptionCollect'", TextView.class);
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_option_boy, "field 'mTvOptionBoy' and method 'onViewClicked'");
        target.mTvOptionBoy = Utils.castView(view, R.id.tv_option_boy, "field 'mTvOptionBoy'", TextView.class);
        boyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_option_girl, "field 'mTvOptionGirl' and method 'onViewClicked'");
        target.mTvOptionGirl = Utils.castView(view, R.id.tv_option_girl, "field 'mTvOptionGirl'", TextView.class);
        girlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_option_public, "field 'mTvOptionPublic' and method 'onViewClicked'");
        target.mTvOptionPublic = Utils.castView(view, R.id.tv_option_public, "field 'mTvOptionPublic'", TextView.class);
        publicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLayoutOptions = Utils.findRequiredViewAsType(source, R.id.layout_options, "field 'mLayoutOptions'", LinearLayout.class);
        target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
        // The collapsed option bar is bound as a LinearLayout, and its tap also goes to
        // onViewClicked, which expands the option panel.
        view = Utils.findRequiredView(source, R.id.layout_option_choose, "field 'mLayoutOptionChoose' and method 'onViewClicked'");
        target.mLayoutOptionChoose = Utils.castView(view, R.id.layout_option_choose, "field 'mLayoutOptionChoose'", LinearLayout.class);
        chooseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields stops the activity from holding the views after unbinding.
        target.mTitlebarTvCenter = null;
        target.mTitlebarIvLeft = null;
        target.mTitlebarIvRight = null;
        target.mTitlebarTvRight = null;
        target.mList = null;
        target.mImageBookstore = null;
        target.mTextBookstore = null;
        target.mButtonBookstore = null;
        target.mLayoutBookstore = null;
        target.mTvUserOptions = null;
        target.mTvOptionHandpick = null;
        target.mTvOptionLastissue = null;
        target.mTvOptionCollect = null;
        target.mTvOptionBoy = null;
        target.mTvOptionGirl = null;
        target.mTvOptionPublic = null;
        target.mLayoutOptions = null;
        target.mLayoutParent = null;
        target.mLayoutOptionChoose = null;

        // Each listener was installed by the constructor; it is removed before the stored view
        // reference is dropped.
        titlebarLeftView.setOnClickListener(null);
        titlebarLeftView = null;
        titlebarRightView.setOnClickListener(null);
        titlebarRightView = null;
        bookstoreButtonView.setOnClickListener(null);
        bookstoreButtonView = null;
        handpickView.setOnClickListener(null);
        handpickView = null;
        lastissueView.setOnClickListener(null);
        lastissueView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        boyView.setOnClickListener(null);
        boyView = null;
        girlView.setOnClickListener(null);
        girlView = null;
        publicView.setOnClickListener(null);
        publicView = null;
        chooseView.setOnClickListener(null);
        chooseView = null;

        // Cleared last, so the check at the top catches any later call.
        this.target = null;
    }
}
