/*
 * Monthly ranking list; the page is passed through and perpage is fixed at 20, like the base list.
 */
package com.sina.book.ui.view;

import com.sina.book.data.DateType;

import java.util.Locale;

/**
 * 排行榜：月榜
 */
public class MonthRankFragment extends BookListFragment {

    @Override
    protected String getUrl(int page) {
        return String.format(Locale.CHINA, "http://read.example/interface/c/toplist.php?date_type=%s&page=%d&perpage=%d",
                DateType.MONTH.getValue(), page, 20);
    }
}
