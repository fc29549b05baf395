/*
 * Wires SignActivity's views into its fields and sends clicks on the title-bar left icon and the
 * sign button to its onClick. The constructor finds each view by id under source, casts it to the
 * field's type and stores it on target. The two clickable views are also kept here so unbind can
 * detach their listeners. unbind may run only once; it releases target and every held view.
 */
package com.sina.book.ui.activity.bookstore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;

public class SignActivity_ViewBinding<T extends SignActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, where null marks the bindings as cleared.
     */
    protected T target;
    private View titlebarIvLeftView;
    private View btSignView;

    public SignActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // If the id is missing from the layout, the description string goes into the thrown
        // exception's message.
        view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft' and method 'onClick'");
        target.mTitlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
        titlebarIvLeftView = view;
        // DebouncingOnClickListener drops a second click that arrives before the main loop has run
        // again, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
        target.mTitlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'mTitlebarIvRight'", ImageView.class);
        target.mTvSignDay = Utils.findRequiredViewAsType(source, R.id.tv_sign_day, "field 'mTvSignDay'", TextView.class);
        target.mRecyclerSignDay = Utils.findRequiredViewAsType(source, R.id.recycler_sign_day, "field 'mRecyclerSignDay'", RecyclerView.class);
        target.mTvSignQuestion = Utils.findRequiredViewAsType(source, R.id.tv_sign_question, "field 'mTvSignQuestion'", TextView.class);
        target.mRecyclerSignQuestion = Utils.findRequiredViewAsType(source, R.id.recycler_sign_question, "field 'mRecyclerSignQuestion'", RecyclerView.class);
        // Same pattern as the left icon: the sign button is both a field and a click source, and
        // both listeners lead to the one onClick.
        view = Utils.findRequiredView(source, R.id.bt_sign, "field 'mBtSign' and method 'onClick'");
        target.mBtSign = Utils.castView(view, R.id.bt_sign, "field 'mBtSign'", TextView.class);
        btSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here rather than dereferencing the already nulled views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitlebarIvLeft = null;
        target.mTitlebarTvCenter = null;
        target.mTitlebarIvRight = null;
        target.mTvSignDay = null;
        target.mRecyclerSignDay = null;
        target.mTvSignQuestion = null;
        target.mRecyclerSignQuestion = null;
        target.mBtSign = null;
        titlebarIvLeftView.setOnClickListener(null);
        titlebarIvLeftView = null;
        btSignView.setOnClickListener(null);
        btSignView = null;
        this.target = null;
    }
}
