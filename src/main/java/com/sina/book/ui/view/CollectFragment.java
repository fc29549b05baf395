package com.sina.book.ui.view;

import com.sina.book.data.ConstantData;

import java.util.Locale;

/**
 * 书库：我收藏到云书架的书
 */
public class CollectFragment extends BookListFragment {

    @Override
    protected String getUrl(int page) {
        return ConstantData.addLoginInfoToUrl(String.format(Locale.CHINA,
                "http://books.example/interface/c/collectlist.php?page=%d&perpage=%d", page, 20));
    }
}
