/*
 * Shows monthly-package books as rows with a suite cover image, title, author and an intro
 * stripped of spacing characters. Rows reuse a ViewHolder stored as the view tag, and the tiled
 * divider drawable is decoded once in the constructor and shared by every row.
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
import com.sina.book.data.Book;
import com.sina.book.utils.display.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PaymentMonthBookListAdapter extends ListAdapter<Book> {
	private Context mContext;
	private BitmapDrawable mDotHDrawable;
	/**
	 * Character class matching any whitespace, the '|' character and the full-width ideographic
	 * space; inside brackets '|' is literal, so pipes are removed as well.
	 */
	private final String BOOK_CONTENT_PATTERN = "[\\s|　]";
	public PaymentMonthBookListAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		Bitmap dotHBitmap = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.list_divide_dot);
		mDotHDrawable = new BitmapDrawable(mContext.getResources(),
				dotHBitmap);
		mDotHDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		mDotHDrawable.setDither(true);
	}

	public void clearList() {
		if (this.mDataList != null) {
			this.mDataList.clear();
		}
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 只有第一个初始化，其它的复用convertView
		ViewHolder holder;
		// Subviews are looked up only when a view is created; recycled views take their holder
		// from the tag.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.vw_book_list_item, null);
			holder.mHeaderImg = (ImageView) convertView.findViewById(R.id.header_img);
			holder.mBookTitle = (TextView) convertView.findViewById(R.id.title);
			holder.mBookAuthor = (TextView) convertView.findViewById(R.id.author);
			holder.mBookInfo = (TextView) convertView.findViewById(R.id.book_info);
			ImageView listDivide = (ImageView) convertView.findViewById(R.id.list_divide);
			listDivide.setBackgroundDrawable(mDotHDrawable);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reads the list directly by position, so every position passed in must be a valid data
		// index.
		Book book = this.mDataList.get(position);
		if (book.getSuiteImageUrl() != null&& !book.getSuiteImageUrl().contains("http://")
				&& !book.getSuiteImageUrl().contains("https://")) {
			book.setSuiteImageUrl(null);
		}
		ImageLoader.load(book.getSuiteImageUrl(),holder.mHeaderImg, 2001, ImageLoader.getDefaultPic());
		holder.mBookTitle.setText(book.getTitle());
		holder.mBookAuthor.setText(mContext.getString(R.string.author)+ book.getAuthor());
		holder.mBookInfo.setText(replaceAllSpace(book.getIntro()));	
		return convertView;
	}

	@Override
	protected List<Book> createList() {
		return new ArrayList<Book>();
	}
	
	private class ViewHolder {
		public ImageView mHeaderImg;
		public TextView mBookTitle;
		public TextView mBookAuthor;
		public TextView mBookInfo;
	}
	
	private  String replaceAllSpace(String msg){
		// A null intro yields an empty string.
		String msgStr=msg==null?"":msg;
		msgStr=msgStr.replaceAll(BOOK_CONTENT_PATTERN, "");
		return msgStr;
	} 
}
