/*
 * Shows ticket and gift totals, a scrolling line of recent votes and gifts, and three buttons that
 * forward to a BookDetailActionListener. setData builds the totals text and the marquee string
 * from a BookVoteBean and starts scrolling; resume and pause let the page start and stop the
 * marquee with its own visibility. The listener may be set at any time, and button taps before
 * that do nothing.
 */
package com.sina.book.ui.view.bookdetail;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.book.engine.entity.custom.BookVoteBean;
import com.sina.book.engine.entity.net.book.BookDetailReward;
import com.sina.book.engine.entity.net.fanswithgift.FansWithGiftListBean;
import com.sina.book.ui.view.MarqueeView;

/**
 * 详情页投票区：推荐票和礼物数，最近的投票/送礼滚动显示；投票、送礼物、粉丝榜三个入口。
 * 页面可见时（resume）滚动，不可见时（pause）停止
 */
public class BookVoteLayout extends LinearLayout {
    private final TextView countView;
    private final MarqueeView recentView;
    /**
     * Read by each button when it is clicked, not captured at construction.
     */
    private BookDetailActionListener listener;

    public BookVoteLayout(Context context) {
        this(context, null);
    }

    public BookVoteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        countView = new TextView(context);
        countView.setTextColor(Color.parseColor("#333333"));
        addView(countView);
        recentView = new MarqueeView(context);
        recentView.setTextColor(Color.parseColor("#999999"));
        recentView.setTextSize(12);
        addView(recentView);
        LinearLayout buttons = new LinearLayout(context);
        // The lambdas read the listener field when run; the null check inside button guards them.
        buttons.addView(button("投票", () -> listener.openVote1()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button("送礼物", () -> listener.openVote2()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button("粉丝榜", () -> listener.openFansReward()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons);
    }

    /**
     * Builds a centered blue text button with 10dp vertical padding; action runs only while a
     * listener is set.
     */
    private TextView button(String text, final Runnable action) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#2396ff"));
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        button.setPadding(0, pad, 0, pad);
        button.setOnClickListener(v -> {
            if (listener != null) action.run();
        });
        return button;
    }

    public void setBookDetailInterface(BookDetailActionListener listener) {
        this.listener = listener;
    }

    public void setData(BookVoteBean bean) {
        // bean.getData() must be non-null here; a null give_list only leaves the recent line
        // empty.
        BookDetailReward.DataBean data = bean.getData();
        countView.setText("推荐票 " + data.getTicket_num() + "    礼物 " + data.getGift_num());
        StringBuilder recent = new StringBuilder();
        if (data.getGive_list() != null) {
            for (FansWithGiftListBean give : data.getGive_list()) {
                // Type 1 is worded as a gift and any other type as recommendation tickets; e.g.
                // type 1 with count 3 reads "name 送出礼物×3".
                recent.append(give.getUsername()).append(give.getType() == 1 ? " 送出礼物×" : " 投出推荐票×")
                        .append(give.getGive_num()).append("    ");
            }
        }
        recentView.setText(recent);
        // Scrolling starts whenever new data arrives, apart from resume.
        recentView.startScroll();
    }

    public void resume() {
        recentView.startScroll();
    }

    /**
     * Paired with resume so the marquee does not scroll while the page is hidden.
     */
    public void pause() {
        recentView.stopScroll();
    }
}
