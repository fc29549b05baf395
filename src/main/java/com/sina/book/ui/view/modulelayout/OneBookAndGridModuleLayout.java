/*
 * Builds a book-store module made of a title bar above a RecyclerView. The first entry is a large
 * book card that fills a whole row, and every later entry is a small cover, four to a row. setData
 * sets the title and replaces the list, and updateData either replaces the list or appends to it.
 * onShow and onHide flip marqueeEnabled and rebind item 0, which starts or stops the scrolling
 * list title on the large card. A click on any entry logs the index, module id and title through
 * the page action helper when one exists, then opens the book detail screen. release clears the
 * adapter and nulls every view field, so it must be the last call made on the layout.
 */
package com.sina.book.ui.view.modulelayout;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.ItemTypeProvider;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.widget.EllipsizingTextView;
import com.sina.book.ui.view.MarqueeView;
import com.sina.book.ui.view.modulelayout.item.BookItemBean;
import com.sina.book.ui.view.modulelayout.moduleview.BookAndShadowView;
import com.sina.book.ui.view.modulelayout.moduleview.ModuleClickListener;
import com.sina.book.ui.view.modulelayout.moduleview.ModuleTitleView;
import com.sina.book.ui.view.tag.TagHelper;
import com.sina.book.ui.view.tag.TagView;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.utils.module.BookModuleKeys;

import java.util.HashMap;
import java.util.List;

public class OneBookAndGridModuleLayout extends BaseModuleLayout {

    private ModuleTitleView titleView;
    private RecyclerView booksRecyclerView;
    private RcQuickAdapter<BookItemBean> adapter;

    /**
     * Starts true, so the first bind of item 0 starts the marquee before any onShow arrives.
     */
    private boolean marqueeEnabled = true;

    public OneBookAndGridModuleLayout(Context context) {
        super(context);
    }

    public OneBookAndGridModuleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_rv_books_module, this);
        titleView = (ModuleTitleView) view.findViewById(R.id.title_view);

        booksRecyclerView = (RecyclerView) view.findViewById(R.id.module_grid_books_ry);
        booksRecyclerView.setHasFixedSize(true);
        // Turning off nested scrolling leaves scrolling to whatever container holds this module.
        booksRecyclerView.setNestedScrollingEnabled(false);
        booksRecyclerView.setFocusable(false);
        // The grid has four spans per row. For example, nine items give one header row plus two
        // rows of four covers.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        // The first item takes the whole row, the others share it four to a row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (i == 0) {
                    return 4;
                }else{
                    return 1;
                }
            }
        });
        booksRecyclerView.setLayoutManager(gridLayoutManager);
        // Position 0 gets item type 0 and the notice layout, and every other position gets type 1
        // and the small-cover layout, so the header always uses the large card.
        adapter = new RcQuickAdapter<BookItemBean>(context, new ItemTypeProvider<BookItemBean>() {
            @Override
            public int getLayoutId(int viewType) {
                return viewType == 0 ? R.layout.layout_one_book_with_notice : R.layout.layout_one_book_shadow_title_four;
            }

            @Override
            public int getItemType(int position, BookItemBean item) {
                return position == 0 ? 0 : 1;
            }
        }) {
            @Override
            protected void convert(final BaseRcAdapterHelper helper, final BookItemBean item) {
                final View v = helper.getItemView();
                // The item view's tag holds its position in the list
                int viewType = (int) helper.getItemView().getTag();
                // This branch fills the large header card. The else branch fills the small covers.
                if (viewType == 0) {
                    // Only the header gets this padding: 8dp on top and 17dp below, nothing at the
                    // sides.
                    v.setPadding(0,DensityUtil.dp2px(8), 0, DensityUtil.dp2px(17));
                    final BookAndShadowView book = (BookAndShadowView) helper.getView(R.id.layout_one_book_shadow);
                    book.updateStatus(item.getCover(),item.getStatus());
                    helper.getTextView(R.id.module_one_book_bookname)
                            .setText(item.getBookName());
                    // Without a list title, the list row is hidden and its marquee is stopped, so
                    // a recycled header does not keep scrolling stale text.
                    if (item.getListTitle() != null && !item.getListTitle().isEmpty()) {
                        ((LinearLayout) helper.getView(R.id.layout_one_book_list)).setVisibility(View.VISIBLE);
                        ((MarqueeView) helper.getView(R.id.tv_one_book_list_title)).setText(item.getListTitle());
                        // The flag is read only here, so onShow and onHide take effect
                        // by rebinding item 0.
                        if (marqueeEnabled) {
                            ((MarqueeView) helper.getView(R.id.tv_one_book_list_title)).startScroll();
                        }else {
                            ((MarqueeView) helper.getView(R.id.tv_one_book_list_title)).stopScroll();
                        }
                    }else {
                        ((LinearLayout) helper.getView(R.id.layout_one_book_list)).setVisibility(View.GONE);
                        ((MarqueeView) helper.getView(R.id.tv_one_book_list_title)).stopScroll();
                    }


                    ((EllipsizingTextView) helper.getView(R.id.module_one_book_book_intro))
                            .setText(item.getIntro());
                    // Limit text and the author/tag row are exclusive. With limit text, the author
                    // row is hidden and the limit text is shown. Without it, the limit text is
                    // hidden and "category|author" plus tags are shown.
                    if (item.getLimitText() != null && !item.getLimitText().isEmpty()) {
                        ((LinearLayout) helper.getView(R.id.linearLayout_author_and_tag))
                                .setVisibility(View.GONE);
                        helper.getTextView(R.id.module_one_book_booklimit).setVisibility(View.VISIBLE);
                        helper.getTextView(R.id.module_one_book_booklimit).setText(item.getLimitText());
                        // A negative discount skips setDiscount entirely, so zero and positive
                        // values are the only ones passed to the cover.
                        if (item.getDiscount() >=0){
                            book.setDiscount(item.getDiscount());
                        }
                    }else {
                        ((LinearLayout) helper.getView(R.id.linearLayout_author_and_tag))
                                .setVisibility(View.VISIBLE);
                        helper.getTextView(R.id.module_one_book_booklimit).setVisibility(View.GONE);
                        helper.getTextView(R.id.module_one_book_book_t_a)
                                .setText(item.getCateName() + "|" + item.getAuthorName());
                        // The cover view is passed in along with the tag view, and 5 is the last
                        // argument here, where the single-book layouts pass 3.
                        TagHelper.fillTagsWithDiscount((TagView) helper.getView(R.id.module_one_book_book_tag), book, OneBookAndGridModuleLayout.this.context, item, 5);
                    }
                } else {

                    LinearLayout gravityLinearLayout = ((LinearLayout) helper.getView(R.id.layout_gravity));
                    // This switches on the position, not the item type. Positions 1 to 4 form the
                    // first row under the header: the left cell hugs the left edge with an 8dp
                    // inset, the right cell hugs the right edge with an 8dp inset, and the middle
                    // two are centred. Later rows follow the same pattern by column.
                    switch ((viewType - 1) % 4) {
                        // Worked example: a tag of 6 gives (6 - 1) % 4 = 1, so that cover is
                        // centred. A tag of 8 gives 3, so it sits against the right edge.
                        case 0:
                            gravityLinearLayout.setGravity(Gravity.LEFT);
                            gravityLinearLayout.setPadding(DensityUtil.dp2px(8), 0, 0, 0);
                            break;
                        case 1:
                        case 2:
                            gravityLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                            gravityLinearLayout.setPadding(0, 0, 0, 0);
                            break;
                        case 3:
                            gravityLinearLayout.setGravity(Gravity.RIGHT);
                            gravityLinearLayout.setPadding(0, 0, DensityUtil.dp2px(8), 0);
                            break;
                    }

                    ((BookAndShadowView) helper.getView(R.id.layout_one_book_shadow))
                            .updateStatus(item.getCover(), "0");
                    ((EllipsizingTextView) helper.getView(R.id.tv_one_book_title))
                            .setText(item.getBookName());
                }
                // The listener is set again on every bind, replacing the old one, so a recycled
                // view opens the book it currently shows.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getPageActionHelp() != null) {
                            // The tag, the module id and the title are read at click time, not at
                            // bind time.
                            getPageActionHelp().logClick("index=" + helper.getItemView().getTag() + "&mid=" + modelId + "&mname=" + titleView.getText());
                        }
                        BookDetailActivity.start(context, item.getBookId());
                    }
                });
            }
        };
        booksRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setData(HashMap<String, Object> map) {
        // A null map or missing item list returns before the title is touched.
        if (map == null || map.get(BookModuleKeys.ITEMS) == null) {
            return;
        }
        // A missing model id or title becomes an empty string. IS_ALL is passed through unchanged
        // and may be null.
        modelId = map.get(BookModuleKeys.MODEL_ID) == null ? "" : (String) map.get(BookModuleKeys.MODEL_ID);
        String title = map.get(BookModuleKeys.TITLE) == null ? "" : (String) map.get(BookModuleKeys.TITLE);
        String isall = (String) map.get(BookModuleKeys.IS_ALL);
        titleView.setTitleInfo(title, isall,
                new ModuleClickListener(map, title, modelId));

        List<BookItemBean> beans = (List<BookItemBean>) map.get(BookModuleKeys.ITEMS);
        // An empty list returns after the title has already been updated, and the adapter keeps
        // its old items.
        if (beans == null || beans.size() == 0) {
            return;
        }
        adapter.replaceAll(beans);
    }

    @Override
    public void updateData(HashMap<String, Object> map, boolean isThis) {
        List<BookItemBean> beans = (List<BookItemBean>) map.get(BookModuleKeys.ITEMS);
        if (beans == null || beans.size() == 0) {
            return;
        }
        // When isThis is true the list is replaced, and when it is false the new items are
        // appended after the current ones.
        if (isThis){
            adapter.replaceAll(beans);
        }else {
            adapter.addAll(beans);
        }
    }


    @Override
    public void onShow() {
        marqueeEnabled = true;
         // Rebinding position 0 runs convert again, which is where marqueeEnabled is read.
         adapter.notifyItemChanged(0);
    }

    @Override
    public void onHide() {
        marqueeEnabled = false;
        adapter.notifyItemChanged(0);
    }

    @Override
    public void release() {
        // The adapter is cleared while the reference still exists, and only then are the fields
        // dropped.
        adapter.clear();
        titleView = null;
        booksRecyclerView = null;
        adapter = null;
    }

}
