/*
 * Base for vertical recommendation modules. The three-argument constructor sets the orientation
 * and then calls initViews, and the other constructors chain into it. Callers then drive the
 * module through setData or updateData, the onShow and onHide visibility calls, and release. The
 * page logger is only held here for subclasses to fetch.
 */
package com.sina.book.ui.view.modulelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sina.book.useraction.newactionlog.page.PageLogger;

import java.util.HashMap;

/**
 * 书城/详情页推荐模块的基类：构造时 initViews 建立视图，setData 填数据
 */
public abstract class BaseModuleLayout extends LinearLayout {
    /**
     * Same context the view was built with, kept for subclasses.
     */
    protected Context context;
    /**
     * Not assigned in this class.
     */
    protected String modelId;
    private PageLogger pageActionHelp;

    public BaseModuleLayout(Context context) {
        this(context, null);
    }

    public BaseModuleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseModuleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        // Runs inside the constructor, before the subclass's field initializers and constructor
        // body. initViews must not rely on the subclass's own fields, and views it stores into
        // fields with initializers would be overwritten.
        initViews();
    }

    /** 建立模块视图 */
    public abstract void initViews();

    /** 填充模块数据 */
    public abstract void setData(HashMap<String, Object> data);

    /** 刷新或追加模块数据 */
    public abstract void updateData(HashMap<String, Object> data, boolean isRefresh);

    /** 模块可见 */
    public abstract void onShow();

    /** 模块不可见 */
    public abstract void onHide();

    /** 释放模块持有的视图 */
    public abstract void release();

    /** 模块点击时记录点击日志 */
    public void setPageActionHelp(PageLogger pageActionHelp) {
        this.pageActionHelp = pageActionHelp;
    }

    public PageLogger getPageActionHelp() {
        return pageActionHelp;
    }
}
