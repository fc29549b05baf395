/*
 * Shows a vertical list of books under a module title. Each row has a cover with status, name,
 * author and publisher, intro, tags filled by TagHelper and an optional scrolling list title.
 * initViews builds one adapter that lasts for the module's lifetime, and setData or
 * setDataWithPageOffset fill it. updateData replaces the rows on the first page and appends them
 * on later pages. onShow and onHide flip autoScroll and rebind every row so list titles start or
 * stop scrolling. A tap on a row logs its offset index with the module id and title text, then
 * opens the book's detail page.
 */
package com.sina.book.ui.view.modulelayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.view.MarqueeView;
import com.sina.book.ui.view.modulelayout.item.BookItemBean;
import com.sina.book.ui.view.modulelayout.moduleview.BookAndShadowView;
import com.sina.book.ui.view.modulelayout.moduleview.ModuleClickListener;
import com.sina.book.ui.view.modulelayout.moduleview.ModuleTitleView;
import com.sina.book.ui.view.tag.TagView;
import com.sina.book.ui.view.tag.TagHelper;
import com.sina.book.utils.module.BookModuleKeys;

import java.util.HashMap;
import java.util.List;

/**
 * 横式图书列表
 * 对应 item_layout_one_book
 */
public class ListBookModuleLayout extends BaseModuleLayout {
    private ModuleTitleView titleView;
    private RecyclerView recyclerView;
    /**
     * Hidden when there are no items or in paged mode; nothing in this class shows it again.
     */
    private View bgView;
    private RcQuickAdapter<BookItemBean> adapter;
    /**
     * Set true by onShow and false by onHide. Rows read it each time they are bound.
     */
    boolean autoScroll = true;//title 是否滚动

    // offset added to the item index in page action reports
    private int indexOffset = 0;

    public ListBookModuleLayout(Context context) {
        super(context);
    }

    public ListBookModuleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {

        View view = LayoutInflater.from(context).inflate(R.layout.view_rv_books_module, this);
        titleView = (ModuleTitleView) view.findViewById(R.id.title_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.module_grid_books_ry);
        bgView = view.findViewById(R.id.view_bg_8);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        // A plain LinearLayoutManager stacks the rows vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RcQuickAdapter<BookItemBean>(context, R.layout.item_layout_one_book) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, BookItemBean item) {
                BookAndShadowView bookAndShadowView = (BookAndShadowView) helper.getView(R.id.module_one_book_icon);
                bookAndShadowView.updateStatus(item.getCover(), item.getStatus());
                helper.getTextView(R.id.module_one_book_bookname).setText(item.getBookName()); // 书名
                // Author and publisher are joined with a bar, as in "A|B".
                helper.getTextView(R.id.module_one_book_book_t_a).setText(item.getAuthorName() + "|" + item.getPublisher()); // 作者 | 出版社
                // A row with no list title hides that container and stops its marquee, so a
                // recycled row that was scrolling stops. Otherwise the marquee follows autoScroll
                // as it is at bind time.
                if (item.getListTitle() == null || item.getListTitle().isEmpty()) {
                    ((LinearLayout) helper.getView(R.id.layout_one_book_list)).setVisibility(View.GONE);
                    ((MarqueeView) helper.getView(R.id.tv_one_book_list_title)).stopScroll();
                } else {
                    ((LinearLayout) helper.getView(R.id.layout_one_book_list)).setVisibility(View.VISIBLE);
                    ((MarqueeView) helper.getView(R.id.tv_one_book_list_title)).setText(item.getListTitle());
                    if (autoScroll) {
                        ((MarqueeView) helper.getView(R.id.tv_one_book_list_title)).startScroll();
                    } else {
                        ((MarqueeView) helper.getView(R.id.tv_one_book_list_title)).stopScroll();
                    }
                }
                helper.getTextView(R.id.module_one_book_book_intro).setText(item.getIntro()); // 描述
                TagView bookTagView = (TagView) helper.getView(R.id.module_one_book_book_tag);

                TagHelper.fillTagsWithDiscount(bookTagView, bookAndShadowView, ListBookModuleLayout.this.context, item, 3);
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        if (getPageActionHelp() != null) {
                            // The reported index is the row's tag plus indexOffset. For example,
                            // tag 3 with indexOffset 10 logs index=13.
                            getPageActionHelp().logClick("index=" + ((int) helper.getItemView().getTag() + indexOffset ) + "&mid=" + modelId + "&mname=" + (titleView.getText()));
                        }
                        BookDetailActivity.start(context,item.getBookId());
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setData(HashMap<String, Object> data) {
        // The map must not be null; title, model id and link are taken as they are and may be
        // null.
        String title = (String) data.get(BookModuleKeys.TITLE);
        modelId = (String) data.get(BookModuleKeys.MODEL_ID);

        String link = (String) data.get(BookModuleKeys.LINK);
        titleView.setTitleInfo(title, link, new ModuleClickListener(data, title, modelId));
        List<BookItemBean> list = (List<BookItemBean>) data.get(BookModuleKeys.ITEMS);
        // An empty or missing list hides the background but leaves any existing rows in place.
        if (list == null || list.size() == 0) {
            bgView.setVisibility(View.GONE);
        } else {
            adapter.replaceAll(list);
        }
    }

    @Override
    public void updateData(HashMap<String, Object> data, boolean isFirstPage) {
        // Absent data or an empty page is ignored, so the earlier rows stay.
        if (data == null || data.get(BookModuleKeys.ITEMS) == null) {
            return;
        }
        List<BookItemBean> list = (List<BookItemBean>) data.get(BookModuleKeys.ITEMS);
        if (list == null || list.size() == 0) {
            return;
        }
        if (isFirstPage) {
            adapter.replaceAll(list);
        } else {
            adapter.addAll(list);
        }
    }

    /**
     * Fills the list as one page of a longer paged list: the title view and background are hidden,
     * and reported indexes are shifted by five per page.
     */
    public void setDataWithPageOffset(HashMap<String, Object> data, int pageOffset) {
        String title = (String) data.get(BookModuleKeys.TITLE);
        modelId = (String) data.get(BookModuleKeys.MODEL_ID);


        String link = (String) data.get(BookModuleKeys.LINK);
        // Title info is still set even though the title is hidden below, so its text stays
        // available to the click log.
        titleView.setTitleInfo(title, link, new ModuleClickListener(data, title, modelId));

        // Five per page: pageOffset 2 makes indexOffset 10, so the row tagged 0 logs index 10.
        indexOffset = 5 * pageOffset;
        List<BookItemBean> list = (List<BookItemBean>) data.get(BookModuleKeys.ITEMS);
        if (list != null && list.size() != 0) {
            adapter.replaceAll(list);
        }
        titleView.setVisibility(View.GONE);
        bgView.setVisibility(View.GONE);

    }

    @Override
    public void onShow() {
        autoScroll = true;
        // Rebinding every row makes each marquee re-read autoScroll.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHide() {
        autoScroll = false;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void release() {
        adapter.clear();
        titleView = null;
        recyclerView = null;
        adapter = null;
    }
}
