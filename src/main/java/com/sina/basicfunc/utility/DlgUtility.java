/*
 * Builds and shows AlertDialogs in one call. A plain message dialog and a dialog with a scrollable
 * message and a CheckBox share one button rule: no labels gives one system OK button, and one to
 * three labels give positive, negative and neutral buttons in that order. With more than three
 * labels the dialog has no buttons. In the checkbox dialog, every button click and any cancel
 * reports the checkbox state at that moment to a single listener.
 */
package com.sina.basicfunc.utility;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class DlgUtility {
	
	/**
	 * 显示一个信息对话框<br />
	 * 
	 * @param c
	 * @param title
	 * @param msg
	 */
	public static void showMsgDlg(Context c, String title, String msg) {
		// A null listener means the button only closes the dialog.
		showMsgDlg(c, title, msg, null);
	}
	
	/**
	 * 显示一个信息对话框<br />
	 * 
	 * @param c
	 * @param title
	 * @param msg
	 * @param onPositive 确定按钮的操作
	 */
	public static void showMsgDlg(Context c, String title, String msg, OnClickListener onPositive) {
		// Passes one label, so only a positive button is shown.
		showMsgDlg(c, title, msg, onPositive, "确定");
	}
	
	/**
	 * 显示一个信息对话框<br />
	 * 
	 * @param c
	 * @param title
	 * @param msg
	 * @param onClick 按钮的操作
	 * @param btnStrs 按钮的文字 0个字串显示默认的确定；1个字串为确定；2个字串为确定、取消；3个字串再加中间按钮。
	 */
	public static void showMsgDlg(Context c, String title, String msg, OnClickListener onClick, String... btnStrs) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setTitle(title);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(msg);
		builder.setCancelable(true);
		switch (btnStrs.length) {
		case 0:
			builder.setPositiveButton(android.R.string.ok, onClick);
			break;
		// The cases fall through on purpose: three labels set neutral, then negative, then
		// positive from btnStrs[2], [1], [0].
		case 3:
			builder.setNeutralButton(btnStrs[2], onClick);
		case 2:
			builder.setNegativeButton(btnStrs[1], onClick);
		case 1:
			builder.setPositiveButton(btnStrs[0], onClick);
			break;
		// More than three labels adds no buttons, so the dialog can only be closed by cancelling.
		default:
			break;
		}
		builder.show();
	}
	
	public static interface CheckBoxMessageListener {
		public abstract void onClicked(DialogInterface dialog, int which, boolean isCheckBoxChecked);
		public abstract void onCancel(DialogInterface dialog, boolean isCheckBoxChecked);
	}
	
	/**
	 * 带checkbox的对话框。可以判断用户是点了哪个按钮，checkbox的选中状态是否改变了<br />
	 * @param context
	 * @param title 
	 * @param msg 信息提示内容
	 * @param checkBoxText checkBox 的文字
	 * @param checkBoxIsOn checkBox 初始选中状态
	 * @param cancelable 是否可以用返回键来关闭本对话框  true：可以；false： 不可以
	 * @param listener 判断用户操作的监听器
	 * @param buttonStrs 对话框上按钮的文字 0个字串显示默认的确定；1个字串为确定；2个字串为确定、取消；3个字串再加中间按钮。
	 */
	public static void showCheckBoxMessageDialog(Context context, String title, String msg, 
			String checkBoxText, boolean checkBoxIsOn, boolean cancelable,
			final CheckBoxMessageListener listener, String... buttonStrs) {
		
		// Views are built in code: a ScrollView wraps a vertical LinearLayout holding the message
		// and the checkbox, so long text can scroll.
		ScrollView sv = new ScrollView(context);              
		FrameLayout.LayoutParams fllp = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		sv.setLayoutParams(fllp);  
		
		LinearLayout ll = new LinearLayout(context);          
		FrameLayout.LayoutParams fllp1 = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT); 
		ll.setLayoutParams(fllp1);          
		ll.setOrientation(LinearLayout.VERTICAL);       
		// Padding is given in dp and converted to pixels, e.g. 14 dp becomes 21 px at density 1.5.
		ll.setPadding(EnvUtil.px(context, 14), EnvUtil.px(context,2),               
				EnvUtil.px(context, 10), EnvUtil.px(context, 2)); 
		sv.addView(ll);    
		
		TextView tv = new TextView(context);
		LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(lllp);
		tv.setTextSize(16);
		tv.setPadding(EnvUtil.px(context, 5), EnvUtil.px(context, 5), EnvUtil.px(context, 5), EnvUtil.px(context, 5));
		tv.setText(msg);
		ll.addView(tv);
			
		// final so both dialog callbacks can read its state when they run.
		final CheckBox cb = new CheckBox(context);
		LinearLayout.LayoutParams lllp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cb.setLayoutParams(lllp1);
		cb.setTextSize(14);
		cb.setText(checkBoxText);
		cb.setChecked(checkBoxIsOn);
		ll.addView(cb);
		
		// One listener serves every button; which (BUTTON_POSITIVE, BUTTON_NEGATIVE or
		// BUTTON_NEUTRAL) tells them apart.
		OnClickListener onClickListener = new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onClicked(dialog, which, cb.isChecked());	
				}
			}
		};
		
		Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(sv);                         
	
		// With false, the back key cannot close the dialog, so the user has to press a button.
		builder.setCancelable(cancelable);
		switch (buttonStrs.length) {
		case 0:
			builder.setPositiveButton(android.R.string.ok, onClickListener);
			break;
		case 3:
			builder.setNeutralButton(buttonStrs[2], onClickListener);
		case 2:
			builder.setNegativeButton(buttonStrs[1], onClickListener);
		case 1:
			builder.setPositiveButton(buttonStrs[0], onClickListener);
			break;
		default:
			break;
		}
		
		// Runs only on cancel, not when a button is clicked, so the two listener methods never
		// both fire for one close.
		builder.setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				if (listener != null) {
					listener.onCancel(dialog, cb.isChecked());	
				}
			}
		});
	
		builder.show();
	}
	
}
