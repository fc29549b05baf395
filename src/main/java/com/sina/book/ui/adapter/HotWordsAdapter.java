/*
 * Shows a ranked list of hot words, each row with a 1-based rank, the word, a trend icon and a
 * dotted divider. Rows are built once and reused through a Holder tag. Rank styling depends only
 * on position, so the list order is taken as the ranking.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.data.HotWord;

import java.util.ArrayList;
import java.util.List;

public class HotWordsAdapter extends ListAdapter<HotWord> {
	private Context mContext;
	/**
	 * Decoded once and tiled in both directions; every row's divider shares this one drawable.
	 */
	private BitmapDrawable mDotHDrawable;

	private class Holder {
		TextView mHotrankTv;
		TextView mHotnameTv;
		ImageView mHotstaTIm;
		ImageView mDivider;
	}

	public HotWordsAdapter(Context context) {
		super();
		this.mContext = context;
		Bitmap dotHBitmap = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.list_divide_dot);
		mDotHDrawable = new BitmapDrawable(mContext.getResources(), dotHBitmap);
		mDotHDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		mDotHDrawable.setDither(true);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null || convertView.getTag() == null) {
			holder = new Holder();
			// Inflating with this new LinearLayout as root attaches the row to it and returns the
			// wrapper, so convertView is the wrapper and view lookups reach the row through it.
			LinearLayout layout = new LinearLayout(mContext);
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.vw_hotwords_list_item, layout);
			holder.mHotrankTv = (TextView) convertView
					.findViewById(R.id.hotwords_rank);
			holder.mHotnameTv = (TextView) convertView
					.findViewById(R.id.hotwords_name);
			holder.mHotstaTIm = (ImageView) convertView
					.findViewById(R.id.hotwords_state);
			holder.mDivider = (ImageView) convertView
					.findViewById(R.id.hotwords_divider);
			convertView.setTag(holder);

		}
		holder = (Holder) convertView.getTag();

		HotWord hotWord = (HotWord) getItem(position);
		// Rank is position plus one; positions 0, 1 and 2 get their own badge images and every
		// later one shares a common badge, e.g. position 4 shows "5" on the shared badge.
		holder.mHotrankTv.setText(Integer.toString(position + 1));
		holder.mHotnameTv.setText(mDataList.get(position).getName());
		holder.mDivider.setBackgroundDrawable(mDotHDrawable);
		
		if (position == 0) {
			holder.mHotrankTv.setBackgroundResource(R.drawable.number_1);
		} else if (position == 1) {
			holder.mHotrankTv.setBackgroundResource(R.drawable.number_2);
		} else if (position == 2) {
			holder.mHotrankTv.setBackgroundResource(R.drawable.number_3);
		} else {
			holder.mHotrankTv.setBackgroundResource(R.drawable.number_more);
		}

		// State "1" shows up and "3" down; "2", null or any other state shows the right arrow, so
		// the icon is never hidden.
		if ("1".equals(hotWord.getState())) {
			holder.mHotstaTIm.setBackgroundResource(R.drawable.up);
		} else if ("2".equals(hotWord.getState())) {
			holder.mHotstaTIm.setBackgroundResource(R.drawable.right);
		} else if ("3".equals(hotWord.getState())) {
			holder.mHotstaTIm.setBackgroundResource(R.drawable.down);
		} else {
			holder.mHotstaTIm.setBackgroundResource(R.drawable.right);
		}

		return convertView;
	}

	@Override
	protected List<HotWord> createList() {
		return new ArrayList<HotWord>();
	}
}
