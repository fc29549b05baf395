/*
 * Serializable pair made of a flag saying whether the record came from the network (true by
 * default) and a tag that starts empty.
 */
package com.sina.book.engine.entity;

import java.io.Serializable;

public class LastReadIdBean implements Serializable {

    /**
     * 是否为网络数据
     */
    private boolean isNet = true;
    private String tag = "";

    public boolean isNet() {
        return isNet;
    }

    public void setNet(boolean net) {
        isNet = net;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
