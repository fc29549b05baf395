/*
 * Attaches UserinfoChangeActivity's eight view fields to the inflated layout and routes clicks on
 * the back icon, save text and avatar row to its onClick. A single debouncing listener is shared
 * by the three clickable views, and each of those views is also kept in a private field. unbind
 * must follow the constructor exactly once. It nulls the target's fields, removes the three
 * listeners through the kept references and clears target, so a second call throws.
 */
package com.sina.book.ui.activity.user.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;

public class UserinfoChangeActivity_ViewBinding<T extends UserinfoChangeActivity> implements Unbinder {
    protected T target;
    private View titlebarIvLeftView;
    private View titlebarTvRightView;
    private View layoutAvatarView;

    public UserinfoChangeActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // One listener instance serves all three clickable views; the activity's onClick tells
        // them apart by view id.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        View view;
        // A missing id throws with the quoted field and method description, naming what the layout
        // failed to provide.
        view = Utils.findRequiredView(source, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft' and method 'onClick'");
        target.mTitlebarIvLeft = Utils.castView(view, R.id.titlebar_iv_left, "field 'mTitlebarIvLeft'", ImageView.class);
        // Kept privately so unbind can still reach the view after the target's field has been
        // nulled.
        titlebarIvLeftView = view;
        view.setOnClickListener(listener);
        target.mTitlebarTvCenter = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitlebarTvCenter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.titlebar_tv_right, "field 'mTitlebarTvRight' and method 'onClick'");
        target.mTitlebarTvRight = Utils.castView(view, R.id.titlebar_tv_right, "field 'mTitlebarTvRight'", TextView.class);
        titlebarTvRightView = view;
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.layout_avatar, "field 'mLayoutAvatar' and method 'onClick'");
        // mLayoutAvatar is declared as a plain View, so no cast is needed.
        target.mLayoutAvatar = view;
        layoutAvatarView = view;
        view.setOnClickListener(listener);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mEdtNickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'mEdtNickname'", EditText.class);
        target.mRbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'mRbMale'", RadioButton.class);
        target.mRbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'mRbFemale'", RadioButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind: target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitlebarIvLeft = null;
        target.mTitlebarTvCenter = null;
        target.mTitlebarTvRight = null;
        target.mLayoutAvatar = null;
        target.mIvAvatar = null;
        target.mEdtNickname = null;
        target.mRbMale = null;
        target.mRbFemale = null;
        // Listeners are removed through the private references, because the target's fields were
        // nulled just above.
        titlebarIvLeftView.setOnClickListener(null);
        titlebarIvLeftView = null;
        titlebarTvRightView.setOnClickListener(null);
        titlebarTvRightView = null;
        layoutAvatarView.setOnClickListener(null);
        layoutAvatarView = null;
        this.target = null;
    }
}
