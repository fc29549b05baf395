/*
 * Holds a quoted earlier reply (its author and its text) and binds it to a TextView as a single
 * "reply to name: content" line.
 */
package com.sina.book.engine.entity.net.comment;

import android.view.View;
import android.widget.TextView;

public class PrevReplyBean {

    private UserInfoBean user_info;
    private String content;

    /**
     * 显示被回复的内容，没有则隐藏
     * @param toMe 被回复的是否为当前用户
     */
    public static void setPrevReply(TextView textView, PrevReplyBean prevReply, boolean toMe) {
        if (prevReply == null) {
            // GONE rather than INVISIBLE, so the hidden line takes up no space in the layout.
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        // toMe takes priority over user_info. A null user_info gives an empty name, so the text
        // becomes the prefix followed directly by the content.
        String name = toMe ? "我" : (prevReply.getUser_info() == null ? "" : prevReply.getUser_info().getUser_name());
        textView.setText("回复" + name + "：" + prevReply.getContent());
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public String getContent() {
        return content;
    }
}
