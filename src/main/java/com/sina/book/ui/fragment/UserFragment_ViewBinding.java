/*
 * Connects UserFragment's @BindView fields to views in an inflated layout. The constructor looks
 * up each id in the source view, casts it to the field's type and stores it on the target. unbind
 * later sets those same fields back to null and clears the target. The fields are valid only
 * between the two calls, and unbind may run only once.
 */
package com.sina.book.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.sina.book.ui.view.CommonLabel;

public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
	/**
	 * The fragment whose fields are filled; it is set back to null in unbind, and that null marks
	 * the bindings as cleared.
	 */
	protected T target;

	/**
	 * The source view must contain every id listed below; a missing id or a view of the wrong
	 * class makes the lookup fail instead of leaving a field null.
	 */
	public UserFragment_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup passes a description naming the target field, which ButterKnife puts in the
		// error message when the view is absent or of the wrong type.
		target.mIvUserSet = Utils.findRequiredViewAsType(source, R.id.iv_user_set, "field 'mIvUserSet'", ImageView.class);
		target.ivFaviconUser = Utils.findRequiredViewAsType(source, R.id.iv_favicon_user, "field 'ivFaviconUser'", CircleImageView.class);
		target.tvNameUser = Utils.findRequiredViewAsType(source, R.id.tv_name_user, "field 'tvNameUser'", TextView.class);
		target.labelAccount = Utils.findRequiredViewAsType(source, R.id.label_account, "field 'labelAccount'", CommonLabel.class);
		target.btLoginUser = Utils.findRequiredViewAsType(source, R.id.layout_user_info, "field 'btLoginUser'", RelativeLayout.class);
		target.ivSignRed = Utils.findRequiredViewAsType(source, R.id.iv_sign_red, "field 'ivSignRed'", ImageView.class);
		target.layoutButtonSign = Utils.findRequiredViewAsType(source, R.id.layout_sign, "field 'layoutButtonSign'", RelativeLayout.class);
		target.mTvSignDay = Utils.findRequiredViewAsType(source, R.id.tv_sign_day, "field 'mTvSignDay'", TextView.class);
		target.ivTaskRed = Utils.findRequiredViewAsType(source, R.id.iv_task_red, "field 'ivTaskRed'", ImageView.class);
		target.layoutButtonTask = Utils.findRequiredViewAsType(source, R.id.layout_task, "field 'layoutButtonTask'", RelativeLayout.class);
		target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
		target.tvUserVip = Utils.findRequiredViewAsType(source, R.id.tv_user_vip, "field 'tvUserVip'", TextView.class);
		target.layoutUserLevel = Utils.findRequiredViewAsType(source, R.id.layout_user_level, "field 'layoutUserLevel'", RelativeLayout.class);
		target.layoutUserVip = Utils.findRequiredViewAsType(source, R.id.layout_user_vip, "field 'layoutUserVip'", RelativeLayout.class);
		target.mLayoutAccountUb = Utils.findRequiredViewAsType(source, R.id.layout_account_ub, "field 'mLayoutAccountUb'", LinearLayout.class);
		target.mTvUb = Utils.findRequiredViewAsType(source, R.id.tv_ub, "field 'mTvUb'", TextView.class);
		target.mTvVouchers = Utils.findRequiredViewAsType(source, R.id.tv_vouchers, "field 'mTvVouchers'", TextView.class);
		target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
		target.labelShare = Utils.findRequiredViewAsType(source, R.id.label_share, "field 'labelShare'", CommonLabel.class);
		target.labelHistory = Utils.findRequiredViewAsType(source, R.id.label_history, "field 'labelHistory'", CommonLabel.class);
		target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", RelativeLayout.class);
		target.mLayoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'mLayoutToolbar'", RelativeLayout.class);
		target.mIvUserNight = Utils.findRequiredViewAsType(source, R.id.iv_user_night, "field 'mIvUserNight'", ImageView.class);
		target.mTvTouristsHint = Utils.findRequiredViewAsType(source, R.id.tv_tourists_hint, "field 'mTvTouristsHint'", TextView.class);
		target.mIvGologinRight = Utils.findRequiredViewAsType(source, R.id.iv_gologin_right, "field 'mIvGologinRight'", ImageView.class);
		target.mLabelFriend = Utils.findRequiredViewAsType(source, R.id.label_friend, "field 'mLabelFriend'", CommonLabel.class);
		target.mLabelUserComment = Utils.findRequiredViewAsType(source, R.id.label_user_comment, "field 'mLabelUserComment'", CommonLabel.class);
		target.mLabelIntegral = Utils.findRequiredViewAsType(source, R.id.label_integral, "field 'mLabelIntegral'", CommonLabel.class);
		target.mLabelMonth = Utils.findRequiredViewAsType(source, R.id.label_month, "field 'mLabelMonth'", CommonLabel.class);
		target.tvVipWelfar = Utils.findRequiredViewAsType(source, R.id.tv_vip_welfar, "field 'tvVipWelfar'", TextView.class);
		target.mLabelWelfare = Utils.findRequiredViewAsType(source, R.id.label_welfare, "field 'mLabelWelfare'", CommonLabel.class);
		target.mLabelFans = Utils.findRequiredViewAsType(source, R.id.label_fans, "field 'mLabelFans'", CommonLabel.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind finds the target already cleared and throws, so callers must call it at
		// most once per binding.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Setting these fields to null drops the fragment's references to the old view tree, so
		// code that runs after this point sees null fields.
		target.mIvUserSet = null;
		target.ivFaviconUser = null;
		target.tvNameUser = null;
		target.labelAccount = null;
		target.btLoginUser = null;
		target.ivSignRed = null;
		target.layoutButtonSign = null;
		target.mTvSignDay = null;
		target.ivTaskRed = null;
		target.layoutButtonTask = null;
		target.tvUserLevel = null;
		target.tvUserVip = null;
		target.layoutUserLevel = null;
		target.layoutUserVip = null;
		target.mLayoutAccountUb = null;
		target.mTvUb = null;
		target.mTvVouchers = null;
		target.mTvIntegral = null;
		target.labelShare = null;
		target.labelHistory = null;
		target.mLayoutParent = null;
		target.mLayoutToolbar = null;
		target.mIvUserNight = null;
		target.mTvTouristsHint = null;
		target.mIvGologinRight = null;
		target.mLabelFriend = null;
		target.mLabelUserComment = null;
		target.mLabelIntegral = null;
		target.mLabelMonth = null;
		target.tvVipWelfar = null;
		target.mLabelWelfare = null;
		target.mLabelFans = null;

		// Clearing the target last lets the check above catch any repeat call.
		this.target = null;
	}
}
