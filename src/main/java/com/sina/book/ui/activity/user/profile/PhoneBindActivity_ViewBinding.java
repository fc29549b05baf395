package com.sina.book.ui.activity.user.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncedOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.PhoneNumEditText;

/**
 * Binds PhoneBindActivity's views and routes every clickable one to the activity's single
 * onClick(View), which tells them apart by view id.
 */
public class PhoneBindActivity_ViewBinding<T extends PhoneBindActivity> implements Unbinder {
    protected T target;

    private View viewLayoutPhone;
    private View viewTitlebarIvLeft;
    private View viewTextNextStep;
    private View viewImgClearPhone;

    public PhoneBindActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is absent from the layout, so a
        // renamed id fails as soon as the binding is built.
        view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft' and method 'onClick'");
        target.titlebarIvLeft = Utils.b(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
        // The clickable view is kept in a field so the binding still holds a reference to the view
        // whose listener it set.
        viewTitlebarIvLeft = view;
        // DebouncedOnClickListener drops a second tap that arrives before it re-enables, so a fast
        // double tap does not reach onClick twice.
        view.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.titlebarIvRight = Utils.a(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
        target.titlebarTvCenter = Utils.a(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone' and method 'onClick'");
        target.layoutPhone = Utils.b(view, R.id.layout_phone, "field 'layoutPhone'", LinearLayout.class);
        viewLayoutPhone = view;
        view.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.textPrePhoneCode = Utils.a(source, R.id.text_pre_phone_code, "field 'textPrePhoneCode'", TextView.class);
        target.edtPhoneNum = Utils.a(source, R.id.edt_phone_num, "field 'edtPhoneNum'", PhoneNumEditText.class);
        view = Utils.findRequiredView(source, R.id.img_clear_phone, "field 'imgClearPhoneNum' and method 'onClick'");
        target.imgClearPhoneNum = Utils.b(view, R.id.img_clear_phone, "field 'imgClearPhoneNum'", ImageView.class);
        viewImgClearPhone = view;
        view.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_next_step, "field 'textNextStep' and method 'onClick'");
        target.textNextStep = Utils.b(view, R.id.text_next_step, "field 'textNextStep'", TextView.class);
        viewTextNextStep = view;
        view.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTitlebarLayoutParent = Utils.a(source, R.id.titlebar_layout_parent, "field 'mTitlebarLayoutParent'", LinearLayout.class);
    }
}
