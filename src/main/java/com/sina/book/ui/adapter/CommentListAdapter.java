/*
 * Binds a list of comment items to rows showing user, time, message and a tiled dotted divider,
 * with one extra footer row for a "more" or "loading" view. getCount decides whether the footer
 * index exists, and getView recognizes it by comparing position with the current list size. The
 * two must stay in step, since every lower position is read straight from mDataList.
 */
package com.sina.book.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.data.CommentItem;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends ListAdapter<CommentItem> {
    private int mMoreItem = 0;
    private Context mContext;
    /**
     * Shared by every row; decoded once per adapter and set to repeat in both directions so it
     * fills a divider of any size.
     */
    private BitmapDrawable mDotHDrawable;
    
    private class Holder{
        TextView mUerTv;
        TextView mTimeTv;
        TextView mMsgTv;
        ImageView mDivider;
    }
    
    public CommentListAdapter(Context context) {
        super();
        this.mContext = context;
        Bitmap dotHBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.list_divide_dot);
        mDotHDrawable = new BitmapDrawable(mContext.getResources(), dotHBitmap);
        mDotHDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        mDotHDrawable.setDither(true);
    }
    
    /**
     * Same setup as the default constructor but with a caller-chosen divider image.
     */
    public CommentListAdapter(Context context, int dividerResId) {
        super();
        this.mContext = context;
        Bitmap dotHBitmap = BitmapFactory.decodeResource(mContext.getResources(), dividerResId);
        mDotHDrawable = new BitmapDrawable(mContext.getResources(), dotHBitmap);
        mDotHDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        mDotHDrawable.setDither(true);
    }
    
    /**
     * Count is the list size, plus mMoreItem extra rows only while fewer items are loaded than
     * mTotal; e.g. 20 loaded of 50 with mMoreItem 1 gives 21, exposing the footer at position 20.
     * A null list gives 0.
     */
    @Override
    public int getCount() {
    	int count = 0;
    	if (mDataList != null) {
			count = mDataList.size();
	    	if (mDataList.size() < mTotal) {
	    		count = mDataList.size() + mMoreItem;
	    	}
		}
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Position equal to the list size is the footer; it is inflated fresh each time and never
        // given a tag.
        if (position == (mDataList.size())) {
            if (!this.IsAdding()) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.vw_generic_more, null);
			} else {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.vw_generic_loading, null);
			}
        } else {
			// A null tag marks a footer view (or no view at all), so such a view is never reused
			// as a comment row.
			if (convertView == null || convertView.getTag() == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.vw_comments_list_item, null);
	            holder.mUerTv = (TextView) convertView.findViewById(R.id.user_name);
	            holder.mTimeTv = (TextView) convertView.findViewById(R.id.comments_time);
	            holder.mMsgTv = (TextView) convertView.findViewById(R.id.comments_content);
	            holder.mDivider = (ImageView) convertView.findViewById(R.id.comments_divider);
	            convertView.setTag(holder);
	        }
	        holder = (Holder) convertView.getTag();
	        holder.mUerTv.setText(mDataList.get(position).getUser());
	        holder.mMsgTv.setText(mDataList.get(position).getMsg());
	        holder.mTimeTv.setText(mDataList.get(position).getTime());
	        holder.mDivider.setBackgroundDrawable(mDotHDrawable);
		}
        return convertView;

    }

    @Override
    protected List<CommentItem> createList() {
        return new ArrayList<CommentItem>();
    }

}
