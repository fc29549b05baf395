/*
 * Base for dialogs whose content is one inflated layout. Every constructor calls init, which drops
 * the title bar, lets an outside touch close the dialog, and inflates the subclass's
 * getDialogLayoutId into the root view that getDialogView returns. Each show call runs
 * setViewClickListener after super.show, so subclasses attach their click handlers there.
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.sina.book.R;

public abstract class BaseDialog extends Dialog {

	/**
	 * 这是dialog的根布局
	 */
	private View dialogView = null;

	public BaseDialog(Context context) {
		super(context, R.style.dialog);
		init(context);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	public BaseDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	/**
	 * 装饰dialog
	 * 
	 * @param context
	 */
	private void init(Context context){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);

		LayoutInflater inflater = LayoutInflater.from(context);
		// getDialogLayoutId is called from the superclass constructor, so a subclass override runs
		// before that subclass's own field initializers have run.
		dialogView = inflater.inflate(getDialogLayoutId(), null);
		setContentView(dialogView);
	}

	@Override
	public void show() {
		super.show();
		setViewClickListener();
	}

	/**
	 * 获得dialog的根布局
	 * 
	 * @return 根布局
	 */
	public View getDialogView() {
		return this.dialogView;
	}

	/**
	 * 获得dialog布局文件的id
	 * 
	 * @return dialog布局文件Id
	 */
	public abstract int getDialogLayoutId();

	/**
     * 设置dialog view的点击事件
     */
    public abstract void setViewClickListener();

}
