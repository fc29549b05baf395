/*
 * Wraps the list of the user's monthly packages together with a count that is set separately from
 * the list.
 */
package com.sina.book.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的包月列表及订阅数
 */
public class PaymentMonthMineResult {
    /**
     * Starts as an empty list, so getItem never returns null; callers fill the field through the
     * reference getItem returns.
     */
    private List<PaymentMonthMine> mItem = new ArrayList<PaymentMonthMine>();
    private int mCount;

    public List<PaymentMonthMine> getItem() {
        return mItem;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }
}
