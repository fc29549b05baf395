/*
 * Parses a book list response into a BookListResult. It records the status code first, then reads
 * each array entry into a BookInfo.
 */
package com.sina.book.parser;

import com.sina.book.data.BookInfo;
import com.sina.book.data.BookListResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书籍列表：{"total":N, "books":[{bid, sid, title, author, img, cate_name, intro, paytype, price, src}]}
 */
public class BookParser extends BaseParser {

    @Override
    protected Object parse(String result) throws JSONException {
        parseDataContent(result);
        JSONObject json = new JSONObject(result);
        BookListResult listResult = new BookListResult();
        // total is 0 when it is absent.
        listResult.setTotal(json.optInt("total"));
        ArrayList<BookInfo> books = new ArrayList<BookInfo>();
        JSONArray array = json.optJSONArray("books");
        // A missing books array gives an empty list, not null.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws if an element is not an object, which makes parseString
                // return null for the whole list.
                JSONObject bookobj = array.getJSONObject(i);
                BookInfo bookinfo = new BookInfo();
                bookinfo.setBookId(bookobj.optString("bid"));
                bookinfo.setSid(bookobj.optString("sid"));
                bookinfo.setTitle(bookobj.optString("title"));
                bookinfo.setAuthor(bookobj.optString("author"));
                // The cover info and buy info are reached through getters, so BookInfo must hold
                // non-null instances.
                bookinfo.getCoverInfo().setImageUrl(bookobj.optString("img"));
                bookinfo.setCateName(bookobj.optString("cate_name"));
                bookinfo.setIntro(bookobj.optString("intro"));
                // A missing paytype defaults to 3 and a missing price to 0.
                bookinfo.getBuyInfo().setPayType(bookobj.optInt("paytype", 3));
                bookinfo.getBuyInfo().setPrice(bookobj.optDouble("price", 0.00));
                bookinfo.setSrc(bookobj.optString("src"));
                books.add(bookinfo);
            }
        }
        listResult.setBooks(books);
        return listResult;
    }
}
