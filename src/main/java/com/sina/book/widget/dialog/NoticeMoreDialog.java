/*
 * Lets the user pick one of four reasons and sends the chosen item's tag and text, along with the
 * target id and name, to the user-notice endpoint. initViews inflates the layout, makes this
 * dialog the click listener of every interactive view, and collects the four items in noticeItems.
 * onClick dispatches by view id. Tapping an item runs clearSelections, then toggle, then
 * updateSubmitButton, so the submit button's look follows hasSelection after each pick. A separate
 * text entry opens feedback instead of submitting.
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
import com.sina.book.ui.view.CustomToast;
import com.sina.book.ui.view.NoticeItemView;
import com.sina.book.widget.feedback.FeedbackHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NoticeMoreDialog extends Dialog implements View.OnClickListener {
    private LinearLayout topLayout;
    private ImageView cancelImage;
    private NoticeItemView noticeError1, noticeError2, noticeError3, noticeError4;
    private Button submitButton;
    private TextView otherErrorView;

    /**
     * Holds the same four items as the fields, in order, and is walked both to clear selections
     * and to find the checked item on submit.
     */
    private List<NoticeItemView> noticeItems = new ArrayList<>();

    private Context context;
    /**
     * targetId and targetName are passed unchanged with every submit.
     */
    private String targetId;
    private String targetName;

    public NoticeMoreDialog(Context context, String targetId, String targetName) {
        super(context, R.style.dialog);
        this.context = context;
        this.targetId = targetId;
        this.targetName = targetName;
        // Views are built inside the constructor, so they exist as soon as the dialog object does.
        initViews();
    }

    private void initViews() {
        setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_notice_more, null);
        setContentView(rootView);

        topLayout = (LinearLayout) rootView.findViewById(R.id.layout_share_app_top);
        // The top area works as a close zone: tapping it cancels the dialog.
        topLayout.setOnClickListener(this);

        cancelImage = (ImageView) rootView.findViewById(R.id.image_cancel);
        cancelImage.setOnClickListener(this);

        noticeError1 = (NoticeItemView) rootView.findViewById(R.id.item_notice_error1);
        noticeError1.setOnClickListener(this);
        noticeItems.add(noticeError1);

        noticeError2 = (NoticeItemView) rootView.findViewById(R.id.item_notice_error2);
        noticeError2.setOnClickListener(this);
        noticeItems.add(noticeError2);

        noticeError3 = (NoticeItemView) rootView.findViewById(R.id.item_notice_error3);
        noticeError3.setOnClickListener(this);
        noticeItems.add(noticeError3);

        noticeError4 = (NoticeItemView) rootView.findViewById(R.id.item_notice_error4);
        noticeError4.setOnClickListener(this);
        noticeItems.add(noticeError4);
        submitButton = (Button) rootView.findViewById(R.id.bt_notice);
        submitButton.setOnClickListener(this);

        otherErrorView = (TextView) rootView.findViewById(R.id.tv_other_error);
        otherErrorView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_notice:
                if (hasSelection()) {
                    // Only the first checked item is sent, because the break leaves the loop after
                    // it; the selection rule keeps at most one item checked anyway.
                    for (NoticeItemView itemView : noticeItems) {
                        if (itemView.getClecked()) {
                            // The tag's string form identifies the reason, and hint is the item's
                            // visible text.
                            String tag = itemView.getTag() + "";
                            String hint = itemView.getText();
                            //请求发通知接口
                            ModelFactory.getUserNotice().userNoticeData(targetId, targetName, tag + "", hint, new CommonCallback<Common>() {
                                @Override
                                public void success(Call<Common> call, Response<Common> response) {
                                    CustomToast.show("催更成功，小编收到，一路小跑！", Toast.LENGTH_SHORT);
                                }
                            });
                            // The dialog is cancelled as soon as the request is queued, without
                            // waiting for the response; the success toast can still appear
                            // afterwards. Only success is overridden, so a failure shows nothing
                            // from here.
                            cancel();
                            break;
                        }
                    }
                } else {
                    CustomToast.show("您至少要选择一项，才能提交", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.image_cancel:
                cancel();
                break;
            case R.id.item_notice_error1:
                // clearSelections unchecks every item, then toggle checks the tapped one. Tapping
                // the item that is already checked clears it and toggles it back, so it stays
                // checked, and once something is picked the selection cannot return to none.
                clearSelections();
                noticeError1.toggle();
                updateSubmitButton();
                break;
            case R.id.item_notice_error2:
                clearSelections();
                noticeError2.toggle();
                updateSubmitButton();
                break;
            case R.id.item_notice_error3:
                clearSelections();
                noticeError3.toggle();
                updateSubmitButton();
                break;
            case R.id.item_notice_error4:
                clearSelections();
                noticeError4.toggle();
                updateSubmitButton();
                break;
            case R.id.layout_share_app_top:
                cancel();
                break;
            case R.id.tv_other_error:
                // Opens the feedback screen and closes this dialog without sending a notice.
                FeedbackHelper.openFeedback();
                cancel();
                break;
        }
    }

    /**
     * Unchecks items by toggling only those currently checked, since toggling an unchecked item
     * would check it.
     */
    private void clearSelections() {
        for (NoticeItemView itemView : noticeItems) {
            if (itemView.getClecked()) {
                itemView.toggle();
            }
        }
    }

    /**
     * Uses the active drawable with white text while an item is checked, and the grey drawable
     * with grey text otherwise.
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
     * Reads the four fields directly, which gives the same result as scanning noticeItems.
     */
    private boolean hasSelection() {
        return noticeError1.getClecked() || noticeError2.getClecked()
                || noticeError3.getClecked() || noticeError4.getClecked();
    }
}
