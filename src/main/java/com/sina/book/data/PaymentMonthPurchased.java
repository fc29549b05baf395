/*
 * Carries the single open flag returned when a monthly package is bought.
 */
package com.sina.book.data;

/**
 * 开通包月的结果：payOpen 为 "Y" 表示开通成功
 */
public class PaymentMonthPurchased {
    private String mPayOpen;

    public String getPayOpen() {
        return mPayOpen;
    }

    public void setPayOpen(String payOpen) {
        mPayOpen = payOpen;
    }
}
