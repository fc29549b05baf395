package com.sina.book.ui.view.bookdetail;

/**
 * 书籍详情页各区块的点击动作，由详情页实现
 */
public interface BookDetailActionListener {
    /** 打开投票（推荐票） */
    void openVote1();

    /** 打开送礼物 */
    void openVote2();

    /** 打开粉丝榜 */
    void openFansReward();
}
