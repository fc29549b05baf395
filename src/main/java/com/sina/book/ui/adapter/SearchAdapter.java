/*
 * Binds search-result books to list rows: position 0 becomes a large header card with cover image,
 * author, chapter or count text, tag, trend icon and price status, and every later position
 * becomes a compact ranked row. getView builds the header through createView1, which stores its
 * widgets in the shared mHolder1 field, and other rows through createView, which keeps its holder
 * in the view's tag. Rows read their Book from mDataList, which the ListAdapter base class fills
 * into the list made by createList.
 */
package com.sina.book.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.data.Book;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends ListAdapter<Book>
{
    private Context mContext;

    private ViewHolder mHolder;

    private ViewHolder1 mHolder1;

    public SearchAdapter(Context context)
    {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // The first row always gets a freshly inflated header view
        if (position == 0)
        {
            // The header is inflated afresh on every call for position 0 instead of reusing
            // convertView, so mHolder1 always refers to the widgets of the view returned below.
            convertView = createView1();
        }
        // Header views never get a tag, so a recycled header handed to a later position fails this
        // check and is replaced by a new ranked row.
        if (convertView == null || convertView.getTag() == null)
        {
            if (position != 0)
                convertView = createView();
        }

        // For position 0 the tag is null, so mHolder is null here and only mHolder1 is used in
        // that branch.
        mHolder = (ViewHolder) convertView.getTag();
        Book book = mDataList.get(position);

        if (position == 0)
        {
            if (mHolder1 == null)
            {
                return null;
            }

            if (book.getDownloadInfo().getImageUrl() != null && !book.getDownloadInfo().getImageUrl().contains("http://")
                    && !book.getDownloadInfo().getImageUrl().contains("https://"))
            {
                book.getDownloadInfo().setImageUrl(null);
            }
            ImageLoader.load(book.getDownloadInfo().getImageUrl(), mHolder1.mHeaderImg,
                    2001, ImageLoader.getDefaultPic());
            mHolder1.mTitle.setText(book.getTitle());
            mHolder1.mAuthor.setText(String.format(mContext.getResources().getString(R.string.search_author),
                    book.getAuthor()));

            String chapter;
            String chapterView;
            // A book with an update shows the new chapter's title and its display time joined by
            // "/"; otherwise it shows the chapter count followed by 章, so 120 chapters gives
            // "120章".
            if (book.isUpdateChapter())
            {
                chapterView = mContext.getResources().getString(R.string.search_new);
                chapter = book.getBookUpdateChapterInfo().getTitle() + "/"
                        + Util.getTimeToDisplay(book.getBookUpdateChapterInfo().getUpdateTime());
            }
            else
            {
                chapterView = mContext.getResources().getString(R.string.search_all);
                chapter = book.getNum() + "章";
            }
            // The label is set first and the coloured text appended after it, so both share one
            // TextView; the span runs from 0 to chapter.length(), covering all of the appended
            // text.
            mHolder1.mChapterInfo.setText(chapterView);
            SpannableStringBuilder builderSpan = new SpannableStringBuilder();
            builderSpan.append(chapter);
            builderSpan.setSpan(new ForegroundColorSpan(0xFFE55939), 0, chapter.length(),
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            mHolder1.mChapterInfo.append(builderSpan);

            // With no content tag the tag view keeps whatever text the freshly inflated layout
            // gives it.
            if (book.getContentTag() != null)
            {
                String format = String.format(mContext.getString(R.string.search_tag), book.getContentTag());
                mHolder1.mTagInfo.setText(format);
            }

            // Flags "1", "2" and "3" select the up, right and down icons; unlike the ranked rows,
            // the header has no fallback, so other values leave the layout's own image.
            if ("1".equals(book.getFlag()))
            {
                mHolder1.mFlag.setImageResource(R.drawable.up);
            }
            else if ("2".equals(book.getFlag()))
            {
                mHolder1.mFlag.setImageResource(R.drawable.right);
            }
            else if ("3".equals(book.getFlag()))
            {
                mHolder1.mFlag.setImageResource(R.drawable.down);
            }
            mHolder1.mCost.setText(book.getBuyInfo().getStatusInfo());
        }
        else
        {
            // Ranks are one-based: position 1 shows "2" on number_2, position 2 shows "3" on
            // number_3, and position 5 shows "6" on number_more.
            mHolder.mNumber.setText(String.valueOf(position + 1));
            if (position == 1)
            {
                mHolder.mNumber.setBackgroundResource(R.drawable.number_2);
            }
            else if (position == 2)
            {
                mHolder.mNumber.setBackgroundResource(R.drawable.number_3);
            }
            else
            {
                mHolder.mNumber.setBackgroundResource(R.drawable.number_more);
            }
            if ("1".equals(book.getFlag()))
            {
                mHolder.mFlag.setImageResource(R.drawable.up);
            }
            else if ("2".equals(book.getFlag()))
            {
                mHolder.mFlag.setImageResource(R.drawable.right);
            }
            else if ("3".equals(book.getFlag()))
            {
                mHolder.mFlag.setImageResource(R.drawable.down);
            }
            else
            {
                mHolder.mFlag.setImageResource(R.drawable.right);
            }

            mHolder.mTitle.setText(book.getTitle());
            mHolder.mAuthor.setText(book.getAuthor());
        }

        return convertView;
    }

    private View createView()
    {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.vw_search_item, null);
        ViewHolder holder = new ViewHolder();
        holder.mNumber = (TextView) itemView.findViewById(R.id.search_item_number);
        holder.mTitle = (TextView) itemView.findViewById(R.id.search_item_title);
        holder.mAuthor = (TextView) itemView.findViewById(R.id.search_item_author);
        holder.mFlag = (ImageView) itemView.findViewById(R.id.search_item_flag);
        // Keeping the holder in the tag lets getView reuse a recycled row without looking up its
        // widgets again.
        itemView.setTag(holder);

        return itemView;
    }
    
    private View createView1()
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.vw_hot_book_item, null);
        // The header's holder lives in this single field rather than a tag, so only the most
        // recently inflated header can be filled.
        mHolder1 = new ViewHolder1();
        mHolder1.mHeaderImg = (ImageView) view.findViewById(R.id.header_img);
        mHolder1.mTitle = (TextView) view.findViewById(R.id.title);
        mHolder1.mAuthor = (TextView) view.findViewById(R.id.author);
        mHolder1.mChapterInfo = (TextView) view.findViewById(R.id.chapter_info);
        mHolder1.mTagInfo = (TextView) view.findViewById(R.id.tag_info);
        mHolder1.mCost = (TextView) view.findViewById(R.id.cost_tv);
        mHolder1.mFlag = (ImageView) view.findViewById(R.id.flag_iv);
        return view;
    }

    @Override
    protected List<Book> createList()
    {
        // Supplies the base adapter with an empty, growable list to hold the search results.
        return new ArrayList<Book>();
    }

    /**
     * Widgets of a ranked row, found once in createView and reached later through the view's tag.
     */
    private class ViewHolder
    {
        public TextView mNumber;

        public TextView mTitle;

        public TextView mAuthor;
        public ImageView mFlag;
    }
    
    /**
     * Widgets of the header card, refilled by getView each time position 0 is shown.
     */
    private class ViewHolder1
    {
        public ImageView mHeaderImg;

        public TextView mTitle;

        public TextView mAuthor;
        
        public TextView mTagInfo;
        
        public TextView mChapterInfo;
        
        public TextView mCost;
        
        public ImageView mFlag;
    }
}
