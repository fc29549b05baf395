/*
 * Shows a short message in a dialog that closes itself two seconds after each showMessage call.
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.sina.book.R;

public class TimedMessageDialog extends Dialog {
	private Context context;
	private TextView msgText;
	/**
	 * Built on the thread that constructs the dialog, so that thread needs a Looper, and the
	 * delayed dismiss runs on it.
	 */
	private final Handler handler = new Handler();

	

	public TimedMessageDialog(Context context) {
		super(context, R.style.ProgressDialog);
		initViews(context);
	}

	private void initViews(Context context) {
		this.context = context;
		setContentView(R.layout.center_dialog);
		// The content view is set on the line above, so the message view already exists when it is
		// looked up here.
		msgText = (TextView) findViewById(R.id.progress_msg);
	}

	public void showMessage(String msg) {
		msgText.setText(msg);
		if (handler != null) {
			// Closes the dialog 2000 ms after the call. Each call replaces any dismiss still
			// pending from an earlier call.
			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(
					new Runnable() {
						@Override
						public void run() {
							TimedMessageDialog.this.dismiss();
						}
					}, 2*1000);
		}

		// The dialog is shown after the timer is scheduled, and the two-second countdown starts
		// from this call.
		show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}
