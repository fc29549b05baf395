/*
 * Shows a top-up-and-buy prompt with one text line and one button, set up through chainable
 * setters that each return the dialog. A tap on the button passes the dialog itself to the
 * ButtonListener, so the caller decides whether to close it.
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

/**
 * 充值并购买Dialog
 */
public class PayWithBuyDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private TextView spareTextView;
    private Button payWithBuyButton;
    private ButtonListener buttonListener;

    public PayWithBuyDialog(Context context) {
        // Defaults to the R.style.dialog theme; the second constructor lets the caller choose the
        // theme.
        super(context,R.style.dialog);
        init(context);
    }

    public PayWithBuyDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Unlike NewUserDialog, tapping outside cancels, which fires any listener set through
        // setCancalListener.
        setCanceledOnTouchOutside(true);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_topupwithbuy, null);
        setContentView(rootView);
        spareTextView = (TextView) rootView.findViewById(R.id.textview_dialog_spare);
        payWithBuyButton = (Button) rootView.findViewById(R.id.button_dialog_topupwithbuy);
        payWithBuyButton.setOnClickListener(this);
    }

    protected PayWithBuyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override public void onClick(View v) {
        // Only the button has this listener, so no id check is made. setButtonListener must be
        // called before the first click, because buttonListener is used without a null check.
        buttonListener.buttonOkClick(this);
    }


    /**
     * 设置spareTextView显示的文字
     *
     * @param textTemp 要显示的文字
     */
    public PayWithBuyDialog setSpareText(String textTemp) {
        spareTextView.setText(textTemp);
        return this;
    }

    public PayWithBuyDialog setButtonListener(ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
        return this;
    }

    public PayWithBuyDialog setCancalListener(final DialogInterface.OnCancelListener listener) {
        setOnCancelListener(listener);
        return this;
    }


}
