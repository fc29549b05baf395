/*
 * Builds a row of equal-width text buttons, one per share channel, and reports the tapped
 * channel's ShareDir value to one listener. NAMES and DIRS are parallel arrays read by the same
 * index, so a channel's label and direction must sit at the same position.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.book.engine.entity.share.ShareDir;

/**
 * 分享渠道栏，点击后回调渠道号（ShareDir 的分享方向，交给 TransShare）
 */
public class ShareBottomView extends LinearLayout {
    private static final String[] NAMES = {"微信", "朋友圈", "微博", "QQ", "QQ空间"};
    /**
     * Must stay the same length as NAMES, because the loop bound comes from NAMES and indexes both
     * arrays.
     */
    private static final int[] DIRS = {ShareDir.SHARE_DIR_WX, ShareDir.SHARE_DIR_FIREND, ShareDir.SHARE_DIR_WB,
            ShareDir.SHARE_DIR_QQ, ShareDir.SHARE_DIR_QZ};

    private ShareListener shareListener;

    public ShareBottomView(Context context) {
        this(context, null);
    }

    public ShareBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < NAMES.length; i++) {
            // Copied into a final local so each click lambda keeps its own direction.
            final int type = DIRS[i];
            TextView item = new TextView(context);
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, pad, 0, pad);
            item.setOnClickListener(v -> {
                // The listener field is read at click time, so it may be set after construction;
                // clicks before that are ignored.
                if (shareListener != null) shareListener.onShare(type);
            });
            // Width 0 with weight 1 splits the row evenly among the five items.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public interface ShareListener {
        void onShare(int type);
    }

    public void setShareListener(ShareListener listener) {
        shareListener = listener;
    }
}
