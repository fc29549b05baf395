/*
 * Girls' handpicked channel: a book city page of type girl, used unchanged for both the module
 * request and the menu source.
 */
package com.sina.book.ui.fragment.handpickfragment;

import com.sina.book.R;
import com.sina.book.ui.fragment.BookCityFragment;
import com.sina.book.ui.view.MyWebView;

import butterknife.BindView;

/**
 * 精选页：女生精选
 */
public class WomenHandpickFragmeng extends BookCityFragment {

    @BindView(R.id.webview)
    MyWebView mWebview;

    public static WomenHandpickFragmeng newInstance() {
        return new WomenHandpickFragmeng();
    }

    @Override
    protected String getType() {
        return "girl";
    }
}
