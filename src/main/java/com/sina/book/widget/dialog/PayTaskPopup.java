/*
 * Wraps a full-screen PopupWindow that shows a payment amount; the confirm button and the close
 * image both dismiss it. The constructor builds the window and show places it. dismiss closes the
 * window and sets the field to null, so the window is built only once per instance.
 */
package com.sina.book.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sina.book.R;

public class PayTaskPopup {
    public PopupWindow popupWindow;

    public PayTaskPopup(Context context, ViewGroup menuRoot, String amount) {
        setupViews(context, menuRoot, amount);
    }

    private void setupViews(Context activity, ViewGroup menuRoot, String amount) {
        // The context is cast to Activity, so any other Context throws ClassCastException.
        // Inflating against menuRoot with attachToRoot false uses its layout params without adding
        // the view to it.
        LayoutInflater inflater = ((Activity) activity).getLayoutInflater();
        View viewPopup = inflater.inflate(R.layout.task_dialog_pay, menuRoot, false);
        popupWindow = new PopupWindow(viewPopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView amountText = (TextView) viewPopup.findViewById(R.id.tv_amount);
        amountText.setText(amount);

        Button button = (Button) viewPopup.findViewById(R.id.bt_con);
        button.setOnClickListener(v -> dismiss());

        // Close button
        ImageView close = (ImageView) viewPopup.findViewById(R.id.image_cancel);
        close.setOnClickListener(v -> dismiss());
    }

    public void show(View target, int gravity, int x, int y) {
        // Places the popup in the target view's window at the given gravity and x/y offsets.
        popupWindow.showAtLocation(target, gravity, x, y);
    }

    public void dismiss() {
        // Once the field is null, later calls do nothing.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
