/*
 * Published-books handpicked channel: a book city page of type pub, which also serves as the menu
 * source, since it has no free_ prefix to strip.
 */
package com.sina.book.ui.fragment.handpickfragment;

import com.sina.book.R;
import com.sina.book.ui.fragment.BookCityFragment;
import com.sina.book.ui.view.MyWebView;

import butterknife.BindView;

/**
 * 精选页：出版精选
 */
public class PublicHandpickFragment extends BookCityFragment {

    @BindView(R.id.webview)
    MyWebView mWebview;

    public static PublicHandpickFragment newInstance() {
        return new PublicHandpickFragment();
    }

    @Override
    protected String getType() {
        return "pub";
    }
}
