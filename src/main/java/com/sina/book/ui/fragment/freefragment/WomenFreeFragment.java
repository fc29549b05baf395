/*
 * Girls' free channel: a book city page of type free_girl, whose menu and image modules use the
 * source girl.
 */
package com.sina.book.ui.fragment.freefragment;

import com.sina.book.ui.fragment.BookCityFragment;

/**
 * 免费页：女生免费
 */
public class WomenFreeFragment extends BookCityFragment {

    public static WomenFreeFragment newInstance() {
        return new WomenFreeFragment();
    }

    @Override
    protected String getType() {
        return "free_girl";
    }
}
