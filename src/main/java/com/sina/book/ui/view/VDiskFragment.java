/*
 * Supplies the paged URL for the V disk book list, with login info added by ConstantData and a
 * fixed page size of 20.
 */
package com.sina.book.ui.view;

import com.sina.book.data.ConstantData;

import java.util.Locale;

/**
 * 书库：我的 V 盘中的书
 */
public class VDiskFragment extends BookListFragment {

    @Override
    protected String getUrl(int page) {
        return ConstantData.addLoginInfoToUrl(String.format(Locale.CHINA,
                "http://books.example/interface/c/vdisk_list.php?page=%d&perpage=%d", page, 20));
    }
}
