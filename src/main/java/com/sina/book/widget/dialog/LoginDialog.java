/*
 * A title-less dialog with one button whose clicks go to a ButtonListener, which receives this
 * dialog. The setters return this so they can be chained after construction; the one-argument
 * constructor applies R.style.dialog.
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.sina.book.R;

public class LoginDialog extends Dialog implements
		View.OnClickListener {
	private View rootView;
	private Button button;
	/**
	 * Must be set before the button is clicked, because onClick calls it with no null check.
	 */
	private ButtonListener buttonListener;

	public LoginDialog(Context context) {
		super(context, R.style.dialog);
		init(context);
	}

	public LoginDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	protected LoginDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	private void init(Context context) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		rootView = LayoutInflater.from(context).inflate(R.layout.dialog_login,
				null);
		setContentView(rootView);
		button = (Button) rootView.findViewById(R.id.button_dialog_login);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog is not dismissed here; closing it is left to the listener, which is passed
		// this dialog.
		buttonListener.buttonOkClick(this);
	}


	public LoginDialog setButtonListener(ButtonListener listener) {
		buttonListener = listener;
		return this;
	}

	/**
	 * Wraps setOnCancelListener for chaining; touches outside the dialog also cancel it, since
	 * init enables that.
	 */
	public LoginDialog setCancelListener(OnCancelListener listener) {
		setOnCancelListener(listener);
		return this;
	}
}
