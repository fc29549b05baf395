/*
 * Module list for a page: DataBean holds ModuleBean entries, and each entry can carry menus,
 * images and books beside its id, title, type and action. The three lists are independent fields,
 * so callers must check each one for null rather than infer which is filled from type. Book
 * entries reuse ModelSecendBooks.Data.Book, so a change to that class also changes the shape of
 * this module.
 */
package com.sina.book.engine.entity.net.bookcity;

import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.entity.net.handpick.ModelSecendBooks;

import java.util.List;

/**
 * 精选/免费页的模块列表（chosen/list）
 */
public class BookCityBean extends Common {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ModuleBean> list;

        public List<ModuleBean> getList() {
            return list;
        }
    }

    /**
     * 一个模块：菜单、图片或书籍；type 1 为 H5，2 为二级页面，action 为其地址或二级页面名
     */
    public static class ModuleBean {
        private String model_id;
        private String title;
        /**
         * An int, so a missing value reads 0, which is neither of the two documented cases.
         */
        private int type;
        private String action;
        private List<MenuModuleBean> menus;
        private List<ImageModuleBean> images;
        private List<ModelSecendBooks.Data.Book> books;

        public String getModel_id() {
            return model_id;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getAction() {
            return action;
        }

        public List<MenuModuleBean> getMenus() {
            return menus;
        }

        public List<ImageModuleBean> getImages() {
            return images;
        }

        public List<ModelSecendBooks.Data.Book> getBooks() {
            return books;
        }
    }
}
