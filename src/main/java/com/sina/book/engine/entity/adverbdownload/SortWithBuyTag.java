/*
 * Both values are set once in the constructor and have only getters.
 */
package com.sina.book.engine.entity.adverbdownload;

/**
 * 已选章节：章节序号与是否vip
 */
public class SortWithBuyTag {

    private int num;
    private boolean vip;

    public SortWithBuyTag(int num, boolean vip) {
        this.num = num;
        this.vip = vip;
    }

    public int getNum() {
        return num;
    }

    public boolean isVip() {
        return vip;
    }
}
