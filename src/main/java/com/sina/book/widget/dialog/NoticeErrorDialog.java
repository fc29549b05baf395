/*
 * Lets the user report a problem by ticking one or more of five fixed reasons and submitting them.
 * initViews connects every clickable view to this class's onClick and collects the five items into
 * noticeItems in layout order. Each toggle restyles the submit button through updateSubmitButton,
 * and hasSelection decides both that styling and whether a submit is allowed. On submit,
 * getSelectedReasons joins the tags of the ticked items and sends them, with userId and
 * feedbackSource, to the user notice model. The other-problem link opens the general feedback
 * screen instead.
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.ui.view.NoticeItemView;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.widget.feedback.FeedbackHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NoticeErrorDialog extends Dialog implements View.OnClickListener {
    private LinearLayout topLayout;
    private ImageView closeImage;
    private NoticeItemView noticeItem1, noticeItem2, noticeItem3, noticeItem4, noticeItem5;
    private Button submitButton;
    private TextView otherErrorView;
    /**
     * Holds the same five items as the fields above, in layout order; getSelectedReasons walks
     * this list, so its order sets the order of the reasons sent.
     */
    private List<NoticeItemView> noticeItems = new ArrayList<>();
    private Context context;
    private String userId;
    private String feedbackSource;

    public NoticeErrorDialog(Context context, String userId, String feedbackSource) {
        super(context, R.style.dialog);
        this.context = context;
        this.userId = userId;
        this.feedbackSource = feedbackSource;
        initViews();
    }

    private void initViews() {
        // 点击外部隐藏弹窗
        setCanceledOnTouchOutside(true);

        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_notice_error, null);
        setContentView(rootView);

        topLayout = rootView.findViewById(R.id.layout_share_app_top);
        topLayout.setOnClickListener(this);
        closeImage = rootView.findViewById(R.id.image_cancel);
        closeImage.setOnClickListener(this);
        noticeItem1 = rootView.findViewById(R.id.item_notice_error1);
        noticeItem1.setOnClickListener(this);
        noticeItems.add(noticeItem1);
        noticeItem2 = rootView.findViewById(R.id.item_notice_error2);
        noticeItem2.setOnClickListener(this);
        noticeItems.add(noticeItem2);
        noticeItem3 = rootView.findViewById(R.id.item_notice_error3);
        noticeItem3.setOnClickListener(this);
        noticeItems.add(noticeItem3);
        noticeItem4 = rootView.findViewById(R.id.item_notice_error4);
        noticeItem4.setOnClickListener(this);
        noticeItems.add(noticeItem4);
        noticeItem5 = rootView.findViewById(R.id.item_notice_error5);
        noticeItem5.setOnClickListener(this);
        noticeItems.add(noticeItem5);
        submitButton = rootView.findViewById(R.id.bt_notice);
        submitButton.setOnClickListener(this);
        otherErrorView = rootView.findViewById(R.id.tv_other_error);
        otherErrorView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_cancel:
                cancel();
                break;
            // Tapping the top area closes the dialog the same way the close icon does.
            case R.id.layout_share_app_top:
                cancel();
                break;
            case R.id.item_notice_error1:
                noticeItem1.toggle();
                updateSubmitButton();
                break;
            case R.id.item_notice_error2:
                noticeItem2.toggle();
                updateSubmitButton();
                break;
            case R.id.item_notice_error3:
                noticeItem3.toggle();
                updateSubmitButton();
                break;
            case R.id.item_notice_error4:
                noticeItem4.toggle();
                updateSubmitButton();
                break;
            case R.id.item_notice_error5:
                noticeItem5.toggle();
                updateSubmitButton();
                break;
            case R.id.bt_notice:
                if (hasSelection()) {
                    // The dialog is cancelled before the request is sent, so the success toast
                    // appears after it has closed; only the success callback is handled here.
                    cancel();
                    ModelFactory.getUserNotice().userNoticeData(userId, feedbackSource, getSelectedReasons(), "", new CommonCallback<Common>() {
                        @Override
                        public void success(Call<Common> call, Response<Common> response) {
                            ToastUtil.show("提交成功，小编会尽快为您解决问题哦！", Toast.LENGTH_SHORT);
                        }
                    });
                } else {
                    ToastUtil.show("您至少要选择一项，才能提交", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_other_error:
                // Opens the feedback screen first, then closes this dialog.
                FeedbackHelper.openFeedback();
                cancel();
                break;
        }
    }

    /**
     * Builds a comma-separated list from the tags of the ticked items, with no leading comma: if
     * items 1 and 3 are ticked with tags A and C, the result is A,C. Submit reaches this method
     * only when hasSelection is true, so the result is not empty there.
     */
    private StringBuilder getSelectedReasons() {
        StringBuilder content = new StringBuilder();
        for (NoticeItemView noticeItemView : noticeItems) {
            if (noticeItemView.getClecked()) {
                if (content.length() == 0) {
                    content.append(noticeItemView.getTag());
                } else {
                    content.append(",").append(noticeItemView.getTag());
                }
            }
        }
        return content;
    }

    /**
     * Gives a blue background with white text when anything is ticked, and grey with grey text
     * otherwise. The button stays clickable either way; a tap with nothing ticked only shows a
     * toast.
     */
    private void updateSubmitButton() {
        if (hasSelection()) {
            submitButton.setBackgroundResource(R.drawable.shape_color_28b9ff_2);
            submitButton.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else {
            submitButton.setBackgroundResource(R.drawable.shape_color_b2b2b2_2);
            submitButton.setTextColor(Color.parseColor("#FF999999"));
        }
    }

    /**
     * Checks the five fields directly rather than walking noticeItems; both hold the same views.
     */
    private boolean hasSelection() {
        return noticeItem1.getClecked() || noticeItem2.getClecked() || noticeItem3.getClecked()
                || noticeItem4.getClecked() || noticeItem5.getClecked();
    }
}
