/*
 * Supplies the weekly ranking list URL for a page, using the week date type and a fixed page size
 * of 20.
 */
package com.sina.book.ui.view;

import com.sina.book.data.DateType;

import java.util.Locale;

/**
 * 排行榜：周榜
 */
public class WeekRankFragment extends BookListFragment {

    @Override
    protected String getUrl(int page) {
        return String.format(Locale.CHINA, "http://read.example/interface/c/toplist.php?date_type=%s&page=%d&perpage=%d",
                DateType.WEEK.getValue(), page, 20);
    }
}
