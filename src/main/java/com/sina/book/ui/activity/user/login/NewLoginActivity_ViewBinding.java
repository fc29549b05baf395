/*
 * Connects the login screen's layout to its activity. The constructor looks up nineteen views by
 * resource ID inside the source view and stores each one in a field of the target activity. For
 * six of those views it also installs a click listener that forwards to the activity's single
 * onClick method. unbind reverses all of this: it nulls every field on the target, removes the six
 * listeners and drops the target, so it must be called at most once and only after the constructor
 * has run.
 */
package com.sina.book.ui.activity.user.login;

import android.support.v7.widget.RecyclerView;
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
import com.sina.book.ui.view.PhoneNumEditText;

public class NewLoginActivity_ViewBinding<T extends NewLoginActivity> implements Unbinder {
    /**
     * Holds the bound activity from construction until unbind, which sets it back to null; that
     * null is how a second unbind call is detected.
     */
    protected T target;
    /**
     * This field and the five below it keep only the views that received a click listener, so
     * unbind can still detach those listeners after it has cleared the activity's own fields.
     */
    private View titlebarIvLeftView;
    private View layoutPhoneView;
    private View imgClearPhoneView;
    private View textNextStepView;
    private View btLoginMaintypeView;
    private View tvLoginOtherView;

    public NewLoginActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws an IllegalStateException if the ID is not in the source
        // hierarchy, and the quoted text names both the field and the method so that error says
        // which binding failed.
        view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'titlebarIvLeft' and method 'onClick'");
        // castView checks the found view against the declared class and throws if it is another
        // type, so a type change in the layout fails here at bind time rather than as a later
        // ClassCastException.
        target.titlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'titlebarIvLeft'", ImageView.class);
        titlebarIvLeftView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run its
        // pending re-enable, so a quick double tap reaches doClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners forward to the same target.onClick, which has to branch on
                // v.getId() to tell the views apart.
                target.onClick(v);
            }
        });
        // findRequiredViewAsType combines the lookup and the type check for views that get no
        // click handler.
        target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
        target.titlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'titlebarTvCenter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone' and method 'onClick'");
        target.layoutPhone = Utils.castView(view, R.id.layout_phone, "field 'layoutPhone'", LinearLayout.class);
        layoutPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.textPrePhoneCode = Utils.findRequiredViewAsType(source, R.id.text_pre_phone_code, "field 'textPrePhoneCode'", TextView.class);
        target.edtPhoneNum = Utils.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'edtPhoneNum'", PhoneNumEditText.class);
        // The view with ID img_clear_phone is stored in the activity's imgClearPhoneNum field and
        // kept here in imgClearPhoneView for unbind.
        view = Utils.findRequiredView(source, R.id.img_clear_phone, "field 'imgClearPhoneNum' and method 'onClick'");
        target.imgClearPhoneNum = Utils.castView(view, R.id.img_clear_phone, "field 'imgClearPhoneNum'", ImageView.class);
        imgClearPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_next_step, "field 'textNextStep' and method 'onClick'");
        target.textNextStep = Utils.castView(view, R.id.text_next_step, "field 'textNextStep'", TextView.class);
        textNextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.recyclerOtherLoginType = Utils.findRequiredViewAsType(source, R.id.list_other_login_type, "field 'recyclerOtherLoginType'", RecyclerView.class);
        target.mIvLoginMaintype = Utils.findRequiredViewAsType(source, R.id.iv_login_maintype, "field 'mIvLoginMaintype'", ImageView.class);
        target.mTvLoginMaintype = Utils.findRequiredViewAsType(source, R.id.tv_login_maintype, "field 'mTvLoginMaintype'", TextView.class);
        target.mLayoutLoginMain = Utils.findRequiredViewAsType(source, R.id.layout_login_main, "field 'mLayoutLoginMain'", LinearLayout.class);
        target.mLayoutLoginOld = Utils.findRequiredViewAsType(source, R.id.layout_login_old, "field 'mLayoutLoginOld'", LinearLayout.class);
        target.mLayoutLogin = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'mLayoutLogin'", RelativeLayout.class);
        target.mTitlebarLayoutParent = Utils.findRequiredViewAsType(source, R.id.titlebar_layout_parent, "field 'mTitlebarLayoutParent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_login_maintype, "field 'mBtLoginMaintype' and method 'onClick'");
        target.mBtLoginMaintype = Utils.castView(view, R.id.bt_login_maintype, "field 'mBtLoginMaintype'", Button.class);
        btLoginMaintypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_other, "field 'mTvLoginOther' and method 'onClick'");
        target.mTvLoginOther = Utils.castView(view, R.id.tv_login_other, "field 'mTvLoginOther'", TextView.class);
        tvLoginOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTextInputType = Utils.findRequiredViewAsType(source, R.id.text_input_type, "field 'mTextInputType'", TextView.class);
        target.mLayoutOtherLogin = Utils.findRequiredViewAsType(source, R.id.layout_other_login, "field 'mLayoutOtherLogin'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of clearing the bindings
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.titlebarIvLeft = null;
        target.titlebarIvRight = null;
        target.titlebarTvCenter = null;
        target.layoutPhone = null;
        target.textPrePhoneCode = null;
        target.edtPhoneNum = null;
        target.imgClearPhoneNum = null;
        target.textNextStep = null;
        target.recyclerOtherLoginType = null;
        target.mIvLoginMaintype = null;
        target.mTvLoginMaintype = null;
        target.mLayoutLoginMain = null;
        target.mLayoutLoginOld = null;
        target.mLayoutLogin = null;
        target.mTitlebarLayoutParent = null;
        target.mBtLoginMaintype = null;
        target.mTvLoginOther = null;
        target.mTextInputType = null;
        target.mLayoutOtherLogin = null;
        // Listeners are detached through the saved view references, because the activity's fields
        // have just been set to null.
        titlebarIvLeftView.setOnClickListener(null);

        titlebarIvLeftView = null;
        layoutPhoneView.setOnClickListener(null);
        layoutPhoneView = null;
        imgClearPhoneView.setOnClickListener(null);
        imgClearPhoneView = null;
        textNextStepView.setOnClickListener(null);
        textNextStepView = null;
        btLoginMaintypeView.setOnClickListener(null);
        btLoginMaintypeView = null;
        tvLoginOtherView.setOnClickListener(null);
        tvLoginOtherView = null;
        // Clearing target last is what makes any later unbind call fail the check at the top.
        this.target = null;
    }
}
