/*
 * Free-book ranking list, asking for the given page with 20 books per page to match the base list.
 */
package com.sina.book.ui.view;

import com.sina.book.data.DateType;

import java.util.Locale;

/**
 * 排行榜：免费榜
 */
public class FreeRankFragment extends BookListFragment {

    @Override
    protected String getUrl(int page) {
        return String.format(Locale.CHINA, "http://read.example/interface/c/toplist.php?date_type=%s&page=%d&perpage=%d",
                DateType.FREE.getValue(), page, 20);
    }
}
