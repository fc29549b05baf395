/*
 * Pairs one item of any type with an int type code for a multi-type list; both are fixed at
 * construction.
 */
package com.sina.book.engine.entity.adapterbean;

/**
 * 多类型列表的条目：数据与条目类型
 */
public class BaseAdapterBean<T> {

    private T t;
    private int type;

    public BaseAdapterBean(T t, int type) {
        this.t = t;
        this.type = type;
    }

    public T getT() {
        return t;
    }

    public int getType() {
        return type;
    }
}
