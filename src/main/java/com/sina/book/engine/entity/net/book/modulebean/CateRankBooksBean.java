/*
 * Module bean pairing a model name with a cate_rank_list of BookDetailBean. It does not extend
 * Common and is nested in BookDetailRelationBean.
 */
package com.sina.book.engine.entity.net.book.modulebean;

import com.sina.book.engine.book.BookDetailBean;
import java.util.List;

public class CateRankBooksBean {

    private String model_name;
    private List<BookDetailBean> cate_rank_list;

    public String getModel_name() {
        return model_name;
    }

    public List<BookDetailBean> getCate_rank_list() {
        return cate_rank_list;
    }
}
