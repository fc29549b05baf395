package com.sina.book.widget.votegift;

/**
 * 投票/送礼的结果。ransomType：0 投票，1 送礼物，2 打赏（余额不足）；
 * sendResult：0 成功，1 失败，2 提示。送礼成功时 errorTip 为“礼物#split#粉丝值说明”
 */
public interface OnSendResultListener {
    void onSendResult(int ransomType, int sendResult, String errorTip);
}
