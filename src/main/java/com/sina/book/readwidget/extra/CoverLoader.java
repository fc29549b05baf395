/*
 * Renders a book's cover image and an author thank-you line into a given view, then snapshots that
 * view into a shared static drawable that banner panels draw. showCover unpacks a Book and hands
 * off to loadCover. loadCover clears coverReady and starts an asynchronous Glide load. Its
 * callback sets coverReady only after coverDrawable has been assigned, so needsCoverRefresh stays
 * false until a snapshot exists.
 */
package com.sina.book.readwidget.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sina.book.R;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.readwidget.page2.TextPage;

public class CoverLoader {
    /**
     * Read by BannerItem.draw. It keeps the previous snapshot while a new load runs; only
     * coverReady is reset.
     */
    public static Drawable coverDrawable;
    public static boolean coverReady = false;

    public static void showCover(final Context context, final View view, Book book) {
        // A null book leaves coverReady and coverDrawable untouched.
        if (book == null) {
            return;
        }
        loadCover(context, view, book.getImg(), book.getAuthor());
    }

    public static void loadCover(final Context context, final View view, final String imgUrl, String author) {
        // Cleared before the async load starts, so banner placement pauses until the new snapshot
        // is in place.
        coverReady = false;
        final TextView bookAuthor = view.findViewById(R.id.tv_book_author);
        // String concatenation turns a null author into the text "null".
        bookAuthor.setText("作者" + author + "感谢您的强力支持。");

        Glide.with(context).load(imgUrl).into(new SimpleTarget() {

            @Override
            public void onResourceReady(Object resource,
                    GlideAnimation transition) {
                applyCover((GlideDrawable) resource, transition);
            }

            public void applyCover(GlideDrawable resource,
                    GlideAnimation<? super GlideDrawable> glideAnimation) {
                ImageView bookCover = view.findViewById(R.id.iv_book_cover);
                bookCover.setImageDrawable(resource);
                // The drawing cache captures the whole view, cover plus author line, as one
                // bitmap. If it comes back null, coverReady stays false.
                view.setDrawingCacheEnabled(true);
                Bitmap bitmap = view.getDrawingCache();
                if (bitmap != null) {
                    Bitmap bitmap0 = Bitmap.createBitmap(bitmap);
                    coverDrawable = new BitmapDrawable(bitmap0);
                    coverReady = true;
                }
                view.setDrawingCacheEnabled(false);
            }
        });

    }

    public static boolean needsCoverRefresh(TextPage text) {
        // True only when a snapshot is ready and the page is a last page whose index leaves
        // remainder 1 modulo 15. Indexes 1, 16 and 31 qualify; 15 and 30 do not.
        return coverReady && text.isLastPage() && text.getPageIndex() % 15 == 1;
    }

}
