/*
 * Supplies three recommended books for the current user's gender. The books come from two sources:
 * book ids parsed from bundled asset file names when the instance is built, and a JSON list that
 * syncRecommendBooks fetches from the server and stores in preferences. The stored list is read
 * only in the constructor, so a sync takes effect only for an instance created in a later run.
 * getRecommendBooks merges and shuffles the two sources, and loadRecommendCovers puts the first
 * three into image views and an id array.
 */
package com.sina.book.utils;

import android.content.Context;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.base.BaseApp;
import com.sina.book.engine.entity.custom.RecommendBookBean;
import com.sina.book.engine.entity.shelf.ShelfRecommend;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.utils.user.UserSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RecommendBookManager {
    private static RecommendBookManager instance;
    private List<RecommendBookBean> savedBooks;
    private List<RecommendBookBean> maleBooks;
    private List<RecommendBookBean> femaleBooks;

    /**
     * Double-checked locking creates the single instance on first use, so the asset scan and the
     * preference read run once.
     */
    public static RecommendBookManager getInstance() {
        if (instance == null) {
            synchronized (RecommendBookManager.class) {
                if (instance == null) {
                    instance = new RecommendBookManager();
                }
            }
        }
        return instance;
    }

    protected RecommendBookManager() {
        savedBooks = new ArrayList<>();
        this.maleBooks = new ArrayList();
        this.femaleBooks = new ArrayList();
        try {
            String[] files = BaseApp.appContext.getAssets().list("");
            for (String name : files) {
                // Only .txt names containing bookinfo and a gender marker count. A name with both
                // boy and girl is added to both lists as the same bean, and that bean's gender
                // ends up as girl.
                if (name.endsWith("txt") && name.contains("bookinfo") && (name.contains("boy") || name.contains("girl"))) {
                    // The bid is the second #-separated piece of the text before the first
                    // underscore: for example, x#1234_boy_bookinfo.txt gives x#1234, then 1234.
                    String bid = name.substring(0, name.indexOf("_")).split("#")[1];
                    // Beans built from assets carry only bid and gender; no cover is set on them.
                    RecommendBookBean bean = new RecommendBookBean();
                    bean.setBid(bid);
                    if (name.contains("boy")) {
                        bean.setGender("boy");
                        this.maleBooks.add(bean);
                    }
                    if (name.contains("girl")) {
                        bean.setGender("girl");
                        this.femaleBooks.add(bean);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Holds the recommendations from the last sync, stored as JSON under recommend_books_tag;
        // nothing is added when the key is absent.
        String tag = PreferenceHelper.getInstance().getString("recommend_books_tag", "");
        if (!tag.equals("")) {
            this.savedBooks.addAll((List) RetrofitManager.getGson().fromJson(tag, new TypeToken<List<RecommendBookBean>>() {}.getType()));
        }
    }

    /**
     * Takes the saved books matching the user's gender. With fewer than three, it appends every
     * bundled book of that gender, and if there are still fewer than three it returns null. For
     * example, 2 saved and 4 bundled boy books give a shuffled list of 6, while 1 saved and 1
     * bundled give null.
     */
    public List<RecommendBookBean> getRecommendBooks() {
        List<RecommendBookBean> books = new ArrayList();
        for (RecommendBookBean book : this.savedBooks) {
            if (book.getGender().equals(UserSession.isMale() ? "boy" : "girl")) {
                books.add(book);
            }
        }
        if (books.size() < 3) {
            if (UserSession.isMale()) {
                books.addAll(this.maleBooks);
            } else {
                books.addAll(this.femaleBooks);
            }
        }
        if (books.size() < 3) {
            return null;
        }
        Collections.shuffle(books);
        return books;
    }

    public static void syncRecommendBooks() {
        // Girl recommendations are added before boy ones, and the whole list replaces the stored
        // JSON. A failed request leaves the old value in place, and savedBooks in memory is not
        // updated either way.
        RetrofitManager.getInstance().createApi().getOperatorRecommend().enqueue(new CommonCallback<ShelfRecommend>() {
            @Override
            public void success(Call<ShelfRecommend> call, Response<ShelfRecommend> response) {
                ShelfRecommend book = response.body();
                List<RecommendBookBean> books = new ArrayList<>();
                for (ShelfRecommend.DataBean.RecommendBean recommendCallback : book.getData().getGirl()) {
                    RecommendBookBean bean = new RecommendBookBean();
                    bean.setBid(recommendCallback.getBook_id());
                    bean.setCover(recommendCallback.getCover());
                    bean.setGender("girl");
                    books.add(bean);
                }
                for (ShelfRecommend.DataBean.RecommendBean recommendCallback : book.getData().getBoy()) {
                    RecommendBookBean bean = new RecommendBookBean();
                    bean.setBid(recommendCallback.getBook_id());
                    bean.setCover(recommendCallback.getCover());
                    bean.setGender("boy");
                    books.add(bean);
                }
                PreferenceHelper.getInstance().putString("recommend_books_tag", RetrofitManager.getGson().toJson(books));
            }

            @Override
            public void onFailure(Call<ShelfRecommend> call, Throwable t) {
            }
        });
    }

    /**
     * mRecommendBookIds must have at least three slots; from a non-null list only the first three
     * shuffled books are used.
     */
    public void loadRecommendCovers(Context context, ImageView recommendImg1, ImageView recommendImg2, ImageView recommendImg3, String[] mRecommendBookIds) {
        List<RecommendBookBean> books = getRecommendBooks();
        if (books != null) {
            ImageLoader.loadImage(context, books.get(0).getCover(), recommendImg1);
            mRecommendBookIds[0] = books.get(0).getBid();
            ImageLoader.loadImage(context, books.get(1).getCover(), recommendImg2);
            mRecommendBookIds[1] = books.get(1).getBid();
            ImageLoader.loadImage(context, books.get(2).getCover(), recommendImg3);
            mRecommendBookIds[2] = books.get(2).getBid();
            return;
        }
        // With fewer than three candidates, each view is given the same fixed image address and
        // each id slot the same fixed value.
        ImageLoader.loadImage(context, "", recommendImg1);
        mRecommendBookIds[0] = "";
        ImageLoader.loadImage(context, "", recommendImg2);
        mRecommendBookIds[1] = "";
        ImageLoader.loadImage(context, "", recommendImg3);
        mRecommendBookIds[2] = "";
    }
}
