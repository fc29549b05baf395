/*
 * Lists recommendation categories, each row showing the category name and the titles of its books
 * joined by " | ", with a caller-supplied divider drawable. A click routes by category id: "boy",
 * "girl" and "pub" open the CMS recommendation screen with a URL built from that id, while every
 * other id opens the partition detail screen and records a click event. Rows reuse a ViewHolder
 * kept as the view tag.
 */
package com.sina.book.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.data.Book;
import com.sina.book.data.RecommendCateItem;
import com.sina.book.ui.PartitionDetailActivity;
import com.sina.book.ui.RecommendCmsActivity;
import com.sina.book.ui.widget.EllipsizingTextView;
import com.sina.book.useraction.actionstatistic.UserActionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecommendClassicAdapter extends ListAdapter<RecommendCateItem> {
    private Context mContext;
    /**
     * The same drawable instance is set on the divider of every row.
     */
    private Drawable mDividerDrawable;

    public RecommendClassicAdapter(Context mContext, Drawable divider) {
        this.mContext = mContext;
        this.mDividerDrawable = divider;
    }

    @Override
    protected List<RecommendCateItem> createList() {
        return new ArrayList<RecommendCateItem>();
    }

    protected View createView() {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.vw_recommend_classic_item, null);
        ViewHolder holder = new ViewHolder();
        holder.mDivider = (ImageView) convertView.findViewById(R.id.classic_list_divider);
        holder.mType = (TextView) convertView.findViewById(R.id.classic_type);
        holder.mBooks = (EllipsizingTextView) convertView.findViewById(R.id.classic_books);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views without a holder tag are replaced, so the cast of the tag below always gets a
        // ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = createView();
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        RecommendCateItem item = (RecommendCateItem) getItem(position);
        holder.mDivider.setImageDrawable(mDividerDrawable);
        holder.mType.setText(item.getName());
        String mBooks="";
        // Titles are trimmed and the separator goes only between them; e.g. "A " and "B" give "A |
        // B", one book gives its title alone, and an empty list gives "".
        for (int i = 0;i<item.getBooks().size();i++){
            mBooks += ((Book) item.getBooks().get(i)).getTitle().trim();
            if ((i+1)<item.getBooks().size()){
                mBooks +=" | ";
            }
        }
        holder.mBooks.setText(mBooks);
        // The listener is replaced on each bind so it refers to this row's item, not the one from
        // the recycled view.
        convertView.setOnClickListener(new ClickListener(item));
        return convertView;
    }

    private class ClickListener implements View.OnClickListener {
        private RecommendCateItem mItem;

        public ClickListener(RecommendCateItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            String mParms = mItem.getId();
            String mTitle = mItem.getName();
            String mUrl = "";
            // A click does nothing unless both the id and the name are non-empty.
            if (!TextUtils.isEmpty(mParms) && !TextUtils.isEmpty(mTitle)) {
                //男生/女生/出版
                if ("boy".equals(mParms) || "girl".equals(mParms) || "pub".equals(mParms)) {
                    // The category id is inserted as the index_type query parameter and also
                    // passed separately to the launched screen.
                    mUrl = String.format(Locale.CHINA, "http://books.example/interface/c/recommend_bookcms.php?index_type=%s", mParms);
                    RecommendCmsActivity.launch(mContext, mUrl, mTitle, mParms);
                } else {
                    PartitionDetailActivity.launch(mContext, mParms, mTitle, 1);
                    // The event is recorded only for this branch; the three CMS categories record
                    // nothing.
                    UserActionManager.getInstance().recordEvent("clickRecommendClassified");
                }

            }
        }
    }

    private class ViewHolder {
        public ImageView mDivider;
        public TextView mType;
        public EllipsizingTextView mBooks;
    }
}
