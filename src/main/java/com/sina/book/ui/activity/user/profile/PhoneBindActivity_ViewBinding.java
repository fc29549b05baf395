/*
 * Binds PhoneBindActivity's title bar, phone input row, clear button and next-step button to its
 * fields with Butter Knife's Utils, and routes taps on four of those views to the activity's
 * onClick. The constructor does all finding, casting and listener wiring in one pass over the
 * source view. unbind reverses it by nulling the activity's fields and detaching the listeners. It
 * must be called at most once after construction.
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

public class PhoneBindActivity_ViewBinding<T extends PhoneBindActivity> implements Unbinder {
    /**
     * Doubles as the bound/cleared flag: it is non-null from the constructor until unbind sets it
     * to null, and unbind checks it first.
     */
    protected T target;

    /**
     * These four views are kept only so unbind can remove the click listeners set on them; views
     * without listeners are not stored here.
     */
    private View viewLayoutPhone;
    private View viewTitlebarIvLeft;
    private View viewTextNextStep;
    private View viewImgClearPhone;

    /**
     * Each lookup is required, so a layout that lacks any of these ids makes construction fail
     * instead of leaving a null field behind.
     */
    public PhoneBindActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field and the method, and appears in the error raised when the
        // id is missing from source.
        view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft' and method 'onClick'");
        // castView checks that the found view really is an ImageView before assigning it, so a
        // layout type mismatch fails here rather than at first use.
        target.titlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
        viewTitlebarIvLeft = view;
        // DebouncingOnClickListener drops a second tap that arrives before it re-enables, so a fast
        // double tap does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each listener forwards the tapped view to the same target.onClick, so the
                // activity sees the view itself and not which listener fired.
                target.onClick(v);
            }
        });
        // Views with no click handler use findRequiredViewAsType, which finds and casts in one
        // step and is not stored in a local field.
        target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
        target.titlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone' and method 'onClick'");
        target.layoutPhone = Utils.castView(view, R.id.layout_phone, "field 'layoutPhone'", LinearLayout.class);
        viewLayoutPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.textPrePhoneCode = Utils.findRequiredViewAsType(source, R.id.text_pre_phone_code, "field 'textPrePhoneCode'", TextView.class);
        target.edtPhoneNum = Utils.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'edtPhoneNum'", PhoneNumEditText.class);
        view = Utils.findRequiredView(source, R.id.img_clear_phone, "field 'imgClearPhoneNum' and method 'onClick'");
        target.imgClearPhoneNum = Utils.castView(view, R.id.img_clear_phone, "field 'imgClearPhoneNum'", ImageView.class);
        viewImgClearPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_next_step, "field 'textNextStep' and method 'onClick'");
        target.textNextStep = Utils.castView(view, R.id.text_next_step, "field 'textNextStep'", TextView.class);
        viewTextNextStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTitlebarLayoutParent = Utils.findRequiredViewAsType(source, R.id.titlebar_layout_parent, "field 'mTitlebarLayoutParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails fast, because the view fields below would already be null and the
        // setOnClickListener calls would otherwise throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titlebarIvLeft = null;
        target.titlebarIvRight = null;
        target.titlebarTvCenter = null;
        target.layoutPhone = null;
        target.textPrePhoneCode = null;
        target.edtPhoneNum = null;
        target.imgClearPhoneNum = null;
        target.textNextStep = null;
        target.mTitlebarLayoutParent = null;

        // Clearing the listeners drops the anonymous listeners, which capture target, so the views
        // no longer keep the activity reachable.
        viewLayoutPhone.setOnClickListener(null);
        viewLayoutPhone = null;
        viewTitlebarIvLeft.setOnClickListener(null);
        viewTitlebarIvLeft = null;
        viewTextNextStep.setOnClickListener(null);
        viewTextNextStep = null;
        viewImgClearPhone.setOnClickListener(null);
        viewImgClearPhone = null;

        this.target = null;
    }
}
