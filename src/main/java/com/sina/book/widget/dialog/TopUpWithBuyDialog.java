/*
 * Prompts the user to top up before a purchase. It shows a balance text set through setSpareText,
 * and its one button hands the dialog to a DialogActionListener. The setters return this so they
 * can be chained after construction, and the cancel listener covers back presses and outside taps.
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sina.book.R;

public class TopUpWithBuyDialog extends Dialog implements View.OnClickListener {

    private View contentView;
    private TextView spareView;
    private Button topupButton;

    /**
     * Must be set before the button is tapped, because onClick calls it without a null check.
     */
    private DialogActionListener confirmListener;

    public TopUpWithBuyDialog(Context context) {
        super(context, R.style.dialog);
        initViews(context);
    }

    private void initViews(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_topupwithbuy, null);
        setContentView(contentView);

        spareView = (TextView) contentView.findViewById(R.id.textview_dialog_spare);
        topupButton = (Button) contentView.findViewById(R.id.button_dialog_topupwithbuy);
        topupButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the top-up button registers this listener, so every click here comes from it. The
        // dialog is passed along so the listener can dismiss it.
        confirmListener.onAction(this);
    }

    /**
     * The views exist once the constructor has run, so this can be chained right after creating
     * the dialog.
     */
    public TopUpWithBuyDialog setSpareText(String text) {
        spareView.setText(text);
        return this;
    }

    public TopUpWithBuyDialog setConfirmListener(DialogActionListener listener) {
        confirmListener = listener;
        return this;
    }

    /**
     * Fires on back press or outside tap, which is enabled above, but not on a plain dismiss.
     */
    public TopUpWithBuyDialog bindCancelListener(DialogInterface.OnCancelListener listener) {
        setOnCancelListener(listener);
        return this;
    }
}
