/*
 * Mutable record of one recharge: time, amount, source channel and order id, each kept exactly as
 * it was set.
 */
package com.sina.book.data;

/**
 * 一条充值记录
 */
public class RechargeDetail {
    private String mTime;
    /**
     * The amount is kept as a String, so no numeric parsing or formatting happens here; a caller
     * that needs a number must convert it.
     */
    private String mAmount;
    private String mSource;
    private String mOrderId;

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    /** 充值渠道 */
    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }
}
