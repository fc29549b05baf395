/*
 * Groups the selectable recharge amounts and the available recharge ways; both lists start empty
 * and are filled through the references the getters return.
 */
package com.sina.book.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值选项：可选金额（元）与充值方式
 */
public class RechargeBean {
    private List<Integer> mAmountList = new ArrayList<Integer>();
    private ArrayList<RechargeWay> mPayTypes = new ArrayList<RechargeWay>();

    public List<Integer> getAmountList() {
        return mAmountList;
    }

    public ArrayList<RechargeWay> getPayTypes() {
        return mPayTypes;
    }
}
