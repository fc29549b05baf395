/*
 * Shows a two-button message dialog built on BaseDialog. Every static show overload leads to the
 * seven-argument one, which first calls the static dismiss for the tracked dialog and then creates
 * and tracks a new one. init fills the title, the scrollable text and the optional button labels.
 * A button click closes the dialog and then calls the matching ClickListener method.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.utils.UpdateAppManager;
import com.sina.book.ui.widget.BaseDialog;

public class CommonDialog extends BaseDialog implements View.OnClickListener {

	private String mTitle;
	private String mText;
	private String mLeftBtnText;
	private String mRightBtnText;
	private ClickListener mListener;

	/**
	 * The single dialog opened through the static show methods; the instance dismiss() does not
	 * clear it.
	 */
	private static CommonDialog mDialog;

	/**
	 * With a null title, init falls back to the R.string.note text.
	 */
	public static void show(Context context, String text, ClickListener listener) {
		show(context, null, text, listener);
	}

	public static void show(Context context, int text, ClickListener listener) {
		show(context, context.getString(text), listener);
	}

	public static void show(Context context, int title, int text, ClickListener listener) {
		show(context, context.getString(title), context.getString(text), listener);
	}

	public static void show(Context context, String title, String text, ClickListener listener) {
		show(context, title, text, null, null, listener);
	}

	public static void show(Context context, String title, String text,
			String leftBtn, String rightButton, ClickListener listener) {
		show(context, title, text, leftBtn, rightButton, listener, null);
	}

	public static void show(Context context, String title, String text,
			String leftBtn, String rightButton, ClickListener listener,
			DialogInterface.OnDismissListener onDismissListener) {
		// Replaces any tracked dialog. A non-null onDismissListener is attached to the new dialog.
		dismiss(context);
		mDialog = new CommonDialog(context, title, text, leftBtn, rightButton, listener);
		if (onDismissListener != null) {
			mDialog.setOnDismissListener(onDismissListener);
		}
		mDialog.show();
	}

	public void dismiss() {
		super.dismiss();
	}

	public void cancel() {
		super.cancel();
	}

	public CommonDialog(Context context, String title, String text, ClickListener listener) {
		this(context, title, text, null, null, listener);
	}

	public CommonDialog(Context context, String title, String text,
			String leftBtn, String rightBtn, ClickListener listener) {
		super(context);
		mTitle = title;
		mText = text;
		mLeftBtnText = leftBtn;
		mRightBtnText = rightBtn;
		// A null listener is replaced by a listener that does nothing, so onClick never calls
		// through null.
		mListener = listener == null ? new DefaultListener() : listener;
	}

	public static void dismiss(Context context) {
		// While UpdateAppManager.isNewAppUpdateDialogShown is true, nothing is dismissed and the
		// reference is kept.
		if (mDialog != null && !UpdateAppManager.isNewAppUpdateDialogShown) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// An empty title counts as missing, the same as null.
		setTitle(TextUtils.isEmpty(mTitle) ? mContext.getString(R.string.note) : mTitle);
		// The content is inflated into BaseDialog's content container, which is attached as the
		// parent.
		View content = LayoutInflater.from(mContext).inflate(R.layout.vw_common_dialog, mContentLayout);
		if (content != null) {
			TextView text = (TextView) content.findViewById(R.id.dialog_text);
			TextView confirm = (TextView) content.findViewById(R.id.dialog_right_btn);
			TextView cancel = (TextView) content.findViewById(R.id.dialog_left_btn);

			text.setText(mText);
			// Long text scrolls inside the TextView instead of growing the dialog.
			text.setMovementMethod(ScrollingMovementMethod.getInstance());
			text.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			// The text's maximum height is the screen width minus 10 dp; for example 1080 px at
			// density 3 gives 1050 px.
			text.setMaxHeight(dm.widthPixels - (int) (10 * dm.density));

			if (!TextUtils.isEmpty(mLeftBtnText)) {
				cancel.setText(mLeftBtnText);
			}
			if (!TextUtils.isEmpty(mRightBtnText)) {
				confirm.setText(mRightBtnText);
			}

			confirm.setOnClickListener(this);
			cancel.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// The dialog is closed before the listener runs, so the listener receives an already
		// dismissed dialog.
		dismiss();
		int id = v.getId();
		switch (id) {
		case R.id.dialog_left_btn:
			mListener.onLeftClick(this);
			break;
		case R.id.dialog_right_btn:
			mListener.onRightClick(this);
			break;
		}
	}

	public static interface ClickListener {
		public void onLeftClick(DialogInterface dialog);

		public void onRightClick(DialogInterface dialog);
	}

	/**
	 * Used when no listener is given; both buttons then only close the dialog.
	 */
	public static class DefaultListener implements ClickListener {

		@Override
		public void onRightClick(DialogInterface dialog) {
		}

		@Override
		public void onLeftClick(DialogInterface dialog) {
		}
	}
}
