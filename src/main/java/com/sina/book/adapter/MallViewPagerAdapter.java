/*
 * Pages a fixed list of ImageViews. instantiateItem adds the view at a position and returns that
 * position as the page key, and isViewFromObject turns the key back into an index. For position 2,
 * the key 2 becomes "2", which parses back to index 2, so the match is against imageViews.get(2).
 */
package com.sina.book.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class MallViewPagerAdapter extends PagerAdapter {

    private List<ImageView> imageViews;

    public MallViewPagerAdapter(List<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than failing.
        return imageViews == null ? 0 : imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == imageViews.get(Integer.parseInt(object.toString()));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(imageViews.get(position));
        return position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews.get(position));
    }
}
