/*
 * Shows an app-update prompt with a message, ok and cancel buttons, and a download progress bar
 * fed by EBProgressEvent events from EventBus. Each button first calls its DialogActionListener.
 * Cancel then always closes the dialog; ok closes it only after setCancelable(true).
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.engine.entity.eventbusbean.EBProgressEvent;
import com.sina.book.widget.update.view.NumberProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateAppDialog extends Dialog implements View.OnClickListener  {
	private Context context;
	private TextView msgText;
	private TextView cancelButton;
	private TextView okButton;
	private NumberProgressBar progressBar;
	private View dialogView;
	private DialogActionListener cancelListener;
	private DialogActionListener okListener;
	/**
	 * Mirrors the last value passed to setCancelable and stays false until that call.
	 */
	private boolean setCanCancel;

	public UpdateAppDialog(Context context) {
		super(context, R.style.dialog);
		initViews(context);
	}
	private void initViews(Context context){
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The only unregister is in the listener installed by setOnDismissListener, so callers
		// must set a dismiss listener to stop receiving events.
		EventBus.getDefault().register(this);

		LayoutInflater inflater = LayoutInflater.from(context);
		dialogView = inflater.inflate(R.layout.dialog_update_app, null);
		setContentView(dialogView);

		progressBar=(NumberProgressBar) dialogView.findViewById(R.id.npb);
		msgText = (TextView) dialogView
				.findViewById(R.id.textview_dialog_msg);
		okButton = (TextView) dialogView
				.findViewById(R.id.textview_dialog_ok);
		okButton.setOnClickListener(this);

		cancelButton = (TextView) dialogView
				.findViewById(R.id.textview_dialog_cancal);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void setCancelable(boolean cancelable) {
		super.setCancelable(cancelable);
		setCanCancel = cancelable;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.textview_dialog_cancal:
			// The listener is called without a null check, so setCancelListener must be called
			// before the button can be pressed; the same applies to setOkListener below.
			cancelListener.onAction(this);
			cancel();
			break;
		case R.id.textview_dialog_ok:
			okListener.onAction(this);
			// While the dialog is not cancelable, ok leaves it open.
			if(setCanCancel) {
				cancel();
			}
			break;
		}
	}

    /**
     * Runs on the main thread because it updates views. Once a forced update rounds to exactly
     * 100, meaning from 99.5 up to just under 100.5, the ok text changes to the
     * update_app_free_flow string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EBProgressEvent event) {
        float progress = event.getProgress();
        setProgress(progress);
		if (Math.round(progress) == 100 && event.isForce()) {
			setOkText(context.getString(R.string.update_app_free_flow));
		}
    }

    @Override
	public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
		// The caller's listener is wrapped so that unregistering runs first. Only the last
		// listener set is kept, and passing null still installs the unregistering wrapper.
		super.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				EventBus.getDefault().unregister(UpdateAppDialog.this);
				if (listener != null) {
					listener.onDismiss(dialog);
				}
			}
		});
	}

	public void setMessage(String message) {
		msgText.setText(message);
	}

	public void setOkText(String text) {
		okButton.setText(text);
	}

	public void setCancelText(String text) {
		cancelButton.setText(text);
	}

	public void setOkListener(DialogActionListener listener) {
		okListener = listener;
	}

	public void setCancelListener(DialogActionListener listener) {
		cancelListener = listener;
	}

	public int getProgressVisibility(){
		return progressBar.getVisibility();
	}

	public void setProgressVisibility(int visibility){
		progressBar.setVisibility(visibility);
	}

	public void setProgress(float bfb_value){
		// The value is rounded, so 42.6 is shown as 43; the maximum is set to 100 on every call.
		progressBar.setProgress(Math.round(bfb_value));
		progressBar.setMax(100);
	}

}
