/*
 * Binds PhoneChangeBindActivity's views to its package-visible fields with Butter Knife's Utils.
 * It also sends taps on six of them (back, both input rows, both clear buttons and next step) to
 * the activity's single onClick. The activity's text watchers and validation all work on the
 * fields assigned here. unbind nulls all fifteen fields and detaches the six listeners, and a
 * second call is rejected.
 */
package com.sina.book.ui.activity.user.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.PhoneNumEditText;

public class PhoneChangeBindActivity_ViewBinding<T extends PhoneChangeBindActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind reads it to detect a repeated call.
     */
    protected T target;

    /**
     * References to the six clickable views, held only so unbind can remove their listeners
     * afterwards.
     */
    private View viewLayoutPhoneOld;
    private View viewImgClearPhoneOld;
    private View viewLayoutPhoneNew;
    private View viewImgClearPhoneNew;
    private View viewTitlebarIvLeft;
    private View viewTextNextStep;

    /**
     * Any id missing from source, or bound to a view of the wrong class, makes construction fail
     * instead of leaving a null or mistyped field.
     */
    public PhoneChangeBindActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft' and method 'onClick'");
        target.titlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
        viewTitlebarIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The same onClick handles every clickable view here, receiving the tapped view so
                // it can switch on its id.
                target.onClick(v);
            }
        });
        target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
        target.titlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
        // Both input rows are wired to onClick as well as bound, so each needs a stored view for
        // listener removal.
        view = Utils.findRequiredView(source, R.id.layout_phone_old, "field 'layoutPhoneOld' and method 'onClick'");
        target.layoutPhoneOld = Utils.castView(view, R.id.layout_phone_old, "field 'layoutPhoneOld'", LinearLayout.class);
        viewLayoutPhoneOld = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.textPrePhoneCodeOld = Utils.findRequiredViewAsType(source, R.id.text_pre_phone_code_old, "field 'textPrePhoneCodeOld'", TextView.class);
        target.edtPhoneNumOld = Utils.findRequiredViewAsType(source, R.id.edt_phone_num_old, "field 'edtPhoneNumOld'", PhoneNumEditText.class);
        view = Utils.findRequiredView(source, R.id.img_clear_phone_old, "field 'imgClearPhoneNumOld' and method 'onClick'");
        target.imgClearPhoneNumOld = Utils.castView(view, R.id.img_clear_phone_old, "field 'imgClearPhoneNumOld'", ImageView.class);
        viewImgClearPhoneOld = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_phone_new, "field 'layoutPhoneNew' and method 'onClick'");
        target.layoutPhoneNew = Utils.castView(view, R.id.layout_phone_new, "field 'layoutPhoneNew'", LinearLayout.class);
        viewLayoutPhoneNew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.textPrePhoneCodeNew = Utils.findRequiredViewAsType(source, R.id.text_pre_phone_code_new, "field 'textPrePhoneCodeNew'", TextView.class);
        target.edtPhoneNumNew = Utils.findRequiredViewAsType(source, R.id.edt_phone_num_new, "field 'edtPhoneNumNew'", PhoneNumEditText.class);
        view = Utils.findRequiredView(source, R.id.img_clear_phone_new, "field 'imgClearPhoneNumNew' and method 'onClick'");
        target.imgClearPhoneNumNew = Utils.castView(view, R.id.img_clear_phone_new, "field 'imgClearPhoneNumNew'", ImageView.class);
        viewImgClearPhoneNew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The error row and warning text get no listener; the activity only toggles their
        // visibility and text.
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_input_error, "field 'layoutError'", LinearLayout.class);
        target.textWarnInfo = Utils.findRequiredViewAsType(source, R.id.text_warn_info, "field 'textWarnInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.text_next_step, "field 'textNextStep' and method 'onClick'");
        target.textNextStep = Utils.castView(view, R.id.text_next_step, "field 'textNextStep'", TextView.class);
        viewTextNextStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title bar parent is looked up last, but the activity reads it first in initViews,
        // after this constructor has finished.
        target.mTitlebarLayoutParent = Utils.findRequiredViewAsType(source, R.id.titlebar_layout_parent, "field 'mTitlebarLayoutParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Rejects a repeated call, which would otherwise fail on the already-null view fields
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Once these are null, the activity's text watchers skip their work because they test the
        // input fields for null first.
        target.titlebarIvLeft = null;
        target.titlebarIvRight = null;
        target.titlebarTvCenter = null;
        target.layoutPhoneOld = null;
        target.textPrePhoneCodeOld = null;
        target.edtPhoneNumOld = null;
        target.imgClearPhoneNumOld = null;
        target.layoutPhoneNew = null;
        target.textPrePhoneCodeNew = null;
        target.edtPhoneNumNew = null;
        target.imgClearPhoneNumNew = null;
        target.layoutError = null;
        target.textWarnInfo = null;
        target.textNextStep = null;
        target.mTitlebarLayoutParent = null;

        // Removing listeners drops the anonymous listeners that capture target, so the views stop
        // keeping the activity reachable.
        viewLayoutPhoneOld.setOnClickListener(null);
        viewLayoutPhoneOld = null;
        viewImgClearPhoneOld.setOnClickListener(null);
        viewImgClearPhoneOld = null;
        viewLayoutPhoneNew.setOnClickListener(null);
        viewLayoutPhoneNew = null;
        viewImgClearPhoneNew.setOnClickListener(null);
        viewImgClearPhoneNew = null;
        viewTitlebarIvLeft.setOnClickListener(null);
        viewTitlebarIvLeft = null;
        viewTextNextStep.setOnClickListener(null);
        viewTextNextStep = null;

        // Marks the binding as cleared for the check at the top of unbind.
        this.target = null;
    }
}
