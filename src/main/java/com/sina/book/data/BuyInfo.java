/*
 * Serializable purchase state of a book: pay type, price, whether it was bought and how.
 * Book.hasBuySuite reads the bought flag and buy type together.
 */
package com.sina.book.data;

import java.io.Serializable;

/**
 * 书籍的购买信息
 */
public class BuyInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 付费类型，默认 3 */
    private int mPayType = 3;
    /**
     * Price kept as a double; no currency or unit is stored with it.
     */
    private double mPrice;
    private boolean mHasBuy;
    /** 购买方式：1 专栏，2 包月 */
    private int mBuyType;

    public int getPayType() {
        return mPayType;
    }

    public void setPayType(int payType) {
        mPayType = payType;
    }

    public double getPrice() {
        return mPrice;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    public boolean isHasBuy() {
        return mHasBuy;
    }

    public int getBuyType() {
        return mBuyType;
    }
}
