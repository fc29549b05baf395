/*
 * Book list of the user's collection; one login-tagged address is used whatever page is asked for.
 */
package com.sina.book.ui.view;

import com.sina.book.data.ConstantData;

/**
 * 书库：我收藏到云书架的书（云书架同步接口不带本地书目时答全部收藏，只有一页）
 */
public class CollectFragment extends BookListFragment {

    @Override
    protected String getUrl(int page) {
        return ConstantData.addLoginInfoToUrl("http://books.example/interface/c/collectlist_sync.php?etag=&books=");
    }
}
