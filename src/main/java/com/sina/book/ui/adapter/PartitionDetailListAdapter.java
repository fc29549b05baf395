/*
 * Binds a list of Book items to card rows for a category listing, plus a footer row when position
 * equals the data size that shows a "more" or a "loading" view depending on IsAdding(). Data rows
 * are built once by createView and reused through the ViewHolder stored as the view's tag; getView
 * then fills the cover, title, pay-type label, author and a chapter line followed by either an
 * update time or the content tags. Clicking a row opens the book detail screen only once
 * setActionType has been given a non-empty value. The shared mHolder field is set per data row in
 * getView and read by showTags, so showTags must run after that assignment.
 */
package com.sina.book.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.data.Book;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.useraction.actionstatistic.UserActionManager;
import com.sina.book.util.ResourceUtil;
import com.sina.book.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.htmlcleaner.Utils;

public class PartitionDetailListAdapter extends ListAdapter<Book> {
	/**
	 * Holder of the row currently being bound; it is overwritten on every data-row bind, so it is
	 * only valid during that getView call.
	 */
	private ViewHolder mHolder;
	private Context mContext;
	private BitmapDrawable mDotHDrawable;
	private String mChildRectName;
	private String mExtraName;
	/**
	 * Captured once at construction; every update time is displayed relative to this instant, not
	 * to the moment of binding.
	 */
	private Date mNow;//系统时间
	
	/**
	 * Empty by default, so row clicks do nothing until setActionType supplies a non-empty value.
	 */
	private String mActionType="";

	public PartitionDetailListAdapter(Context mContext, String childRectName, String extraName) {
		this.mContext = mContext;
		this.mChildRectName = childRectName;
		this.mExtraName = extraName;
		// The divider bitmap is decoded once here and tiled in both directions so it fills a
		// divider of any size; createView shares this one drawable across all rows.
		Bitmap dotHBitmap = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.divider_dot_real);
		mDotHDrawable = new BitmapDrawable(mContext.getResources(),
				dotHBitmap);
		mDotHDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		mDotHDrawable.setDither(true);
		mNow=new Date();
	}

	public void setChildRectName(String mChildRectName){
		this.mChildRectName=mChildRectName;
	}
	
	public void setExtraName(String mExtraName){
		this.mExtraName=mExtraName;
	}
	
	public void setActionType(String actionType) {
		this.mActionType = actionType;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 如果是最后一条，则显示加载更多
		if (position == mDataList.size()) {// 最后一条显示加载更多
			// Footer views are inflated fresh on each call rather than reused from convertView.
			if (!this.IsAdding()) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.vw_generic_more, null);
			}else{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.vw_generic_loading, null);
			}
		} else {			
			// 只有第一个初始化，其它的复用convertView
			if (convertView == null || convertView.getTag() == null) {
				convertView = createView();
			}
			mHolder = (ViewHolder) convertView.getTag();

			Book book = (Book) getItem(position);
			if (book.getDownloadInfo().getImageUrl() != null&& !book.getDownloadInfo().getImageUrl().contains("http://")
					&& !book.getDownloadInfo().getImageUrl().contains("https://")) {
				book.getDownloadInfo().setImageUrl(null);
			}
			ImageLoader.load(book.getDownloadInfo().getImageUrl(),
					mHolder.headerImg, 2001, ImageLoader.getDefaultPic());
			mHolder.title.setText(book.getTitle());

			// 标签 1 免费 2 传统付费 3 连载付费  是否包月(标签展示与 付费类型不相关  影响到下面文字显示)
			if (book.getBuyInfo().getPayType() == 1) {
				mHolder.cost.setVisibility(View.VISIBLE);
				mHolder.cost.setText("免费");
				mHolder.cost.setTextColor(ResourceUtil.getColor(R.color.book_free_color));
			} else if (book.isSuite()) {// 免费图书 的话 直接不显示 包月标签
				mHolder.cost.setVisibility(View.VISIBLE);
				mHolder.cost.setText("包月");
				mHolder.cost.setTextColor(ResourceUtil.getColor(R.color.book_free_color));
			} else if (book.getBuyInfo().getPayType() == 3) {
				mHolder.cost.setVisibility(View.VISIBLE);
				mHolder.cost.setTextColor(ResourceUtil.getColor(R.color.book_seria_color));
				// Only status 1, 2 and 3 have a label; any other status hides the label even for a
				// serial book.
				switch (book.getStatusType()) {
				case 2:
					mHolder.cost.setText("连载");
					break;
				case 1:
					mHolder.cost.setText("完结");
					break;

				case 3:
					mHolder.cost.setText("选载");
					break;
				default:
					mHolder.cost.setVisibility(View.GONE);
					break;
				}
			} else if (book.getBuyInfo().getPayType()==2&&book.getBuyInfo().getPrice()>0) {
				mHolder.cost.setVisibility(View.VISIBLE);
				mHolder.cost.setText(book.getBuyInfo().getPrice()+ mContext.getString(R.string.u_bi_name));
				mHolder.cost.setTextColor(ResourceUtil.getColor(R.color.book_charge_color));
			} else {
				mHolder.cost.setVisibility(View.GONE);
			}

			// 文字列表显示
			// 作者
			if (book.getAuthor() != null && !book.getAuthor().equalsIgnoreCase("")) {
				mHolder.author.setVisibility(TextView.VISIBLE);
				mHolder.author.setText(mContext.getString(R.string.author) + book.getAuthor());
			} else {
				mHolder.author.setVisibility(TextView.GONE);
			}
			// 字数 更新
			int orgTxtColor = ResourceUtil.getColor(R.color.praise_num_color);
			// Free or serial books with a server chapter name show the latest chapter; all other
			// books show the total chapter count, and showTags then reuses the update line for
			// tags.
			if ((book.getBuyInfo().getPayType() == 3 || book.getBuyInfo().getPayType() == 1)
					&& !Utils.isEmptyString(book.getUpdateChapterNameServer())) {

				StringBuilder sb = new StringBuilder();
				sb.append("最新：");
				// orgPos marks where highlighting starts, so only the chapter name is colored;
				// with the three-character prefix "最新：" it is 3.
				int orgPos = sb.length();
				sb.append(book.getUpdateChapterNameServer());
				Spanned spText = Util.highLight(sb, orgTxtColor,orgPos, sb.length());
				mHolder.chapterInfo.setText(spText);

				final String updateTime = book.getUpdateTimeServer();
				// The literal text "null", in any case, is treated like an empty update time.
				if (!Utils.isEmptyString(updateTime) && !"null".equalsIgnoreCase(updateTime)) {
					mHolder.updateInfo.setVisibility(View.VISIBLE);
					mHolder.updateInfo.setText("更新：" + Util.getTimeToDisplay(updateTime,mNow));
				} else {
					mHolder.updateInfo.setVisibility(View.GONE);
				}
			} else {// 总共章节
				StringBuilder sb = new StringBuilder();
				sb.append("总共：");
				int orgPos = sb.length();
				// The highlight covers both the number and "章", e.g. "总共：120章" colors from index 3
				// to the end.
				sb.append(book.getNum()).append("章");
				Spanned spText = Util.highLight(sb, orgTxtColor, orgPos, sb.length());
				mHolder.chapterInfo.setText(spText);
				
				/**
				 * 显示标签
				 */
				showTags(book);
			}
			
			// Both branches set visibility because a recycled view keeps whatever the divider
			// showed for its previous position.
			if (position == 0) {//第一个不显示分割线
				mHolder.listDivide.setVisibility(View.GONE);
			}else{
				mHolder.listDivide.setVisibility(View.VISIBLE);				 
			}

			// item click listener
			mHolder.wholeLayout.setOnClickListener(new OnClickListener(book,position));
		}
		return convertView;
	}

	/**
	 * 显示标签
	 */
	private void showTags(Book book) {
		// Writes into the update-time view through mHolder, so it must only be called from getView
		// after mHolder is set for this row.
		String tagArray = book.getContentTag();
		if (!TextUtils.isEmpty(tagArray)) {
			mHolder.updateInfo.setText("标签：" + tagArray);
			mHolder.updateInfo.setVisibility(View.VISIBLE);
		} else {
			mHolder.updateInfo.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing when the list has not been created.
	 */
	public void clearList() {
		if (this.mDataList != null) {
			this.mDataList.clear();
		}
	}

	/**
	 * The root view is stored as wholeLayout so the click listener covers the entire row; the
	 * holder is attached as the tag that getView checks for reuse.
	 */
	protected View createView() {
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.vw_new_book_card_item, null);
		ViewHolder holder = new ViewHolder();
		holder.wholeLayout = convertView;
		holder.headerImg = (ImageView) convertView.findViewById(R.id.header_img);
		holder.title = (TextView) convertView.findViewById(R.id.title);
		holder.author = (TextView) convertView.findViewById(R.id.author);
		holder.chapterInfo = (TextView) convertView.findViewById(R.id.chapter_info);
		holder.updateInfo = (TextView) convertView.findViewById(R.id.update_info);
		holder.cost = (TextView) convertView.findViewById(R.id.cost_tv);
		holder.listDivide = convertView.findViewById(R.id.list_divide);
		holder.listDivide.setBackgroundDrawable(mDotHDrawable);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	protected List<Book> createList() {
		return new ArrayList<Book>();
	}

	protected class ViewHolder {
		public View wholeLayout;
		public ImageView headerImg;
		public TextView title;
		public TextView author;
		public TextView chapterInfo;
		public TextView updateInfo;
		public TextView cost;
		public View listDivide;
	}

	private class OnClickListener implements View.OnClickListener {
		private Book mBook;
		private int position;

		public OnClickListener(Book book, int pos) {
			this.mBook = book;
			this.position = pos;
		}

		@Override
		public void onClick(View v) {
			// Navigation happens only for a non-empty action type, and the statistics event is
			// recorded only for the three classified types; "clickRecommandTopic" opens the detail
			// screen without recording an event.
			if (mBook != null) {
				String which="分类_"; 
				boolean isNormalEvent=false; 
				if(!TextUtils.isEmpty(mActionType)){
					if("clickClassifiedRank".equals(mActionType)||"clickClassifiedNew".equals(mActionType)||"clickClassifiedFree".equals(mActionType)){
						which="分类_"; 
						isNormalEvent=true; 					
					}else if("clickRecommandTopic".equals(mActionType)){
						which="专题_";
					}
					
					which=which+mChildRectName+"_"+Util.formatNumber(position+1);
					String rect=mExtraName;
					
					BookDetailActivity.start(mContext, mBook.getBookId());
				}				
				if(isNormalEvent){
					UserActionManager.getInstance().recordEvent(mActionType);
				}			
			}
		}
	}
}
