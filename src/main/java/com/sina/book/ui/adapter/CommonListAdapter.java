/*
 * Renders books as list rows, plus a trailing "more"/"loading" footer row. The row's badge,
 * divider, background and info lines depend on a display type string fixed at construction.
 * getView stores the row's holder in the shared mHolder field and then runs four update steps that
 * all write through it, so mHolder must be assigned before they run. In the good-book type the
 * badge becomes a collect button. Its click adds the book to cloud and shelves through
 * CloudSyncUtil and, when that task finishes, greys the button out if it still belongs to the same
 * book.
 */
package com.sina.book.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.control.ITaskFinishListener;
import com.sina.book.control.TaskResult;
import com.sina.book.control.download.DownBookManager;
import com.sina.book.data.Book;
import com.sina.book.data.util.CloudSyncUtil;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.util.ResourceUtil;
import com.sina.book.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommonListAdapter extends ListAdapter<Book> {
	/**
	 * Only author, good_book, recommend, hot_vote and hot_comment are compared in this class;
	 * partition, search and any other value, including null, fall to the default pricing badge and
	 * chapter info.
	 */
	public static final String TYPE_AUTHOR = "author";
	public static final String TYPE_GOOD_BOOK = "good_book";
	public static final String TYPE_RECOMMEND = "recommend";
	public static final String TYPE_HOT_VOTE = "hot_vote";
	public static final String TYPE_HOT_COMMENT = "hot_comment";
	public static final String TYPE_PARTITION = "partition";
	public static final String TYPE_SEARCH = "search";
	private Context mContext;
	private BitmapDrawable mDivider;
	private String mType;
	/**
	 * Reference time for the relative update times; taken once at construction, so every row is
	 * measured against when the adapter was created.
	 */
	private Date mNow;
	/**
	 * Pixel sizes converted from dp: the praise icon's square bounds and the badge's horizontal
	 * padding.
	 */
	private final int PRAISE_NUM_BOUND = DensityUtil.dp2px(10.67f);
	private final int PADDING = DensityUtil.dp2px(8);
	/**
	 * Holder of the row currently being bound; it is only meaningful during one getView call,
	 * since each call overwrites it.
	 */
	private ViewHolder mHolder;

	public CommonListAdapter(Context context, String fields) {
		this.mContext = context;
		this.mType = fields;
		this.mNow = new Date();
		decodeDivider();
	}

	/**
	 * Author lists use a different divider image; the drawable tiles in both directions and is
	 * shared by every row created afterwards.
	 */
	private void decodeDivider() {
		int id;
		if (TYPE_AUTHOR.equals(mType)) {
			id = R.drawable.divider_dot_real;
		} else {
			id = R.drawable.list_divide_dot;
		}
		Bitmap divider = BitmapFactory.decodeResource(mContext.getResources(),
				id);
		mDivider = new BitmapDrawable(mContext.getResources(), divider);
		mDivider.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		mDivider.setDither(true);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Position equal to the list size is the footer; footer views get no tag, so the row
		// branch never reuses one as a book row.
		if (position == (mDataList.size())) {
			if (!this.IsAdding()) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.vw_generic_more, null);
			} else {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.vw_generic_loading, null);
			}
		} else {
			// createView tags the new view with a ViewHolder, so after this the tag is always a
			// ViewHolder.
			if (convertView == null || convertView.getTag() == null) {
				convertView = createView();
			}
			mHolder = (ViewHolder) convertView.getTag();
			Book book = (Book) getItem(position);
			updateCommonView(book);
			updateCostType(book);
			updateBookTrend(book);
			updateDifferentData(book);
		}
		return convertView;
	}

	/**
	 * Fills chapterInfo with a label whose value part is colored by Util.highLight over start to
	 * end. For the three-character recommend label with 25 praises, start is 3 and end 5, so only
	 * "25" is highlighted and the trailing unit stays plain. updateInfo then shows tags, or the
	 * update time in one pay-type case.
	 */
	private void updateDifferentData(Book book) {
		int color = ResourceUtil.getColor(R.color.praise_num_color);
		if (TYPE_RECOMMEND.equals(mType) || TYPE_HOT_VOTE.equals(mType)) {
			StringBuilder sb = new StringBuilder("推荐：");
			int start = sb.length();
			sb.append(book.getPraiseNum());
			int end = sb.length();
			sb.append("人");
			Spanned ss = Util.highLight(sb, color, start, end);
			mHolder.chapterInfo.setText(ss);
			showTags(book);
		} else if (TYPE_HOT_COMMENT.equals(mType)) {
			StringBuilder sb = new StringBuilder("评论：");
			int start = sb.length();
			sb.append(book.getCommentNum());
			int end = sb.length();
			sb.append("次");
			Spanned ss = Util.highLight(sb, color, start, end);
			mHolder.chapterInfo.setText(ss);
			showTags(book);
		} else {
			// Pay type 1 or 3 with a non-empty server chapter name shows that name highlighted and
			// the update time relative to mNow; otherwise the total chapter count and tags.
			int type = book.getBuyInfo().getPayType();
			if ((type == 3 || type == 1)
					&& !TextUtils.isEmpty(book.getUpdateChapterNameServer())) {
				StringBuilder sb = new StringBuilder("最新：");
				int start = sb.length();
				sb.append(book.getUpdateChapterNameServer());
				int end = sb.length();
				Spanned ss = Util.highLight(sb, color, start, end);
				mHolder.chapterInfo.setText(ss);
				mHolder.updateInfo.setText("更新："
						+ Util.getTimeToDisplay(book.getUpdateTimeServer(),
								mNow));
				mHolder.updateInfo.setVisibility(View.VISIBLE);
			} else {
				StringBuilder sb = new StringBuilder("总共：");
				int start = sb.length();
				// Here end is taken after the unit character, so the highlight covers both the
				// count and the unit, unlike the other branches.
				sb.append(book.getNum()).append("章");
				int end = sb.length();
				Spanned ss = Util.highLight(sb, color, start, end);
				mHolder.chapterInfo.setText(ss);
				showTags(book);
			}
		}
	}

	private void updateCommonView(Book book) {
		// A URL with neither scheme is cleared on the book's own download info, so the change
		// sticks to the model and later binds also see null.
		if (book.getDownloadInfo().getImageUrl() != null
				&& !book.getDownloadInfo().getImageUrl()
						.contains("http://")
				&& !book.getDownloadInfo().getImageUrl()
						.contains("https://")) {
			book.getDownloadInfo().setImageUrl(null);
		}

		ImageLoader.load(
				book.getDownloadInfo().getImageUrl(),
				mHolder.headerImg,
				2001,
				ImageLoader.getDefaultPic());

		mHolder.title.setText(book.getTitle());

		// A null or empty author hides the line instead of showing the label alone.
		if (book.getAuthor() != null
				&& !book.getAuthor().equalsIgnoreCase("")) {
			mHolder.author.setVisibility(View.VISIBLE);
			mHolder.author.setText(mContext.getString(R.string.author) + book.getAuthor());
		} else {
			mHolder.author.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides updateInfo when there are no tags, so a recycled row does not keep the previous book's
	 * text.
	 */
	private void showTags(Book book) {
		String tags = book.getContentTag();
		if (!TextUtils.isEmpty(tags)) {
			mHolder.updateInfo.setText("标签：" + tags);
			mHolder.updateInfo.setVisibility(View.VISIBLE);
		} else {
			mHolder.updateInfo.setVisibility(View.GONE);
		}
	}

	/**
	 * mType never changes after construction, so each adapter only ever takes one of these
	 * branches and none needs to undo another branch's styling on recycled rows.
	 */
	private void updateCostType(Book book) {
		if (TYPE_AUTHOR.equals(mType)) {
			mHolder.cost.setBackgroundResource(R.drawable.card_entire);
			Drawable d = ResourceUtil
					.getDrawable(R.drawable.book_detail_praise_num);
			d.setBounds(0, 0, PRAISE_NUM_BOUND, PRAISE_NUM_BOUND);
			mHolder.cost.setCompoundDrawables(d, null, null, null);
			mHolder.cost.setCompoundDrawablePadding(5);
			mHolder.cost.setPadding(PADDING, 0, PADDING, 0);
			mHolder.cost.setTextColor(ResourceUtil
					.getColor(R.color.book_cost_color));
			mHolder.cost.setTextSize(9.33f);
			mHolder.cost.setText("" + book.getPraiseNum());
			mHolder.cost.setVisibility(View.VISIBLE);
		} else if (TYPE_GOOD_BOOK.equals(mType)) {
			// init runs before every hasBook check; the button is enabled only while the manager
			// does not hold the book.
			DownBookManager.getInstance().init();
			mHolder.cost.setBackgroundResource(R.drawable.selector_btn_bg_gray);
			mHolder.cost.setPadding(PADDING, 0, PADDING, 0);
			
			if (DownBookManager.getInstance().hasBook(book)) {
				mHolder.cost.setText(R.string.has_collected);
				mHolder.cost.setTextColor(ResourceUtil
						.getColor(R.color.book_detail_btn_grayed_color));
				mHolder.cost.setEnabled(false);
			} else {
				mHolder.cost.setText(R.string.cloud_collect);
				mHolder.cost.setTextColor(ResourceUtil
						.getColor(R.color.book_detail_btn_font_color));
				mHolder.cost.setEnabled(true);
			}
			// Overwritten on every bind, so after recycling it names the book the row now shows.
			mHolder.cost.setTag(book);
			// A new listener is made per bind, capturing this book and holder and replacing the
			// previous listener.
			CommonListAdapter.ClickListener clickListener = new ClickListener(
					book, mHolder);
			mHolder.cost.setOnClickListener(clickListener);
		} else {
			mHolder.cost.setTextSize(13.33f);
			mHolder.cost.setBackgroundDrawable(null);
			mHolder.cost.setCompoundDrawables(null, null, null, null);
			// The order of checks picks the label: pay type 1 reads free even for a suite book,
			// suite then wins over pay types 3 and 2. Pay type 3 shows a status label for statuses
			// 1 to 3 and hides the badge otherwise. Pay type 2 shows the price plus the currency
			// name only when the price is positive.
			int payType = book.getBuyInfo().getPayType();
			if (payType == 1) {
				mHolder.cost.setVisibility(View.VISIBLE);
				mHolder.cost.setText("免费");
			} else if (book.isSuite()) {
				mHolder.cost.setVisibility(View.VISIBLE);
				mHolder.cost.setText("包月");
			} else if (payType == 3) {
				mHolder.cost.setVisibility(View.VISIBLE);
				switch (book.getStatusType()) {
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
					mHolder.cost.setVisibility(View.GONE);
				}
			} else {
				if (payType == 2 && book.getBuyInfo().getPrice() > 0) {
					mHolder.cost.setVisibility(View.VISIBLE);
					mHolder.cost
							.setText(book.getBuyInfo().getPrice()
									+ mContext
											.getString(R.string.u_bi_name));
				} else {
					mHolder.cost.setVisibility(View.GONE);
				}
			}

			// Only pay type 1 gets the free color; every other pay type, including hidden badges,
			// gets the cost color.
			if (payType == 1) {
				mHolder.cost.setTextColor(ResourceUtil
						.getColor(R.color.book_free_color));
			} else {
				mHolder.cost.setTextColor(ResourceUtil
						.getColor(R.color.book_cost_color));
			}
		}
	}

	private void updateBookTrend(Book book) {
		
		// Flag "1" shows the up arrow, "2" right and "3" down; null, empty or any other flag hides
		// the arrow.
		String flag = book.getFlag();
		if (!TextUtils.isEmpty(flag)) {
			if ("1".equals(flag)) {
				mHolder.trend.setImageResource(R.drawable.up);
				mHolder.trend.setVisibility(View.VISIBLE);
			} else if ("3".equals(flag)) {
				mHolder.trend.setImageResource(R.drawable.down);
				mHolder.trend.setVisibility(View.VISIBLE);
			} else if ("2".equals(flag)) {
				mHolder.trend.setImageResource(R.drawable.right);
				mHolder.trend.setVisibility(View.VISIBLE);
			} else {
				mHolder.trend.setVisibility(View.GONE);
			}
		} else {
			mHolder.trend.setVisibility(View.GONE);
		}
	}

	/**
	 * Empties the list in place; does nothing if the list was never created.
	 */
	public void clearList() {
		if (mDataList != null) {
			mDataList.clear();
		}
	}

	/**
	 * Builds one row and stores its ViewHolder as the view tag, which getView relies on to tell
	 * reusable rows from footer views.
	 */
	protected View createView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.vw_new_book_item, null);
        CommonListAdapter.ViewHolder holder = new CommonListAdapter.ViewHolder();
        holder.headerImg = (ImageView) v
                .findViewById(R.id.header_img);
        holder.title = (TextView) v.findViewById(R.id.title);
        holder.author = (TextView) v.findViewById(R.id.author);
        holder.chapterInfo = (TextView) v.findViewById(R.id.chapter_info);
        holder.updateInfo = (TextView) v.findViewById(R.id.update_info);
        holder.cost = (TextView) v.findViewById(R.id.cost_tv);
        holder.listDivide = v.findViewById(R.id.list_divide);
        holder.listDivide.setBackgroundDrawable(mDivider);
        holder.trend = (ImageView) v.findViewById(R.id.trend);
        if (TYPE_AUTHOR.equals(mType)) {
        	v.setBackgroundResource(R.drawable.list_item_bg1);
		} else {
			v.setBackgroundResource(R.drawable.list_item_bg);
		}
        v.setTag(holder);
        return v;
    }

	protected class ViewHolder {
		public ImageView headerImg;
		public TextView title;
		public TextView author;
		public TextView chapterInfo;
		public TextView updateInfo;
		public TextView cost;
		public View listDivide;
		public ImageView trend;
	}

	@Override
	protected List<Book> createList() {
		return new ArrayList<Book>();
	}
	
    /**
     * Click handler for the good-book collect button; it keeps its own holder reference so the
     * asynchronous result can reach the same button.
     */
    private class ClickListener implements View.OnClickListener {
    	
        private Book mBook;
        private ViewHolder mHolder;
        
        public ClickListener(Book book, ViewHolder holder) {
        	mBook = book;
        	mHolder = holder;
        }

        @Override
        public void onClick(View v) {
            // Acts only when the clicked view is the cost button and both book and holder are
            // present.
            switch (v.getId()) {
                case R.id.cost_tv: {
                	if (mBook != null && mHolder != null) {
                		addShelves();
					}
                }
                break;
            }
        }

        private void addShelves() {
        	// The finish callback does not look at taskResult, so any finish marks the button
        	// collected.
        	CloudSyncUtil.getInstance().add2CloudAndShelves(mContext, mBook, new ITaskFinishListener() {
				
				@Override
				public void onTaskFinished(TaskResult taskResult) {
					// Marks the captured button as collected once the add task reports it has
					// finished, if the button still shows the same book.
					if (mHolder.cost.getTag() != mBook) {
						return;
					}
					mHolder.cost.setText(R.string.has_collected);
    				mHolder.cost.setTextColor(ResourceUtil
    						.getColor(R.color.book_detail_btn_grayed_color));
    				mHolder.cost.setEnabled(false);
				}
			});
		}
    }
}
