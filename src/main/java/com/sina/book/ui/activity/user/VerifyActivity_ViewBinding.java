/*
 * Connects VerifyActivity's annotated fields and click handler to the views of an inflated layout.
 * The constructor looks up each view by id, stores it in the target's field and sends clicks on
 * the back icon and the resend text to the target's onClick. unbind reverses this by nulling those
 * fields, removing both listeners and dropping the target.
 */
package com.sina.book.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.VerifyCodeView;

public class VerifyActivity_ViewBinding<T extends VerifyActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can remove the listeners it installed.
     */
    private View nextStepClickView;
    private View leftClickView;

    public VerifyActivity_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method that need this id, so a missing view
        // can be reported by name.
        view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft' and method 'onClick'");
        target.titlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
        leftClickView = view;
        // DebouncingOnClickListener ignores a second click that comes right after the first, so a
        // double tap does not run onClick twice.
        leftClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
        target.titlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
        target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'verifyCodeView'", VerifyCodeView.class);
        target.layoutInputError = Utils.findRequiredViewAsType(source, R.id.layout_input_error, "field 'layoutInputError'", LinearLayout.class);
        target.textWarnInfo = Utils.findRequiredViewAsType(source, R.id.text_warn_info, "field 'textWarnInfo'", TextView.class);

        view = Utils.findRequiredView(source, R.id.text_next_step, "field 'textNextStep' and method 'onClick'");
        target.textNextStep = Utils.castView(view, R.id.text_next_step, "field 'textNextStep'", TextView.class);
        nextStepClickView = view;
        nextStepClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Returns at once when target is already null, so calling unbind a second time does nothing.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            return;
        }

        target.titlebarIvLeft = null;
        target.titlebarIvRight = null;
        target.titlebarTvCenter = null;
        target.verifyCodeView = null;
        target.layoutInputError = null;
        target.textWarnInfo = null;
        target.textNextStep = null;

        // Removing the listeners drops the views' references to these anonymous classes, and
        // through them to the activity.
        leftClickView.setOnClickListener(null);
        leftClickView = null;
        nextStepClickView.setOnClickListener(null);
        nextStepClickView = null;

        this.target = null;
    }

}
