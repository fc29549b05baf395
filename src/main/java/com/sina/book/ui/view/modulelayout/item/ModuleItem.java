/*
 * Turns two kinds of store-module beans into one tappable entry and opens the matching screen when
 * jump is called. fromMenu and fromImage each fill the same fields from their bean. jump later
 * reads type, link, tag, title, source and extraParam to choose an activity: type 1 opens link as
 * a web page, and type 2 picks a native screen by tag. Any other type, or any tag not listed, does
 * nothing.
 */
package com.sina.book.ui.view.modulelayout.item;

import android.content.Context;

import com.sina.book.engine.entity.net.bookcity.ImageModuleBean;
import com.sina.book.engine.entity.net.bookcity.MenuModuleBean;
import com.sina.book.ui.activity.bookstore.ClassifyActivity;
import com.sina.book.ui.activity.bookstore.ClassifyDetailActivity;
import com.sina.book.ui.activity.bookstore.H5SecondaryActivity;
import com.sina.book.ui.activity.bookstore.RankActivity;
import com.sina.book.ui.activity.bookstore.SignActivity;
import com.sina.book.ui.activity.bookstore.booklist.BooklistStoreActivity;
import com.sina.book.ui.activity.digest.DigestActivity;

public class ModuleItem {
    /**
     * 1 means web page and 2 means a native screen chosen by tag. fromImage copies this value
     * straight from is_jump, so any other value leaves jump inert.
     */
    int type;
    String link;
    String tag;
    String cover;
    String title;
    String source;
    String extraParam;

    public static ModuleItem fromMenu(MenuModuleBean bean, String source) {
        ModuleItem moduleItem = new ModuleItem();
        moduleItem.setCover(bean.getCover());
        moduleItem.setTitle(bean.getTitle());
        // 设置type
        moduleItem.setType(bean.getIsH5() == 1 ? 1 : 2);
        // params fills both link and tag. When isH5 is 1, jump loads it as a URL; otherwise it is
        // matched as a screen tag. For example, isH5 0 with params rank_list gives type 2 and
        // opens the rank screen.
        moduleItem.setLink(bean.getParams());
        moduleItem.setTag(bean.getParams());
        // Menu entries carry no extra parameter, so a cate_list menu entry passes an empty string
        // to the category detail screen.
        moduleItem.setExtraParam("");
        moduleItem.setSource(source);
        return moduleItem;
    }

    public static ModuleItem fromImage(ImageModuleBean bean, String source) {
        ModuleItem moduleItem = new ModuleItem();
        moduleItem.setCover(bean.getCover());
        moduleItem.setTitle(bean.getTitle());
        // is_jump is copied unchecked; only 1 and 2 lead anywhere in jump.
        moduleItem.setType(bean.getIs_jump());
        moduleItem.setLink(bean.getUrl());
        moduleItem.setTag(bean.getJump_tag());
        moduleItem.setExtraParam(bean.getExtra_param());
        moduleItem.setSource(source);
        return moduleItem;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }


    /**
     * source reaches only the rank and booklist screens, and title and extraParam reach only the
     * category detail screen.
     */
    public void jump(Context context) {
        switch (type) {
            case 1:
                H5SecondaryActivity.start(context, link);
                break;
            case 2:
                switch (tag) {
                    case "rank_list":
                        // 排行榜
                        RankActivity.start(context, source);
                        break;
                    case "cate":
                        // 分类
                        ClassifyActivity.start(context);
                        break;
                    case "cate_list":
                        // 分类列表
                        ClassifyDetailActivity.start(context, title, extraParam);
                        break;
                    case "book_dan":
                        // 书单列表
                        BooklistStoreActivity.start(context, source);
                        break;
                    case "book_excerpt":
                        // 精彩摘录列表
                        DigestActivity.start(context);
                        break;
                    case "sign_task":
                        // 签到
                        SignActivity.start(context);
                        break;
                }
                break;
        }
    }
}
