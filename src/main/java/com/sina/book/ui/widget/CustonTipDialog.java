/*
 * Builds the tip dialog body: a grey description text above a centred blue button text that closes
 * the dialog. show stores both texts, shows the dialog and then sets the title.
 */
package com.sina.book.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 活动提示框：标题、说明和一个关闭按钮
 */
public class CustonTipDialog extends BaseDialog {
    private String subDesc;
    private String buttonDesc;

    public CustonTipDialog(Activity context) {
        super(context);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Padding is 16 dp in pixels, e.g. 32 px at density 2.0. The description gets half of it
        // on top, and the button gets half above and half below.
        float density = mContext.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView subView = new TextView(mContext);
        subView.setText(subDesc);
        subView.setTextColor(Color.parseColor("#666666"));
        subView.setPadding(pad, pad / 2, pad, pad);
        content.addView(subView);
        TextView button = new TextView(mContext);
        button.setText(buttonDesc);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#2396ff"));
        button.setPadding(0, pad / 2, 0, pad / 2);
        // Clicking the button only dismisses the dialog; nothing is passed back to the caller.
        button.setOnClickListener(v -> dismiss());
        content.addView(button);
        setContent(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** desc：标题，subDesc：说明，buttonDesc：按钮文字 */
    public void show(String desc, String subDesc, String buttonDesc) {
        // init reads these two fields when it builds the content, so they are stored before show()
        // is called.
        this.subDesc = subDesc;
        this.buttonDesc = buttonDesc;
        show();
        setTitle(desc);
    }
}
