/*
 * Shows a title and an explanation in a full-screen PopupWindow that closes when its R.id.layout
 * container is tapped. show places it by gravity and offsets relative to the target view's window.
 * dismiss closes the window and then sets the field to null.
 */
package com.sina.book.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sina.book.R;

public class TaskExplainPopup {
    public PopupWindow popupWindow;

    public TaskExplainPopup(Context context, ViewGroup menuRoot, String title, String explain) {
        setupViews(context, menuRoot, title, explain);
    }

    private void setupViews(Context activity, ViewGroup menuRoot, String title, String explain) {
        // The context is cast to Activity, so any other Context throws ClassCastException;
        // menuRoot supplies layout params only and does not receive the view.
        LayoutInflater inflater = ((Activity) activity).getLayoutInflater();
        View viewPopup = inflater.inflate(R.layout.test_task_dialog_explain, menuRoot, false);
        popupWindow = new PopupWindow(viewPopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView titleText = (TextView) viewPopup.findViewById(R.id.tv_title);
        titleText.setText(title);
        TextView explainText = (TextView) viewPopup.findViewById(R.id.tv_explain);
        explainText.setText(explain);
        ViewGroup layout = (ViewGroup) viewPopup.findViewById(R.id.layout);
        layout.setOnClickListener(v -> dismiss());
    }

    public void show(View target, int gravity, int x, int y) {
        popupWindow.showAtLocation(target, gravity, x, y);
    }

    public void dismiss() {
        // A second call finds the field null and returns without doing anything.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
