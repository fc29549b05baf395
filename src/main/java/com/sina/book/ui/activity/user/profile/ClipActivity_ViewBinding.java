/*
 * Connects the crop screen's layout to ClipActivity by looking up six views by ID and storing them
 * on the target. The left and right title icons get debounced click listeners that both call the
 * activity's onClick, which tells them apart by ID. unbind nulls the six fields, removes the two
 * listeners through the saved view references and clears the target; a second call throws.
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
import com.sina.book.ui.view.clip.ClipImageView;
import com.sina.book.ui.view.clip.MaskView;

public class ClipActivity_ViewBinding<T extends ClipActivity> implements Unbinder {
    protected T target;
    /**
     * These two fields are kept only so unbind can detach the listeners after the activity's
     * fields are cleared.
     */
    private View titlebarIvLeftView;
    private View titlebarIvRightView;

    public ClipActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Throws if layout_title is missing or is not a LinearLayout.
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft' and method 'onClick'");
        target.titlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
        titlebarIvLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The right icon gets a listener here because ClipActivity's onClick uses it to start the
        // crop upload.
        view = Utils.findRequiredView(source, R.id.titlebar_iv_right, "field 'titlebarIvRight' and method 'onClick'");
        target.titlebarIvRight = Utils.castView(view, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
        titlebarIvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.titlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
        target.clipImg = Utils.findRequiredViewAsType(source, R.id.clip_img, "field 'clipImg'", ClipImageView.class);
        target.maskView = Utils.findRequiredViewAsType(source, R.id.maskview, "field 'maskView'", MaskView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.layoutTitle = null;
        target.titlebarIvLeft = null;
        target.titlebarIvRight = null;
        target.titlebarTvCenter = null;
        target.clipImg = null;
        target.maskView = null;
        titlebarIvLeftView.setOnClickListener(null);

        titlebarIvLeftView = null;
        titlebarIvRightView.setOnClickListener(null);
        titlebarIvRightView = null;
        // Set last so the check above catches any later call.
        this.target = null;
    }
}
