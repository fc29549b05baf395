/*
 * Read-only holder for one monthly-package entry's pay id and open flag, exposed through two
 * getters.
 */
package com.sina.book.data;

/**
 * 包月详情中的一项：payId 与是否已开通（"Y"）
 */
public class PaymentMonthDetail {
    private String mPayId;
    private String mPayOpen;

    public String getPayId() {
        return mPayId;
    }

    public String getPayOpen() {
        return mPayOpen;
    }
}
