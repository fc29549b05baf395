/*
 * Lists books as rows showing cover, title, author and intro, and tracks whether the server has
 * more pages. hasMore compares the number of rows held against the total from setTotal.
 */
package com.sina.book.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.data.BookInfo;
import com.sina.book.utils.display.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍列表：封面、书名、作者、简介；total 为服务端总数，hasMore 表示还有下一页
 */
public class BookListAdapter2 extends BaseAdapter {
    protected final Context context;
    protected final List<BookInfo> books = new ArrayList<>();
    /**
     * Server-side total; stays 0 until setTotal is called.
     */
    protected int total;

    public BookListAdapter2(Context context) {
        this.context = context;
    }

    public void setBooks(List<BookInfo> list) {
        books.clear();
        // Calls addBooks rather than addAll, so an override such as BookListAdapter's filter also
        // applies when the list is reset.
        addBooks(list);
    }

    /** 接在已有的书后面（下一页） */
    public void addBooks(List<BookInfo> list) {
        if (list != null) books.addAll(list);
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * For example, 10 rows with total 25 gives true; with total still 0 it is always false.
     */
    public boolean hasMore() {
        return books.size() < total;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given. Every field is set on each call, so a
        // recycled row shows none of its previous book's data.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vw_book_list_item, parent, false);
        }
        BookInfo book = books.get(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.header_img);
        // A book without cover info passes a null URL, along with the default picture.
        ImageLoader.load(book.getCoverInfo() == null ? null : book.getCoverInfo().getImageUrl(), cover, 0,
                ImageLoader.getDefaultPic());
        ((TextView) convertView.findViewById(R.id.title)).setText(book.getTitle());
        ((TextView) convertView.findViewById(R.id.author)).setText(book.getAuthor());
        ((TextView) convertView.findViewById(R.id.book_info)).setText(book.getIntro());
        // The cost flag is hidden on every row of this list.
        convertView.findViewById(R.id.cost_flag).setVisibility(View.GONE);
        return convertView;
    }
}
