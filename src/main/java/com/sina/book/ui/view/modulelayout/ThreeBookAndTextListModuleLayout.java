/*
 * Shows a module as a three-column grid in which the first three books appear as cover cards
 * sharing one row and every later book as a full-width text row. initViews builds the
 * RecyclerView, a span lookup and an adapter, and the item type, layout and binding all branch on
 * position < 3. setData binds the title and replaces the adapter contents, and updateData either
 * replaces or appends. Each click logs the position that the binding read from the item view's
 * tag, together with the module id and title, then opens the book detail screen.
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
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.ItemTypeProvider;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.widget.EllipsizingTextView;
import com.sina.book.ui.view.modulelayout.item.BookItemBean;
import com.sina.book.ui.view.modulelayout.moduleview.BookAndShadowView;
import com.sina.book.ui.view.modulelayout.moduleview.ModuleClickListener;
import com.sina.book.ui.view.modulelayout.moduleview.ModuleTitleView;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.utils.module.BookModuleKeys;

import java.util.HashMap;
import java.util.List;

public class ThreeBookAndTextListModuleLayout extends BaseModuleLayout {

    private ModuleTitleView titleView;
    private RecyclerView booksRecycler;
    private RcQuickAdapter<BookItemBean> adapter;

    public ThreeBookAndTextListModuleLayout(Context context) {
        super(context);
    }

    public ThreeBookAndTextListModuleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_rv_books_module, this);
        titleView = view.findViewById(R.id.title_view);
        booksRecycler = view.findViewById(R.id.module_grid_books_ry);
        // Nested scrolling is turned off so the enclosing page does the scrolling, and the list is
        // not focusable so it cannot take focus.
        booksRecycler.setHasFixedSize(true);
        booksRecycler.setNestedScrollingEnabled(false);
        booksRecycler.setFocusable(false);
        // This cast requires the recycler's parent in the layout to be a LinearLayout. The 13dp
        // side margins are converted to pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) booksRecycler.getLayoutParams();
        params.setMargins(DensityUtil.dp2px(13.0F), 0, DensityUtil.dp2px(13.0F), 0);
        booksRecycler.setLayoutParams(params);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        // the first three items share one row, the text items take a full row each
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // For example, with five books, positions 0 to 2 take one span each and share a
                // row, while positions 3 and 4 take all three spans.
                return (i < 3) ? 1 : 3;
            }
        });
        booksRecycler.setLayoutManager(manager);

        adapter = new RcQuickAdapter<BookItemBean>(context, new ItemTypeProvider<BookItemBean>() {
            @Override
            public int getItemType(int i, BookItemBean itemData) {
                // The view type uses the same rule as the span lookup. Type 1 maps to the cover
                // card, and any other type maps to the text row layout.
                return (i < 3) ? 1 : 3;
            }

            @Override
            public int getLayoutId(int itemType) {
                return itemType == 1 ? R.layout.layout_one_book_shadow_title_three : R.layout.item_book_text_list;
            }
        }) {
            @Override
            protected void convert(final BaseRcAdapterHelper helper, final BookItemBean item) {
                View view = helper.getItemView();
                // The position comes from the item view's tag rather than from the adapter, and
                // the int cast needs that tag to be an Integer.
                int position = (int) helper.getItemView().getTag();
                if (position < 3) {
                    LinearLayout layout = (LinearLayout) helper.getView(R.id.layout_gravity);
                    // Since position is below 3, position % 3 equals position. The gravity aligns
                    // the three cards to the left edge, the centre and the right edge.
                    switch (position % 3) {
                        case 0:
                            layout.setGravity(Gravity.LEFT);
                            break;
                        case 1:
                            layout.setGravity(Gravity.CENTER_HORIZONTAL);
                            break;
                        case 2:
                            layout.setGravity(Gravity.RIGHT);
                            break;
                    }

                    BookAndShadowView bookAndShadowView = (BookAndShadowView) helper.getView(R.id.layout_one_book_shadow);
                    // The cover card takes the item's discount and a fixed status of "0".
                    bookAndShadowView.updateBook(item.getCover(), item.getDiscount(), "0");

                    EllipsizingTextView textView = (EllipsizingTextView) helper.getView(R.id.tv_one_book_title);
                    textView.setText(item.getBookName());
                } else {
                    TextView titleText = helper.getTextView(R.id.tv_book_text_list_title);
                    // Category "History" and name "B" give "[History] B".
                    titleText.setText("[" + item.getCateName() +"] " + item.getBookName());
                    TextView subtitleText = helper.getTextView(R.id.tv_book_text_list_intro);
                    subtitleText.setText(item.getIntro());
                }
                // The listener is set again on each bind. The index is read from the tag when the
                // click happens, not at bind time.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getPageActionHelp() != null) {
                            getPageActionHelp().logClick("index="+helper.getItemView().getTag()+"&mid="+modelId+"&mname="+titleView.getText());
                        }
                        BookDetailActivity.start(context, item.getBookId());
                    }
                });
            }
        };
        booksRecycler.setAdapter(adapter);
    }

    @Override
    public void setData(HashMap<String, Object> moduleData) {
        if (moduleData != null
                && moduleData.get(BookModuleKeys.ITEMS) != null) {
            // The title and id are bound before the list is checked, so an empty list still
            // updates them but keeps the old rows.
            modelId = moduleData.get(BookModuleKeys.MODEL_ID) == null ? "" : (String) moduleData.get(BookModuleKeys.MODEL_ID);
            String title;
            title = (moduleData.get(BookModuleKeys.TITLE) == null ? "" : (String) moduleData.get(BookModuleKeys.TITLE));
            titleView.setTitleInfo(title, (String) moduleData.get(BookModuleKeys.LINK), new ModuleClickListener(moduleData, title, modelId));

            List<BookItemBean> list = (List<BookItemBean>) moduleData.get(BookModuleKeys.ITEMS);
            if (list == null || list.size() == 0) {
                return;
            }
            // replaceAll swaps the adapter's contents for the new list.
            adapter.replaceAll(list);
        }
    }

    @Override
    public void updateData(HashMap<String, Object> moduleData, boolean isRefresh) {
        List<BookItemBean> list = (List<BookItemBean>) moduleData.get(BookModuleKeys.ITEMS);
        if (list == null || list.size() == 0) {
            return;
        }

        // Refresh replaces the contents and otherwise the list is appended. Appended items land at
        // positions 3 and above, so they show as text rows.
        if (isRefresh) {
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
        // The adapter is cleared before the references are dropped, and any later call would hit
        // null fields.
        adapter.clear();
        titleView = null;
        booksRecycler = null;
        adapter = null;
    }
}
