/*
 * Shows a ranked book list in which the first item fills a header card (cover, name, "category |
 * author", intro, read count, tags). Each later item is appended under the header as a row view
 * that carries its list index. Data comes either as a module map through setData or as a
 * category-rank bean through setDatas. setDatas hides the whole layout when the rank list is null
 * or empty, converts each entry into a BookItemBean and then calls setData. A click on the header
 * or on any row logs that item's index with the module id and title text, then opens that book's
 * detail screen.
 */
package com.sina.book.ui.view.modulelayout;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.engine.book.BookDetailBean;
import com.sina.book.engine.entity.net.book.modulebean.CateRankBooksBean;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.view.modulelayout.item.BookItemBean;
import com.sina.book.ui.view.modulelayout.moduleview.BookAndShadowView;
import com.sina.book.ui.view.modulelayout.moduleview.OneBookPopView;
import com.sina.book.ui.view.tag.TagHelper;
import com.sina.book.ui.view.tag.TagView;
import com.sina.book.utils.NumberFormatUtils;
import com.sina.book.utils.module.BookModuleKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OneBookWithPopModuleLayout extends BaseModuleLayout {


    /**
     * Package-private view references, filled by initViews and cleared by release.
     */
    LinearLayout rootLayout;
    ConstraintLayout headLayout;
    TextView titleText;
    BookAndShadowView bookIconView;
    TextView bookNameText;
    TextView authorText;
    TextView introText;
    TextView popText;
    TagView tagView;

    public OneBookWithPopModuleLayout(Context context) {
        super(context);
    }

    public OneBookWithPopModuleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // Apart from rootLayout itself, every lookup goes through rootLayout, so these views must
        // sit inside layout_parent, which also receives the appended rows.
        View view = LayoutInflater.from(context).inflate(R.layout.view_one_book_and_pop_module, this);
        rootLayout = view.findViewById(R.id.layout_parent);
        headLayout = rootLayout.findViewById(R.id.layout_one_book_and_list_head);
        titleText = rootLayout.findViewById(R.id.module_one_book_title);
        bookIconView = rootLayout.findViewById(R.id.module_one_book_icon);
        bookNameText = rootLayout.findViewById(R.id.module_one_book_bookname);
        authorText = rootLayout.findViewById(R.id.module_one_book_book_t_a);
        introText = rootLayout.findViewById(R.id.module_one_book_book_intro);
        popText = rootLayout.findViewById(R.id.module_one_book_book_pop);
        tagView = rootLayout.findViewById(R.id.module_one_book_book_tag);
    }

    @Override
    public void setData(HashMap<String, Object> itemData) {
        // With a missing map or item list, nothing is bound and the views keep their earlier
        // content.
        if (itemData == null || itemData.get(BookModuleKeys.ITEMS) == null) {
            return;
        }

        List<BookItemBean> beanList = (List) itemData.get(BookModuleKeys.ITEMS);
        if (beanList == null) {
            return;
        }
        // modelId falls back to an empty string, which is always the case when the map comes from
        // setDatas, because that map has no MODEL_ID.
        modelId = (itemData.get(BookModuleKeys.MODEL_ID) == null ? "" : (String) itemData
                .get(BookModuleKeys.MODEL_ID));
        titleText.setText(itemData.get(BookModuleKeys.TITLE) == null ? "" : (String) itemData
                .get(BookModuleKeys.TITLE));
        // Index 0 fills the header. Every other index creates a row that is added after the
        // existing children of rootLayout, so rows follow list order.
        for (int i = 0; i < beanList.size(); i++) {
            final BookItemBean bookDetailBean = beanList.get(i);
            if (i == 0) {
                // The status argument is the fixed string "0" rather than the item's own status.
                bookIconView.updateStatus(bookDetailBean.getCover(), "0");
                bookNameText.setText(bookDetailBean.getBookName());
                authorText.setText(bookDetailBean.getCateName() + " | " + bookDetailBean.getAuthorName());
                introText.setText(bookDetailBean.getIntro());
                // The read count is formatted with a divisor of 10000 and a unit suffix, and a
                // fixed label is then appended.
                popText.setText(NumberFormatUtils.formatCount(bookDetailBean.getReadCount(), 10000f, "万") + "人气");

                // The same tag helper as the notice card is used here, but with 3 as its last
                // argument.
                TagHelper.fillTagsWithDiscount(tagView, bookIconView, context, bookDetailBean, 3);

                // Header clicks always log index 0.
                headLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getPageActionHelp() != null) {
                            getPageActionHelp().logClick("index=0&mid="+modelId+"&mname="+titleText.getText());
                        }
                        BookDetailActivity.start(context, bookDetailBean.getBookId());
                    }
                });
            } else {
                // i is copied into a final local so that the anonymous listener can capture it.
                // For example, the third book logs "index=2".
                final int position = i;
                // The row view receives its list index together with the book's name and read
                // count.
                OneBookPopView oneBookPopView = new OneBookPopView(context, i,
                        bookDetailBean.getBookName(), bookDetailBean.getReadCount());
                oneBookPopView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getPageActionHelp() != null) {
                            getPageActionHelp().logClick("index="+position+"&mid="+modelId+"&mname="+titleText.getText());
                        }
                        BookDetailActivity.start(context, bookDetailBean.getBookId());
                    }
                });
                rootLayout.addView(oneBookPopView);
            }
        }

    }

    @Override
    public void updateData(HashMap<String, Object> itemData, boolean isRefresh) {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void release() {
        // References are dropped, and after that any setData call would fail on null views.
        rootLayout = null;
        headLayout = null;
        titleText = null;
        bookIconView = null;
        bookNameText = null;
        authorText = null;
        introText = null;
        popText = null;
    }

    /**
     * Adapts a category-rank bean into the map format that setData reads, and shows or hides the
     * layout depending on whether there are entries.
     */
    public void setDatas(CateRankBooksBean mCateRankBooksBean) {
        // A null bean, a null list or an empty list hides the layout and returns without binding
        // anything.
        if (mCateRankBooksBean != null
                && mCateRankBooksBean.getCate_rank_list() != null
                && mCateRankBooksBean.getCate_rank_list().size() != 0)  {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            return;
        }

        // Only TITLE and ITEMS are put into the map, so IS_ALL and MODEL_ID are absent on this
        // path.
        HashMap<String, Object> itemData = new HashMap<>();
        itemData.put(BookModuleKeys.TITLE, mCateRankBooksBean.getModel_name());
        List<BookDetailBean> list = mCateRankBooksBean.getCate_rank_list();
        List<BookItemBean> booksList = new ArrayList<>();
        BookItemBean bean;
        BookDetailBean detailBean;
        for (int i = 0; i < list.size(); i++) {
            detailBean = list.get(i);
            bean = new BookItemBean();
            bean.setCover(detailBean.getCover());
            bean.setIntro(detailBean.getIntro());
            bean.setBookId(detailBean.getBook_id());
            bean.setBookName(detailBean.getBook_name());
            // Each entry must carry a category and at least one author. Only the first author's
            // name is copied.
            bean.setCateName(detailBean.getCate().getCate_name());
            bean.setAuthorName(detailBean.getAuthors().get(0).getAuthor_name());
            bean.setReadCount(detailBean.getRead_count());
            // Only the fields set above are copied, and everything else, such as the discount,
            // keeps BookItemBean's defaults.
            bean.setTags(detailBean.getTag_list());

            booksList.add(bean);
        }
        itemData.put(BookModuleKeys.ITEMS, booksList);
        setData(itemData);
    }
}
