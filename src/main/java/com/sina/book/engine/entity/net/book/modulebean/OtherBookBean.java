/*
 * Module bean pairing a model name with an author_other_books list of BookDetailBean. It does not
 * extend Common and is nested in BookDetailRelationBean.
 */
package com.sina.book.engine.entity.net.book.modulebean;

import com.sina.book.engine.book.BookDetailBean;
import java.util.List;

public class OtherBookBean {

    private String model_name;
    private List<BookDetailBean> author_other_books;

    public String getModel_name() {
        return model_name;
    }

    public List<BookDetailBean> getAuthor_other_books() {
        return author_other_books;
    }
}
