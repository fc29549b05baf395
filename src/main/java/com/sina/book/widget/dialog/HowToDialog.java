/*
 * TipDialog preset with the excerpt how-to text and a single button that dismisses it.
 */
package com.sina.book.widget.dialog;

import android.content.Context;

/**
 * 书摘的使用说明
 */
public class HowToDialog extends TipDialog {

    public HowToDialog(Context context) {
        super(context);
        setMessageAndButton("阅读时长按选中文字，在弹出的菜单中点击“书摘”，即可把这段文字加上你的想法保存为书摘，"
                + "在“我的书摘”中查看和分享。", "我知道了");
        // TipDialog does not close itself on a button click, so this listener is what closes it.
        setButtonListener(android.app.Dialog::dismiss);
    }
}
