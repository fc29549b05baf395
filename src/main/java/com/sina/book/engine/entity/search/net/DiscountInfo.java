/*
 * Read-only discount details: a flag and an end time held as strings, and an int discount value,
 * shared by search and tag search entries.
 */
package com.sina.book.engine.entity.search.net;

public class DiscountInfo {

    private String is_discount;
    private int discount;
    private String discount_etime;

    public String getIs_discount() {
        return is_discount;
    }

    public int getDiscount() {
        return discount;
    }

    public String getDiscount_etime() {
        return discount_etime;
    }
}
