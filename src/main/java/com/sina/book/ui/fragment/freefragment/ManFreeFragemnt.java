/*
 * Boys' free channel: a book city page of type free_boy, whose menu and image modules use the
 * source boy.
 */
package com.sina.book.ui.fragment.freefragment;

import com.sina.book.ui.fragment.BookCityFragment;

/**
 * 免费页：男生免费
 */
public class ManFreeFragemnt extends BookCityFragment {

    public static ManFreeFragemnt newInstance() {
        return new ManFreeFragemnt();
    }

    @Override
    protected String getType() {
        return "free_boy";
    }
}
