/*
 * Shows a non-cancelable dialog asking the user to rate the app. "Yes" opens the app's store page
 * through a chooser, turns off the need_show_comment_app flag and saves today's date; "no" only
 * saves the date.
 */
package com.sina.book.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.sina.book.R;
import com.sina.book.util.StorageUtil;

import java.util.Calendar;

public class CommentDialog extends Dialog implements View.OnClickListener {

	private Context mContext;

	public CommentDialog(Context context) {
		super(context, R.style.CommentDialog);
		this.mContext = context;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vw_comment_dialog);
		View yes = findViewById(R.id.comment_yes);
		View no = findViewById(R.id.comment_no);
		yes.setOnClickListener(this);
		no.setOnClickListener(this);
		// The dialog can only be closed with one of the two buttons.
		setCancelable(false);

	}

	@Override
	public void show() {
		getWindow().setWindowAnimations(R.style.PopWindowAnimation);
		super.show();
	}

	public void onClick(View v) {
		// The dialog closes first on every click, including on ids not handled below.
		dismiss();
		switch (v.getId()) {
		case R.id.comment_yes:
			String packetName = mContext.getPackageName();
			// The market URI is built from this app's own package name.
			Uri uri = Uri.parse("market://details?id=" + packetName);
			Intent callIntent = new Intent(Intent.ACTION_VIEW, uri);
			mContext.startActivity(Intent.createChooser(callIntent, "完成动作的方式"));
			StorageUtil.saveBoolean("need_show_comment_app", false);
			saveCurrentDate();
			break;
		case R.id.comment_no:
			saveCurrentDate();
			break;
		}
	}

	private void saveCurrentDate() {
		// The saved value is the start of the current day in the local time zone, with hour,
		// minutes, seconds and milliseconds set to zero.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		StorageUtil.saveLong("show_comment_app_date", cal.getTimeInMillis());
	}
}
