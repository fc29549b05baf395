/*
 * Binds an AboutActivity's annotated views and routes clicks on seven views to its onClick. The
 * constructor finds each required view in the source and casts the ones that back a field. It
 * keeps every clickable view in a private field and gives it a DebouncingOnClickListener. unbind
 * nulls the activity's fields, detaches each listener and drops the target, and it may be called
 * once.
 */
package com.sina.book.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
    /**
     * Private references to the clickable views; the image and content views have no field on the
     * activity and are held here so unbind can remove their listeners.
     */
    private View agreementView;
    private View contentView;
    protected T target;
    private View imageView;
    private View phoneView;
    private View privacyView;
    private View titlebarLeftView;
    private View visionView;

    /**
     * Binding throws if any id is missing or a field's view has another type; the quoted strings
     * name what was being bound.
     */
    public AboutActivity_ViewBinding(final T t, View source) {
        this.target = t;
        // A view with both a field and a click handler is found once as a plain View, then cast
        // for the field, so the same object gets the listener.
        View view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft' and method 'onClick'");
        t.titlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
        this.titlebarLeftView = view;
        // Each listener forwards the clicked view to the same onClick, which tells the sources
        // apart by id; the Butter Knife debouncing base class filters clicks that arrive in quick
        // succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                t.onClick(p1);
            }
        });
        t.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
        t.titlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_vision, "field 'tvVision' and method 'onClick'");
        t.tvVision = Utils.castView(view, R.id.tv_vision, "field 'tvVision'", TextView.class);
        this.visionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                t.onClick(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_phone, "field 'mTextPhone' and method 'onClick'");
        t.mTextPhone = Utils.castView(view, R.id.text_phone, "field 'mTextPhone'", TextView.class);
        this.phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                t.onClick(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_agreement, "field 'mTextAgreement' and method 'onClick'");
        t.mTextAgreement = Utils.castView(view, R.id.text_agreement, "field 'mTextAgreement'", TextView.class);
        this.agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                t.onClick(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_privacy, "field 'mTextPrivacy' and method 'onClick'");
        t.mTextPrivacy = Utils.castView(view, R.id.text_privacy, "field 'mTextPrivacy'", TextView.class);
        this.privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                t.onClick(p1);
            }
        });
        // These two views carry only a click handler, so no cast or activity field is involved.
        this.imageView = Utils.findRequiredView(source, R.id.image, "method 'onClick'");
        this.imageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                t.onClick(p1);
            }
        });
        this.contentView = Utils.findRequiredView(source, R.id.text_content, "method 'onClick'");
        this.contentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                t.onClick(p1);
            }
        });
    }

    public void unbind() {
        T t = this.target;
        // A second call finds target null and throws IllegalStateException.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.titlebarIvLeft = null;
        t.titlebarIvRight = null;
        t.titlebarTvCenter = null;
        t.tvVision = null;
        t.mTextPhone = null;
        t.mTextAgreement = null;
        t.mTextPrivacy = null;
        // Listeners are removed before the references are dropped so the views no longer call into
        // the released activity.
        this.titlebarLeftView.setOnClickListener(null);
        this.titlebarLeftView = null;
        this.visionView.setOnClickListener(null);
        this.visionView = null;
        this.phoneView.setOnClickListener(null);
        this.phoneView = null;
        this.agreementView.setOnClickListener(null);
        this.agreementView = null;
        this.privacyView.setOnClickListener(null);
        this.privacyView = null;
        this.imageView.setOnClickListener(null);
        this.imageView = null;
        this.contentView.setOnClickListener(null);
        this.contentView = null;
        // Clearing target last is what makes a repeat unbind throw.
        this.target = null;
    }
}
