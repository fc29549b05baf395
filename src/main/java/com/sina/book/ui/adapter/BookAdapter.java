/*
 * Binds Book items to list rows showing a cover image, title, author, HTML intro and a price or
 * status badge. createView inflates the item layout, stores a ViewHolder as its tag and sets the
 * shared dotted divider built in the constructor. getView reuses a tagged convertView or creates
 * one, then fills it. A position equal to the data size gets a footer row instead.
 */
package com.sina.book.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.data.Book;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class BookAdapter extends ListAdapter<Book> {

	protected class ViewHolder {
		public TextView author;
		public TextView bookInfo;
		public ImageView headerImg;
		public TextView title;
		public TextView cost;
		public View costLayout;
	};

	/**
	 * Built once and shared as the divider background of every row created.
	 */
	private BitmapDrawable mDotHDrawable;

	private Context mContext;

	/**
	 * Overwritten on each getView call, so it only refers to the row being bound.
	 */
	private ViewHolder mHolder;

	public BookAdapter(Context context) {
		super();
		mContext = context;
		Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.list_divide_dot);

		mDotHDrawable = new BitmapDrawable(context.getResources(), bmp);
		// Repeat tiling lets the small dot bitmap fill a divider of any size.
		mDotHDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		mDotHDrawable.setDither(true);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// One past the last book, e.g. position 10 with 10 books, is the footer; it is inflated
		// fresh and carries no tag.
		if (position == mDataList.size()) {
			if (!this.IsAdding()) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.vw_generic_more, null);
			} else {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.vw_generic_loading, null);
			}
		} else {

			// A recycled footer has no tag, so it is replaced rather than cast to a ViewHolder.
			if (convertView == null || convertView.getTag() == null) {
				convertView = createView();
			}

			mHolder = (ViewHolder) convertView.getTag();

			Book book = (Book) this.getItem(position);

			// A URL lacking an http or https scheme is cleared on the Book itself, so later reads
			// of this book also see null.
			if (book.getDownloadInfo().getImageUrl() != null
					&& !book.getDownloadInfo().getImageUrl()
							.contains("http://")
					&& !book.getDownloadInfo().getImageUrl()
							.contains("https://")) {

				book.getDownloadInfo().setImageUrl(null);
			}

			ImageLoader.load(
					book.getDownloadInfo().getImageUrl(), mHolder.headerImg,
					2001,
					ImageLoader.getDefaultPic());

			mHolder.title.setText(book.getTitle());

			if (book.getAuthor() != null
					&& !book.getAuthor().equalsIgnoreCase("")) {
				mHolder.author.setVisibility(View.VISIBLE);
				mHolder.author.setText(mContext.getString(R.string.author)
						+ book.getAuthor());
			} else {
				mHolder.author.setVisibility(View.GONE);
			}

			// Setting empty text on null keeps a recycled row from showing the previous book's
			// intro.
			if (book.getIntro() != null) {
				mHolder.bookInfo.setText(Html.fromHtml(book.getIntro().trim()));
			} else {
				mHolder.bookInfo.setText("");
			}

			// 判断收费情况
			if (book.getBuyInfo().getPayType() == 1) {
				// 免费
				mHolder.costLayout.setVisibility(View.VISIBLE);
				mHolder.cost.setText("免费");
				mHolder.cost.setTextColor(ResourceUtil
						.getColor(R.color.book_free_color));
			} else if (book.isSuite()) {
				// Reached only when pay type is not 1, so a free suite book still shows the free
				// label.
				mHolder.costLayout.setVisibility(View.VISIBLE);
				mHolder.cost.setText("包月");
				mHolder.cost.setTextColor(ResourceUtil
						.getColor(R.color.book_free_color));
			} else if (book.getBuyInfo().getPayType() == 3) {
				mHolder.costLayout.setVisibility(View.VISIBLE);
				mHolder.cost.setTextColor(ResourceUtil
						.getColor(R.color.book_seria_color));
				// 连载
				switch (book.getStatusType()) {
				// Any status other than 1 to 3, e.g. 0, hides the badge.
				case 1:
					mHolder.cost.setText("完结");
					break;
				case 2:
					mHolder.cost.setText("连载");
					break;
				case 3:
					mHolder.cost.setText("选载");
					break;
				default:
					mHolder.costLayout.setVisibility(View.GONE);
					break;
				}
			} else if (book.getBuyInfo().getPayType() == 2
					&& book.getBuyInfo().getPrice() > 0) {
				// 是否有价格信息
				mHolder.costLayout.setVisibility(View.VISIBLE);
				// Pay type 2 with price 0 falls through to the hidden badge.
				mHolder.cost.setText(book.getBuyInfo().getPrice()
						+ mContext.getString(R.string.u_bi_name));
				mHolder.cost.setTextColor(ResourceUtil
						.getColor(R.color.book_charge_color));
			} else {
				mHolder.costLayout.setVisibility(View.GONE);
			}

		}
		return convertView;

	}

	@Override
	protected List<Book> createList() {
		return new ArrayList<Book>();
	}

	protected View createView() {
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.vw_book_list_item, null);

		ViewHolder holder = new ViewHolder();
		holder.headerImg = (ImageView) v.findViewById(R.id.header_img);
		holder.title = (TextView) v.findViewById(R.id.title);
		holder.author = (TextView) v.findViewById(R.id.author);
		holder.bookInfo = (TextView) v.findViewById(R.id.book_info);
		holder.costLayout = v.findViewById(R.id.cost_flag);
		holder.cost = (TextView) v.findViewById(R.id.cost_tv);

		ImageView divide = (ImageView) v.findViewById(R.id.list_divide);
		divide.setBackgroundDrawable(mDotHDrawable);

		// getView reads this tag back as its ViewHolder, so every item row must carry it.
		v.setTag(holder);
		return v;
	}

	public void clearList() {
		// Does nothing when the inherited list is null.
		if (this.mDataList != null) {
			this.mDataList.clear();
		}
	}
}
