/*
 * Module bean pairing a model name with a cate_rand_list of BookDetailBean. It does not extend
 * Common and is nested in BookDetailRelationBean.
 */
package com.sina.book.engine.entity.net.book.modulebean;

import com.sina.book.engine.book.BookDetailBean;
import java.util.List;

public class CateRandBooksBean {

    private String model_name;
    private List<BookDetailBean> cate_rand_list;

    public String getModel_name() {
        return model_name;
    }

    public List<BookDetailBean> getCate_rand_list() {
        return cate_rand_list;
    }
}
