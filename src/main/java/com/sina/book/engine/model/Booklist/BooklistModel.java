/*
 * Wraps the book list feature: it fetches one page of the book list square from the server, fills
 * a list item view with one list's cover, title and intro, and turns a search hit into a book
 * entry that can go into a list. The fetch runs asynchronously and reports only through the
 * caller's callback, while the two static helpers need neither an instance nor the network.
 */
package com.sina.book.engine.model.Booklist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.booklist.BooklistDetail;
import com.sina.book.engine.entity.net.booklist.BooklistInfo;
import com.sina.book.engine.entity.net.booklist.BooklistStore;
import com.sina.book.engine.entity.search.net.SearchResult;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.utils.user.UserSession;

/**
 * 书单：书单广场列表、书单条目显示、搜索结果加入书单
 */
public class BooklistModel {

    //书单广场：频道、排序、页码
    public void getBooklistStore(String channelType, String sortType, int page, CommonCallback<BooklistStore> callback) {
        // The current Weibo access token is read when the call is made, and the request is
        // enqueued asynchronously.
        RetrofitManager.getInstance().createApi()
                .getBooklistStore(UserSession.getWeiboAccessToken(), channelType, sortType, page)
                .enqueue(callback);
    }

    //书单条目：封面、标题、简介（from 为所在页面）
    public static void booklistInfo2Holder(Context context, String from, BooklistInfo info, View itemView) {
        // The views are looked up by id on every bind, so itemView must contain iv_cover, tv_title
        // and tv_subtitle.
        ImageLoader.loadImage(context, info.getCover(), (ImageView) itemView.findViewById(R.id.iv_cover));
        ((TextView) itemView.findViewById(R.id.tv_title)).setText(info.getTitle());
        ((TextView) itemView.findViewById(R.id.tv_subtitle)).setText(info.getIntro());
    }

    //搜索结果转为书单中的书
    public static BooklistDetail.DataBean.BooksBean transFromSearchResult(SearchResult.DataBean bean) {
        BooklistDetail.DataBean.BooksBean book = new BooklistDetail.DataBean.BooksBean();
        book.setBook_id(bean.getBook_id());
        book.setTitle(bean.getTitle());
        book.setAuthor(bean.getAuthor());
        // A search result keeps its cover under img, which is copied into cover here; any other
        // book fields keep their defaults.
        book.setCover(bean.getImg());
        book.setIntro(bean.getIntro());
        return book;
    }
}
