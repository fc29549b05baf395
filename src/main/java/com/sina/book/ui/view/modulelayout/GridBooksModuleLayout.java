/*
 * Shows a titled grid of book covers with names. setGridSpanCount picks the column count and
 * builds the matching adapter, and setData, updateData or setDatas then fill it. setData wires the
 * title view and replaces all items. updateData replaces the items on the first page and appends
 * them on later pages. setDatas turns a category bean into the same map before handing it to
 * setData. Each cell aligns itself by its column, and a tap logs its index, the modelId field and
 * the title text, then opens the book's detail page.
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
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.engine.book.BookDetailBean;
import com.sina.book.engine.entity.net.book.modulebean.CateRandBooksBean;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.widget.EllipsizingTextView;
import com.sina.book.ui.view.modulelayout.item.BookItemBean;
import com.sina.book.ui.view.modulelayout.moduleview.BookAndShadowView;
import com.sina.book.ui.view.modulelayout.moduleview.ModuleClickListener;
import com.sina.book.ui.view.modulelayout.moduleview.ModuleTitleView;
import com.sina.book.utils.module.BookModuleKeys;
import com.sina.book.utils.display.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Book grid whose column count and item layout are set by setGridSpanCount. No adapter exists
 * until that call, so it must run before setData or updateData.
 */
public class GridBooksModuleLayout extends BaseModuleLayout {
    private ModuleTitleView titleView;
    private RecyclerView recyclerView;
    /**
     * Each setGridSpanCount call builds a new adapter and passes it no items, so items held by an
     * earlier adapter are not carried into the new one.
     */
    private RcQuickAdapter<BookItemBean> adapter;

    public GridBooksModuleLayout(Context context) {
        super(context);
    }

    public GridBooksModuleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // Inflates into this layout itself, so the title view and the grid become children of this
        // module.
        View view = LayoutInflater.from(context).inflate(R.layout.view_rv_books_module, this);
        titleView = (ModuleTitleView) view.findViewById(R.id.title_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.module_grid_books_ry);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);

        // The cast requires the grid's parent in view_rv_books_module to be a LinearLayout, or it
        // throws ClassCastException. 13 dp is converted to pixels for the display density and
        // applied on the left and right only.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        params.setMargins(DensityUtil.dp2px(13.0F),0,DensityUtil.dp2px(13.0F),0);
        recyclerView.setLayoutParams(params);
    }

    @Override
    public void setData(HashMap<String, Object> data) {
        // Missing data or a missing item list leaves the title and the grid as they were.
        if (data == null || data.get(BookModuleKeys.ITEMS) == null) {
            return;
        }
        List<BookItemBean> list = (List<BookItemBean>) data.get(BookModuleKeys.ITEMS);
        // An absent title or model id becomes an empty string, so a log line built after this call
        // shows an empty value rather than null. The link may stay null.
        String title = data.get(BookModuleKeys.TITLE) == null ? "" : (String) data.get(BookModuleKeys.TITLE);
        modelId = data.get(BookModuleKeys.MODEL_ID) == null ? "" : (String) data.get(BookModuleKeys.MODEL_ID);
        String link = (String) data.get(BookModuleKeys.LINK);
        // The title's click listener receives the whole map along with the resolved title and id.
        titleView.setTitleInfo(title, link, new ModuleClickListener(data, title, modelId));

        adapter.replaceAll(list);
    }

    @Override
    public void updateData(HashMap<String, Object> data, boolean isFirstPage) {
        // An absent or empty page leaves the current items in place instead of clearing them.
        List<BookItemBean> list = (List<BookItemBean>) data.get(BookModuleKeys.ITEMS);
        if (list == null || list.size() == 0) {
            return;
        }
        // The first page replaces everything and later pages append, so pages must be passed in
        // order.
        if (isFirstPage) {
            adapter.replaceAll(list);
        } else {
            adapter.addAll(list);
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void release() {
        // After this the module must not get data again, because setData, updateData and
        // setGridSpanCount all use these fields.
        titleView = null;
        recyclerView = null;
        adapter = null;
    }


    /**
     * Builds a grid with count columns. A count of 3 selects the three-column cell layout, and any
     * other value, not only 4, selects the four-column cell layout, whose alignment is computed
     * modulo 4.
     */
    public void setGridSpanCount(int count) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, count));
        if (count == 3) {
            adapter = new RcQuickAdapter<BookItemBean>(context, R.layout.layout_one_book_shadow_title_three) {
                @Override
                protected void convert(BaseRcAdapterHelper helper, BookItemBean item) {
                    // The item view's tag is read as the adapter position; it must hold an
                    // Integer, or this unboxing cast fails.
                    int position = (int) helper.getItemView().getTag();
                    LinearLayout layout_gravity = (LinearLayout) helper.getView(R.id.layout_gravity);
                    // The column is the position mod 3: the left column hugs the left edge, the
                    // middle one centres and the right one hugs the right edge. For example,
                    // position 4 gives 1 and is centred.
                    switch (position % 3) {
                        case 0:
                            layout_gravity.setGravity(Gravity.LEFT);
                            break;
                        case 1:
                            layout_gravity.setGravity(Gravity.CENTER_HORIZONTAL);
                            break;
                        case 2:
                            layout_gravity.setGravity(Gravity.RIGHT);
                            break;
                    }
                    BookAndShadowView bookAndShadowView = (BookAndShadowView) helper.getView(R.id.layout_one_book_shadow);
                    bookAndShadowView.updateBook(item.getCover(), item.getDiscount(), "0");
                    ((EllipsizingTextView) (helper.getView(R.id.tv_one_book_title))).setText(item.getBookName());
                    // A new listener is set on each bind, so a recycled cell opens the book it
                    // currently shows.
                    helper.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getPageActionHelp() != null) {
                                // The log uses the tag, the modelId field and the title text as
                                // they are at click time. When no page action helper is set,
                                // nothing is logged, but the detail page still opens.
                                getPageActionHelp().logClick("index=" + helper.getItemView().getTag() + "&mid=" + modelId + "&mname=" + titleView.getText());
                            }
                            BookDetailActivity.start(context,item.getBookId());
                        }
                    });
                }
            };
        } else {
            adapter = new RcQuickAdapter<BookItemBean>(context, R.layout.layout_one_book_shadow_title_four) {
                @Override
                protected void convert(BaseRcAdapterHelper helper, BookItemBean item) {
                    int position = (int) helper.getItemView().getTag();
                    LinearLayout layout_gravity = (LinearLayout) helper.getView(R.id.layout_gravity);
                    // With four columns, both inner columns centre. Position 7 gives 3 and aligns
                    // right; position 5 gives 1 and is centred.
                    switch (position % 4) {
                        case 0:
                            layout_gravity.setGravity(Gravity.LEFT);
                            break;
                        case 1:
                        case 2:
                            layout_gravity.setGravity(Gravity.CENTER_HORIZONTAL);
                            break;
                        case 3:
                            layout_gravity.setGravity(Gravity.RIGHT);
                            break;
                    }
                    BookAndShadowView bookAndShadowView = (BookAndShadowView) helper.getView(R.id.layout_one_book_shadow);
                    bookAndShadowView.updateBook(item.getCover(), item.getDiscount(), "0");
                    ((EllipsizingTextView) (helper.getView(R.id.tv_one_book_title))).setText(item.getBookName());
                    helper.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getPageActionHelp() != null) {
                                getPageActionHelp().logClick("index=" + helper.getItemView().getTag() + "&mid=" + modelId + "&mname=" + titleView.getText());
                            }
                            BookDetailActivity.start(context,item.getBookId());
                        }
                    });
                }
            };
        }
        // Attaching the adapter last puts the new, empty adapter in place of any earlier one.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Hides the whole module when the bean is null, its list is null or the list is empty;
     * otherwise it shows the module and passes the built map to setData.
     */
    public void setDatas(CateRandBooksBean cateRandBooksBean) {
        if (cateRandBooksBean != null &&
                cateRandBooksBean.getCate_rand_list() != null &&
                cateRandBooksBean.getCate_rand_list().size() != 0) {
            setVisibility(View.VISIBLE);
            HashMap<String, Object> data = new HashMap<>();
            // Only TITLE and ITEMS are put, so setData sets modelId to an empty string and passes
            // a null link to the title view.
            data.put(BookModuleKeys.TITLE, cateRandBooksBean.getModel_name());
            List<BookItemBean> list = new ArrayList<>();
            // Each book detail becomes one item with cover, name, id and intro; no other item
            // fields are set here.
            for (BookDetailBean bookDetailBean : cateRandBooksBean.getCate_rand_list()) {
                BookItemBean bookItemBean = new BookItemBean();
                bookItemBean.setCover(bookDetailBean.getCover());
                bookItemBean.setBookName(bookDetailBean.getBook_name());
                bookItemBean.setBookId(bookDetailBean.getBook_id());
                bookItemBean.setIntro(bookDetailBean.getIntro());
                list.add(bookItemBean);
            }
            data.put(BookModuleKeys.ITEMS, list);
            setData(data);
        } else {
            setVisibility(View.GONE);
        }
    }
}
