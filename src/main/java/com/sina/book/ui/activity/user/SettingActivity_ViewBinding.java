/*
 * Butter Knife binding for SettingActivity: it fills eleven view fields and attaches a debouncing
 * click listener to eight of them, each forwarding the tapped view to target.onClick. The binding
 * keeps its own reference to each clickable view, because unbind nulls the activity's fields
 * before it removes the listeners. Since target is cleared last, a second unbind is rejected.
 */
package com.sina.book.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.CommonLabel;

/**
 * Binds SettingActivity's views and routes the listed clicks to onClick(View), which switches on the id.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    protected T target;

    /**
     * One slot for each view that gets a listener. The three views without one, the title text,
     * the right icon and the push label, have no slot here.
     */
    private View viewTitlebarIvLeft;
    private View viewButtonLogout;
    private View viewLabelChangeInfo;
    private View viewLabelBind;
    private View viewLabelTickling;
    private View viewLabelUpdate;
    private View viewLabelClean;
    private View viewLabelAbout;

    /**
     * Every lookup is required, so the layout must contain all eleven ids. A missing id or wrong
     * type throws partway through and leaves the fields bound before it set.
     */
    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft' and method 'onClick'");
        target.titlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
        viewTitlebarIvLeft = view;
        // Butter Knife's debouncing listener ignores a click on any debounced view that arrives
        // before the previous click's reset has run, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same method with the tapped view, so onClick must tell
                // the eight views apart from that argument.
                target.onClick(p0);
            }
        });
        // Views bound only as fields use findRequiredViewAsType, which finds and casts in one call
        // and keeps no reference in the binding.
        target.titlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
        target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.button_logout, "field 'buttonLogout' and method 'onClick'");
        target.buttonLogout = Utils.castView(view, R.id.button_logout, "field 'buttonLogout'", Button.class);
        viewButtonLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.label_change_info, "field 'mLabelChangeInfo' and method 'onClick'");
        target.mLabelChangeInfo = Utils.castView(view, R.id.label_change_info, "field 'mLabelChangeInfo'", CommonLabel.class);
        viewLabelChangeInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.label_bind, "field 'mLabelBind' and method 'onClick'");
        target.mLabelBind = Utils.castView(view, R.id.label_bind, "field 'mLabelBind'", CommonLabel.class);
        viewLabelBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // labelPush is the one label with no click listener, so it has no slot and no listener to
        // remove in unbind.
        target.labelPush = Utils.findRequiredViewAsType(source, R.id.label_push, "field 'labelPush'", CommonLabel.class);
        view = Utils.findRequiredView(source, R.id.label_tickling, "field 'labelTickling' and method 'onClick'");
        target.labelTickling = Utils.castView(view, R.id.label_tickling, "field 'labelTickling'", CommonLabel.class);
        viewLabelTickling = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.label_update, "field 'labelUpdate' and method 'onClick'");
        target.labelUpdate = Utils.castView(view, R.id.label_update, "field 'labelUpdate'", CommonLabel.class);
        viewLabelUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.label_clean, "field 'labelClean' and method 'onClick'");
        target.labelClean = Utils.castView(view, R.id.label_clean, "field 'labelClean'", CommonLabel.class);
        viewLabelClean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.label_about, "field 'labelAbout' and method 'onClick'");
        target.labelAbout = Utils.castView(view, R.id.label_about, "field 'labelAbout'", CommonLabel.class);
        viewLabelAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls all eleven fields, then detaches the eight listeners. The second half must go through
     * the binding's own view slots, because the activity's fields are already null by then.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind fails here, since target is set to null on the way out.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titlebarIvLeft = null;
        target.titlebarTvCenter = null;
        target.titlebarIvRight = null;
        target.buttonLogout = null;
        target.mLabelChangeInfo = null;
        target.mLabelBind = null;
        target.labelPush = null;
        target.labelTickling = null;
        target.labelUpdate = null;
        target.labelClean = null;
        target.labelAbout = null;
        // Once removed, a tap on this view no longer reaches the activity's onClick.
        viewTitlebarIvLeft.setOnClickListener(null);
        viewTitlebarIvLeft = null;
        viewButtonLogout.setOnClickListener(null);
        viewButtonLogout = null;
        viewLabelChangeInfo.setOnClickListener(null);
        viewLabelChangeInfo = null;
        viewLabelBind.setOnClickListener(null);
        viewLabelBind = null;
        viewLabelTickling.setOnClickListener(null);
        viewLabelTickling = null;
        viewLabelUpdate.setOnClickListener(null);
        viewLabelUpdate = null;
        viewLabelClean.setOnClickListener(null);
        viewLabelClean = null;
        viewLabelAbout.setOnClickListener(null);
        viewLabelAbout = null;

        this.target = null;
    }
}
