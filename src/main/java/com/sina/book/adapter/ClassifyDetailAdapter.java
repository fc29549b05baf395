/*
 * Shows a category's book list in a RecyclerView that mixes ordinary book rows with at most one
 * grid row of tags. updateDetail refills the shared tags list and either replaces all items,
 * inserting a placeholder bean tagged "custom" at index 10, or appends a further page of books.
 * The type provider maps beans whose extra tag is "net" to the book layout and every other bean to
 * the tag-grid layout, and convert binds each row by that type. The tag row reads the tags field
 * when it binds, so updateDetail must fill tags before that row is shown.
 */
package com.sina.book.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.ItemTypeProvider;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.engine.book.BookDetailBean;
import com.sina.book.engine.entity.net.classify.ClassifyDetail;
import com.sina.book.engine.model.bookdetail.BookDetailModel;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.activity.search.TagListActivity;
import com.sina.book.ui.view.MarqueeView;
import com.sina.book.ui.view.modulelayout.moduleview.BookAndShadowView;
import com.sina.book.ui.view.tag.TagHelper;
import com.sina.book.ui.view.tag.TagView;

import java.util.ArrayList;
import java.util.List;

public class ClassifyDetailAdapter extends RcQuickAdapter<BookDetailBean> {


    /**
     * Filled in place by updateDetail on each new load and read by the nested grid adapter when
     * the tag row binds; appended pages leave it unchanged.
     */
    private List<String> tags = new ArrayList<>();

    public ClassifyDetailAdapter(Context context) {
        super(context, new ItemTypeProvider<BookDetailBean>() {
            @Override
            public int getItemType(int position, BookDetailBean item) {
                // getExtraTag() must not be null, since equals is called on it; any value other
                // than "net", such as the "custom" placeholder, gives type 1.
                return item.getExtraTag().equals("net") ? 0 : 1;
            }

            @Override
            public int getLayoutId(int itemType) {
                // Type 0 uses the search-style book row and type 1 the tag grid.
                switch (itemType) {
                    case 0:
                        return R.layout.item_search_new;
                    case 1:
                        return R.layout.item_classify_tag;
                    default:
                        return R.layout.item_modelsecond_book;
                }
            }
        });
    }

    @Override
    protected void convert(BaseRcAdapterHelper helper, BookDetailBean item) {
        // Dispatches on the type chosen by getItemType for this position.
        switch (helper.getItemViewType()) {
            case 0:
                helper.getTextView(R.id.text_title).setText(item.getBook_name());
                helper.getTextView(R.id.text_author).setText(BookDetailModel.getCateWithAuthor(item));
                helper.getView(R.id.img_add).setVisibility(View.GONE);
                // Tapping the row opens the detail screen for this book's id.
                helper.getItemView().setOnClickListener(v -> BookDetailActivity.start(context, item.getBook_id()));
                ((BookAndShadowView)helper.getView(R.id.img_cover)).updateBook(item.getCover(), item.getDiscount(), "0");

                // The rank badge and its scrolling title appear only when rank info exists with a
                // non-empty title; otherwise both views are hidden and scrolling stops.
                if (item.getRank_info()!=null&&!TextUtils.isEmpty(item.getRank_info().getTitle())) {
                    helper.getView(R.id.iv_book_list).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_book_list).setVisibility(View.VISIBLE);
                    ((MarqueeView)helper.getView(R.id.tv_book_list)).setText(item.getRank_info().getTitle());
                    ((MarqueeView)helper.getView(R.id.tv_book_list)).startScroll();
                }else {
                    helper.getView(R.id.iv_book_list).setVisibility(View.GONE);
                    helper.getView(R.id.tv_book_list).setVisibility(View.GONE);
                    ((MarqueeView)helper.getView(R.id.tv_book_list)).stopScroll();
                }
                ((MarqueeView)helper.getView(R.id.tv_book_list)).startScroll();
                // Newlines become two spaces so the intro reads as one run of text within its line
                // limit.
                helper.getTextView(R.id.text_intro).setText(item.getIntro().replace("\n", "  "));
                helper.getTextView(R.id.tv_book_discountinfo).setText(BookDetailModel.getDiscount_time(item));

                // With no discount text the discount line is hidden and the intro gets 2 lines;
                // otherwise the intro is cut to 1 line to make room.
                if ("".equals((BookDetailModel.getDiscount_time(item)))) {
                    helper.getTextView(R.id.tv_book_discountinfo).setVisibility(View.GONE);
                    helper.getTextView(R.id.text_intro).setLines(2);
                }else {
                    helper.getTextView(R.id.tv_book_discountinfo).setVisibility(View.VISIBLE);
                    helper.getTextView(R.id.text_intro).setLines(1);
                }

                TagHelper.fillTagList(((TagView)helper.getView(R.id.tags)),
                        context,
                        TagHelper.parseTagStates(BookDetailModel.getTags(item, true, true), ""));
                break;
            case 1:
                // A new 3-column layout manager and a new adapter are created every time this row
                // binds.
                RecyclerView rc = (RecyclerView) helper.getView(R.id.view_list);
                rc.setLayoutManager(new GridLayoutManager(context,3));


                RcQuickAdapter<String> quickAdapter =
                        new RcQuickAdapter<String>(
                                context,
                                R.layout.item_classify_tag_sub,
                                tags) {
                    @Override
                    protected void convert(BaseRcAdapterHelper helper, String item) {

                        helper.getTextView(R.id.tv_tag).setText(item);
                        // Tapping a tag opens the tag list screen for that tag's text.
                        helper.getItemView().setOnClickListener(v -> TagListActivity.start(context, item));
                    }
                };

                rc.setAdapter(quickAdapter);

                break;
        }
    }

    /**
     * isNew true replaces the whole list for a fresh load; false appends the next page as is, with
     * no tag row added.
     */
    public void updateDetail(boolean isNew, ClassifyDetail classifyDetail) {
        if (isNew) {
            tags.clear();
            // Tags come from the same response as the books, so the check below sees this load's
            // tag count.
            tags.addAll(classifyDetail.getData().getTags());

            List<BookDetailBean> beanList = classifyDetail.getData().getCate_list();

            // Insert the tag row after the tenth book
            if (beanList.size() >= 10 && tags.size() > 3) {
                // Reached only with at least 10 books and more than 3 tags; with exactly 10 books
                // the placeholder lands at index 10, the end of the list, while 9 books or 3 tags
                // leave it out.
                BookDetailBean tag = new BookDetailBean();
                tag.setExtraTag("custom");
                // The "custom" extra tag makes getItemType pick type 1 for this bean.
                beanList.add(10,tag);
            }

            replaceAll(beanList);
        } else {
            addAll(classifyDetail.getData().getCate_list());
        }

    }
}
