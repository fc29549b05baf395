/*
 * Shows the agreement prompt that the user must either accept or refuse. initViews binds the
 * views, turns two phrases in the agreement string resource into links that open in-app web pages,
 * and fills the title and body from the config model's bean. The two buttons each close the dialog
 * and then report the choice to the config model. The constructor switches off back-key and
 * outside-tap cancelling after initViews, so the buttons are the only way out.
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.api.ApiDeviceAgree;
import com.sina.book.ui.activity.bookstore.H5SecondaryActivity;
import com.sina.book.utils.AccountUtil;

/**
 * 隐私协议弹窗
 */
public class PrivacyAgreementDialog extends Dialog {
    private View rootView;
    private TextView titleView;
    private TextView contentView;
    private TextView subContentView;
    private TextView finishAppView;
    private TextView agreeView;

    public PrivacyAgreementDialog(Context context) {
        super(context, R.style.dialogToTask);
        initViews(context);
        // This runs after initViews set outside-touch cancelling to true, and the later call wins.
        // Together with setCancelable(false), which also blocks the back key, only agree or refuse
        // can close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initViews(Context context) {
        setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_title_content_button, null);
        setContentView(rootView);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        contentView = (TextView) rootView.findViewById(R.id.tv_content);
        subContentView = (TextView) rootView.findViewById(R.id.tv_sub_content);
        agreeView = (TextView) rootView.findViewById(R.id.tv_agree);
        finishAppView = (TextView) rootView.findViewById(R.id.tv_finish_app);

        // The phrases searched for below must appear verbatim in this resource; any that are
        // absent are left as plain text with no span.
        String text = context.getResources().getString(R.string.agreement_content);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        if (text.contains("付费服务及充值规则协议")) {
            // indexOf returns only the first occurrence, so any later repeat of the phrase stays
            // unlinked.
            int startIndex = text.indexOf("付费服务及充值规则协议", 0);
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Opens the page in H5SecondaryActivity with the account's URL parameters
                    // appended to the query string.
                    H5SecondaryActivity.start(context,
                            "https://books.example/dpool/newbook/client/comsumptionProtocol.php?" + AccountUtil.getUrlParams());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Link look: fixed color, underlined, with the default shadow removed.
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#4182FF"));
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();
                }
            }, startIndex, startIndex + "付费服务及充值规则协议".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (text.contains("隐私协议")) {
            // Same first-occurrence rule as above, applied to the second phrase.
            int startIndex = text.indexOf("隐私协议", 0);
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    H5SecondaryActivity.start(context,
                            "https://books.example/dpool/newbook/client/agreement.php?" + AccountUtil.getUrlParams());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#4182FF"));
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();
                }
            }, startIndex, startIndex + "隐私协议".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        subContentView.setText(style);
        // ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
        subContentView.setMovementMethod(LinkMovementMethod.getInstance());


        agreeView.setOnClickListener(v -> {
            onAgree();
        });
        finishAppView.setOnClickListener(v -> {
            onRefuse();
        });
        // The title and body come from the config model. A null bean leaves whatever text the
        // layout holds.
        ApiDeviceAgree.DataBean.PrivacyAgreeBean privacyAgree = ModelFactory.getConfigModel().getPrivacyAgreeBean();
        bindPrivacyAgree(privacyAgree);
    }

    /**
     * 绑定 隐私协议
     */
    public void bindPrivacyAgree(ApiDeviceAgree.DataBean.PrivacyAgreeBean bean) {
        // Public, so the title and body can be rebound after construction with a newer bean.
        if (bean != null) {
            titleView.setText(bean.getTitle());
            contentView.setText(bean.getAgree_desc());
        }
    }

    /**
     * 同意
     */
    private void onAgree() {
        // Closes the dialog first, then records acceptance with the config model.
        dismiss();
        ModelFactory.getConfigModel().agreementPass();
    }

    /**
     * 退出，不同意
     */
    private void onRefuse() {
        // Closes the dialog, then records refusal with the config model.
        dismiss();
        ModelFactory.getConfigModel().agreementRefuse();
    }

}
