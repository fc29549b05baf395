/*
 * Shows a single row of menu entries, each an icon and a title that runs its item's jump action
 * when tapped. No adapter or layout manager exists until setData receives a non-empty list. Each
 * such call builds a new grid with one column per item and a new adapter seeded with that list.
 * updateData, onShow and onHide do nothing, and release clears whatever adapter was built.
 */
package com.sina.book.ui.view.modulelayout;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.ui.view.modulelayout.item.ModuleItem;
import com.sina.book.utils.module.BookModuleKeys;
import com.sina.book.utils.display.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class GridMenuMoudleLayout extends BaseModuleLayout {
    private RecyclerView recyclerView;
    private RcQuickAdapter<ModuleItem> adapter;

    public GridMenuMoudleLayout(Context context) {
        super(context);
    }

    public GridMenuMoudleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridMenuMoudleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // The recycler view gets its layout manager later, in setData, because the column count
        // depends on the data.
        View view = LayoutInflater.from(context).inflate(R.layout.view_head_menu_module, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.view_head_ry);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);

    }

    @Override
    public void setData(HashMap<String, Object> data) {
        if (data == null || data.get(BookModuleKeys.ITEMS) == null)
            return;

        List<ModuleItem> list = (List<ModuleItem>) data.get(BookModuleKeys.ITEMS);
        // A missing menu type becomes an empty string, since switching on a null String throws
        // NullPointerException.
        String format = data.get(BookModuleKeys.MENU_TYPE) == null ? "" : (String) data.get(BookModuleKeys.MENU_TYPE);
        // boy, girl, pub and every other value reach the same code, so the menu type does not
        // change the result.
        switch (format) {
            case "boy":
            case "girl":
            case "pub":
            default:
                if (list != null && list.size() > 0) {
                    // The column count equals the item count, so five entries give five columns in
                    // one row. The size check above keeps the count above zero, which
                    // GridLayoutManager requires.
                    recyclerView.setLayoutManager(new GridLayoutManager(context, list.size()));

                    // Unlike the other modules, the list goes straight into the constructor, and a
                    // new adapter replaces the old one on each call.
                    adapter = new RcQuickAdapter<ModuleItem>(context, R.layout.item_banner_menu, list) {
                        @Override
                        protected void convert(BaseRcAdapterHelper helper, ModuleItem item) {
                            ImageLoader.loadImage(GridMenuMoudleLayout.this.context, item.getCover(), R.drawable.banner_menu_error, helper.getImageView(R.id.im_head_menu));
                            helper.getTextView(R.id.tv_head_menu).setText(item.getTitle());
                            // The lambda captures the bound item, so each rebind points the click
                            // at the entry the cell now shows.
                            helper.getItemView().setOnClickListener(v -> item.jump(GridMenuMoudleLayout.this.context));
                        }
                    };
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;

        }

    }

    @Override
    public void updateData(HashMap<String, Object> data, boolean isFirstPage) {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void release() {
        recyclerView = null;
        // the adapter only exists once non-empty data was set
        if (adapter != null) {
            adapter.clear();
        }
        adapter = null;
    }
}
