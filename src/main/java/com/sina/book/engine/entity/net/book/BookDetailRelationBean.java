/*
 * Related books for a book detail: DataBean groups three module beans, OtherBookBean,
 * CateRandBooksBean and CateRankBooksBean. Each module pairs a model name with its own list of
 * BookDetailBean. Any of the three may be null on its own, so each needs a separate check.
 */
package com.sina.book.engine.entity.net.book;

import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.entity.net.book.modulebean.CateRandBooksBean;
import com.sina.book.engine.entity.net.book.modulebean.CateRankBooksBean;
import com.sina.book.engine.entity.net.book.modulebean.OtherBookBean;

public class BookDetailRelationBean extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private OtherBookBean other_book;
        private CateRandBooksBean cate_rand_books;
        private CateRankBooksBean cate_rank_books;

        public OtherBookBean getOther_book() {
            return other_book;
        }

        public CateRandBooksBean getCate_rand_books() {
            return cate_rand_books;
        }

        public CateRankBooksBean getCate_rank_books() {
            return cate_rank_books;
        }
    }
}
