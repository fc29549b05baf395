/*
 * Shows a task explanation as a full-screen PopupWindow holding a title and body text, built in
 * the constructor and shown with showAtLocation. Tapping the root layout or calling dismiss closes
 * it. The context must be an Activity, because it is cast to get the layout inflater.
 */
package com.sina.book.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sina.book.R;

/**
 * 任务说明
 */
public class TaskExplainDialog {

    public PopupWindow settingPopupWindow;

    public TaskExplainDialog(Context context, ViewGroup layoutParent, String title,
                             String explain) {
        initView(context, layoutParent, title, explain);
    }

    private void initView(Context context, ViewGroup layoutParent, String title, String explain) {
        // The parent is passed only for layout params; attachToRoot is false, so the popup owns
        // the view.
        View settingView = ((Activity) context).getLayoutInflater().inflate(
                R.layout.test_task_dialog_explain, layoutParent, false);
        settingPopupWindow = new PopupWindow(settingView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TextView mtitle = (TextView) settingView.findViewById(R.id.tv_title);
        mtitle.setText(title);
        TextView mExplain = (TextView) settingView.findViewById(R.id.tv_explain);
        mExplain.setText(explain);
        ViewGroup layout = (ViewGroup) settingView.findViewById(R.id.layout);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskExplainDialog.this.dismiss();
            }
        });
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        settingPopupWindow.showAtLocation(parent, gravity, x, y);
    }


    public void dismiss() {
        if (settingPopupWindow != null) {
            settingPopupWindow.dismiss();
            // Clearing the field makes a second dismiss call do nothing.
            settingPopupWindow = null;
        }
    }
}
