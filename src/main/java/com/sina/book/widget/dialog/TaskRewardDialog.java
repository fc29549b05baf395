/*
 * Shows the rewards a task gave as one line made of a voucher amount and a point amount, with a
 * close button and a link to the task page. An amount is left out when it is empty or the exact
 * text "0".
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.ui.activity.bookstore.TaskActivity;

/**
 * 赠送代金券Dailog
 *
 */
public class TaskRewardDialog extends Dialog   {
    private Context context;
    private String vouchersPrice;
    private String taskIntegral;
    private View dialogView;
    ImageView closeButton;
    TextView contentText;
    RelativeLayout moreLayout;
    public TaskRewardDialog(Context context , String vouchersPrice , String taskIntegral){
        super(context, R.style.dialogToTask);
        this.context = context;
        this.vouchersPrice = vouchersPrice;
        this.taskIntegral = taskIntegral;
        initViews();
    }


    private void initViews() {
        setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(context);
        dialogView = inflater.inflate(R.layout.dailog_task_get, null);
        setContentView(dialogView);
        closeButton = (ImageView) dialogView.findViewById(R.id.iv_cancel);
        contentText = (TextView) dialogView.findViewById(R.id.tv_task_content );
        moreLayout = (RelativeLayout) dialogView.findViewById(R.id.layout_task_more);

        String vouchers;
        String integral;
        // The amounts are compared as text, so "0.0" would still be shown. Example: "5" and "0"
        // give "5代金券 ", "5" and "10" give "5代金券 10积分", and two empty values give an empty line.
        if (TextUtils.isEmpty(vouchersPrice) || TextUtils.equals("0", vouchersPrice)) {
            vouchers = "";
        } else {
            vouchers = vouchersPrice + "代金券 ";
        }

        if (TextUtils.isEmpty(taskIntegral) || TextUtils.equals("0", taskIntegral)) {
            integral = "";
        } else {
            integral = taskIntegral + "积分";
        }
        contentText.setText(vouchers + integral);

        // Uses cancel rather than dismiss, so any cancel listener set by the caller also runs.
        closeButton.setOnClickListener(v -> cancel());

        // Opens the task page first, then cancels this dialog.
        moreLayout.setOnClickListener(v -> {
            TaskActivity.start(context);
            cancel();
        });
    }

}
