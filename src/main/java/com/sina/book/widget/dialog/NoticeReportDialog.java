/*
 * Lets the user report a comment by picking one of four reasons and submitting it. Construction
 * inflates the layout, registers this dialog as the click listener for the top area, the close
 * icon, the four items and the submit button, and fills noticeItems. Picking an item clears the
 * others, toggles the tapped one and restyles the submit button from hasSelection. Submitting
 * passes the comment and the checked item's tag to the comment action model and closes the dialog
 * at once.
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
import android.widget.Toast;

import com.sina.book.R;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.comment.PostCommentBean;
import com.sina.book.ui.view.CustomToast;
import com.sina.book.ui.view.NoticeItemView;

import java.util.ArrayList;
import java.util.List;

public class NoticeReportDialog extends Dialog implements View.OnClickListener {
    private LinearLayout topLayout;
    private ImageView cancelImage;
    private NoticeItemView noticeError1, noticeError2, noticeError3, noticeError4;
    private Button submitButton;

    private List<NoticeItemView> noticeItems = new ArrayList<>();

    private Context context;
    /**
     * The comment being reported, handed whole to the report action.
     */
    private PostCommentBean comment;

    public NoticeReportDialog(Context context, PostCommentBean comment) {
        super(context, R.style.dialog);
        this.comment = comment;
        this.context = context;
        // Views are built during construction, so the dialog is ready to show once created.
        initViews();
    }

    private void initViews() {
        setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_notice_report, null);
        setContentView(rootView);

        topLayout = (LinearLayout) rootView.findViewById(R.id.layout_share_app_top);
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


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_notice:
                if (hasSelection()) {
                    for (NoticeItemView itemView : noticeItems) {
                        // The first checked item wins; the break stops the search once it has been
                        // sent.
                        if (itemView.getClecked()) {
                            // The tag's string form is passed as the report strategy.
                            String strategy = itemView.getTag() + "";
                            //请求举报接口
                            ModelFactory.getCommentActionModel().actionReport(comment, strategy + "");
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
                // Same exclusive selection as the other items: clear everything, then toggle, so
                // tapping the checked item keeps it checked.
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

        }
    }

    private void clearSelections() {
        for (NoticeItemView itemView : noticeItems) {
            // Toggling only checked items unchecks them without checking the rest.
            if (itemView.getClecked()) {
                itemView.toggle();
            }
        }
    }

    /**
     * Active drawable with white text when a reason is chosen, grey drawable and grey text
     * otherwise.
     */
    private void updateSubmitButton() {
        if (hasSelection()) {
            submitButton.setBackgroundResource(R.drawable.shape_color_46aaff_2);
            submitButton.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else {
            submitButton.setBackgroundResource(R.drawable.shape_color_b2b2b2_2);
            submitButton.setTextColor(Color.parseColor("#FF999999"));
        }
    }

    /**
     * Checks the four fields directly; this matches scanning noticeItems.
     */
    private boolean hasSelection() {
        return noticeError1.getClecked() || noticeError2.getClecked()
                || noticeError3.getClecked() || noticeError4.getClecked();
    }
}
