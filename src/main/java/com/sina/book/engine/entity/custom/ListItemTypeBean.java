/*
 * Wraps one row of a grouped list as an int type plus a header title and an item of any type.
 */
package com.sina.book.engine.entity.custom;

/**
 * 分组列表的条目：分组头（typeInfo 为标题）或数据条目（t）
 */
public class ListItemTypeBean<T> {

    /**
     * Only the constructor sets these three fields. Nothing here ties a type value to which of
     * typeInfo or t is filled, so callers must keep that pairing themselves.
     */
    private int type;
    private String typeInfo;
    private T t;

    public ListItemTypeBean(int type, String typeInfo, T t) {
        this.type = type;
        this.typeInfo = typeInfo;
        this.t = t;
    }

    public int getType() {
        return type;
    }

    public String getTypeInfo() {
        return typeInfo;
    }

    public T getT() {
        return t;
    }
}
