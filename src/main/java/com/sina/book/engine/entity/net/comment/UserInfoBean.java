/*
 * Holds a commenter's uid, name and avatar, and fills a comment row's header views from them. The
 * three-argument setView passes false, which hides the author tag.
 */
package com.sina.book.engine.entity.net.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.sina.book.R;
import com.sina.book.utils.display.DateUtils2;
import com.sina.book.utils.display.ImageLoader;

public class UserInfoBean {

    private String uid;
    private String user_name;
    private String avatar;

    /**
     * 填充评论条目里的用户信息（头像、昵称、时间）
     */
    public static void setView(View view, UserInfoBean userInfo, String time) {
        setView(view, userInfo, time, false);
    }

    /**
     * @param isAuthor 评论者是否为本书作者，是则显示作者标记
     */
    public static void setView(View view, UserInfoBean userInfo, String time, boolean isAuthor) {
        // A null view or null user returns before anything is set, so every child view keeps its
        // previous content and tag visibility.
        if (view == null || userInfo == null) {
            return;
        }
        // Each lookup searches the given view's subtree, so that subtree must contain iv_cover,
        // tv_name, tv_timestamps and tv_tag_author. If a TextView or the tag view is missing,
        // findViewById returns null and the call throws a NullPointerException.
        ImageLoader.loadAvatar(view.getContext(), userInfo.getAvatar(), (ImageView) view.findViewById(R.id.iv_cover));
        ((TextView) view.findViewById(R.id.tv_name)).setText(userInfo.getUser_name());
        ((TextView) view.findViewById(R.id.tv_timestamps)).setText(DateUtils2.formatTimestamp(time));
        // Visibility is set in both branches, so a reused row never keeps the tag from an earlier
        // commenter.
        view.findViewById(R.id.tv_tag_author).setVisibility(isAuthor ? View.VISIBLE : View.GONE);
    }

    public String getUid() {
        return uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAvatar() {
        return avatar;
    }
}
