/*
 * Boys' handpicked channel: a book city page of type boy, used unchanged for both the module
 * request and the menu source.
 */
package com.sina.book.ui.fragment.handpickfragment;

import com.sina.book.R;
import com.sina.book.ui.fragment.BookCityFragment;
import com.sina.book.ui.view.MyWebView;

import butterknife.BindView;

/**
 * 精选页：男生精选
 */
public class ManHandpickFragment extends BookCityFragment {

    @BindView(R.id.webview)
    MyWebView mWebview;

    public static ManHandpickFragment newInstance() {
        return new ManHandpickFragment();
    }

    @Override
    protected String getType() {
        return "boy";
    }
}
