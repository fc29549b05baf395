/*
 * Thin wrappers over Glide for URLs, resources, rounded images, avatars, covers and the older
 * adapters' default-picture style. Each call binds the request to the given context, or for load
 * to the view's context.
 */
package com.sina.book.utils.display;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sina.book.R;
import com.sina.book.db.table.book.DbBook;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.display.transform.RoundedCornersTransform;

/**
 * 图片加载（Glide 3.7）。
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView view) {
        // No placeholder or error image; a failed load leaves the view as Glide leaves it.
        Glide.with(context).load(url).into(view);
    }

    public static void loadImage(Context context, String url, int errorRes, ImageView view) {
        Glide.with(context).load(url).error(errorRes).into(view);
    }

    public static void loadRoundImage(Context context, String url, int radiusDp, ImageView view) {
        // radiusDp is given to the transform together with the context.
        Glide.with(context).load(url).transform(new RoundedCornersTransform(context, radiusDp)).into(view);
    }

    public static void loadResource(Context context, int resId, ImageView view) {
        Glide.with(context).load(resId).into(view);
    }

    /**
     * Avatars sit in CircleImageView, which cannot take Glide's cross-fade.
     */
    public static void loadAvatar(Context context, String url, ImageView view) {
        Glide.with(context).load(url).dontAnimate().into(view);
    }

    /**
     * 当前用户头像（登录时存入 PREFERENCES_UICON）。
     */
    public static void loadUserIcon(Context context, ImageView view) {
        // With no stored icon the URL is the empty string and the load fails, showing nothing.
        loadAvatar(context, PreferenceHelper.getInstance().getString("PREFERENCES_UICON", ""), view);
    }

    public static void loadCover(Context context, DbBook book, ImageView view) {
        // Loads the book's image URL with no error picture.
        loadImage(context, book.getImageUrl(), view);
    }

    /**
     * Older adapters: the default picture shows while loading and on failure. type is the cache
     * kind of the old loader and no longer changes anything.
     */
    public static void load(String url, ImageView view, int type, int defaultRes) {
        // The same drawable serves as placeholder and error picture.
        Glide.with(view.getContext()).load(url).placeholder(defaultRes).error(defaultRes).into(view);
    }

    public static int getDefaultPic() {
        return R.drawable.grid_image_error_bg;
    }
}
