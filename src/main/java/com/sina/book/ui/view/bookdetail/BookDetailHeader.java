/*
 * Builds the book detail header in code: a fixed-size cover beside a vertical column of four
 * single-line texts and a tag view. setData fills everything from a BookDetailBean and sends
 * author and category taps to BookDetailModel; release stops the Glide load on the cover. The
 * large top padding leaves room for a title bar shown over the header.
 */
package com.sina.book.ui.view.bookdetail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sina.book.engine.book.BookAuthorsBean;
import com.sina.book.engine.model.bookdetail.BookDetailModel;
import com.sina.book.engine.book.BookDetailBean;
import com.sina.book.ui.view.tag.TagHelper;
import com.sina.book.ui.view.tag.TagView;
import com.sina.book.utils.NumberFormatUtils;
import com.sina.book.utils.display.ImageLoader;

/**
 * 详情页头部：封面、书名、作者、分类与状态、字数与人气、标签（顶部留出标题栏高度）
 */
public class BookDetailHeader extends LinearLayout {
    private final ImageView coverView;
    private final TextView nameView;
    private final TextView authorView;
    private final TextView cateView;
    private final TextView countView;
    private final TagView tagView;

    public BookDetailHeader(Context context) {
        this(context, null);
    }

    public BookDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        // 72dp top padding keeps content below the title bar; the other sides use 16dp.
        setPadding(pad, (int) (72 * density), pad, pad);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Cover is 90x120dp (3:4); CENTER_CROP fills it without distortion and trims the overflow.
        addView(coverView, new LayoutParams((int) (90 * density), (int) (120 * density)));
        LinearLayout info = new LinearLayout(context);
        info.setOrientation(VERTICAL);
        info.setPadding(pad, 0, 0, 0);
        nameView = text(info, 18, "#333333");
        authorView = text(info, 13, "#666666");
        cateView = text(info, 13, "#666666");
        countView = text(info, 13, "#999999");
        tagView = new TagView(context);
        info.addView(tagView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 lets the column take the room left after the cover.
        addView(info, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Creates a single-line, end-ellipsized text with 4dp bottom spacing and appends it to parent,
     * so the order of calls in the constructor sets the order on screen.
     */
    private TextView text(LinearLayout parent, int sp, String color) {
        TextView view = new TextView(getContext());
        view.setTextSize(sp);
        view.setTextColor(Color.parseColor(color));
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setPadding(0, 0, 0, (int) (4 * getResources().getDisplayMetrics().density));
        parent.addView(view);
        return view;
    }

    public void setData(BookDetailBean bean) {
        ImageLoader.loadImage(getContext(), bean.getCover(), coverView);
        nameView.setText(bean.getBook_name());
        StringBuilder authors = new StringBuilder();
        if (bean.getAuthors() != null) {
            for (BookAuthorsBean author : bean.getAuthors()) {
                // Names are joined by one space; a null or empty list leaves the author text
                // empty.
                if (authors.length() > 0) authors.append(" ");
                authors.append(author.getAuthor_name());
            }
        }
        authorView.setText(authors);
        // A missing category gives an empty string rather than null.
        String cate = bean.getCate() == null ? "" : bean.getCate().getCate_name();
        // The status is added after " | " only when present; e.g. category X with status Y shows
        // "X | Y".
        cateView.setText(TextUtils.isEmpty(bean.getStatus_name()) ? cate : cate + " | " + bean.getStatus_name());
        // Both counts go through NumberFormatUtils with a divisor of 10000 and the 万 unit, then
        // get the 字 and 人气 labels.
        countView.setText(NumberFormatUtils.formatCount(bean.getWord_count(), 10000f, "万") + "字 | "
                + NumberFormatUtils.formatCount(bean.getRead_count(), 10000f, "万") + "人气");
        // Tags are filled only when the list is present.
        if (bean.getTag_list() != null) TagHelper.fillTagStrings(tagView, getContext(), bean.getTag_list());
        // 作者 → 作者的书，分类 → 分类书单
        authorView.setOnClickListener(v -> BookDetailModel.clickAuthor(getContext(), bean));
        // The listeners capture this bean, so a later setData replaces them with ones for the new
        // book.
        cateView.setOnClickListener(v -> BookDetailModel.clickCate(getContext(), bean));
    }

    /** 页面销毁时停止封面加载 */
    public void release() {
        Glide.clear(coverView);
    }
}
