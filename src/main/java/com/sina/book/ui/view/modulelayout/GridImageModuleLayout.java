/*
 * Shows a two-column grid of cover images, and each cell runs its item's own jump action when
 * tapped. initViews builds the whole view, including the adapter, and hides the title view, so
 * setData only has to replace the items. updateData, onShow and onHide do nothing.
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
import com.sina.book.ui.view.modulelayout.moduleview.ModuleTitleView;
import com.sina.book.utils.module.BookModuleKeys;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.utils.display.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class GridImageModuleLayout extends BaseModuleLayout {
    private ModuleTitleView titleView;
    private RecyclerView recyclerView;
    private RcQuickAdapter<ModuleItem> adapter;

    public GridImageModuleLayout(Context context) {
        super(context);
    }

    public GridImageModuleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_rv_books_module, this);
        titleView = (ModuleTitleView) view.findViewById(R.id.title_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.module_grid_books_ry);
        // The 27 dp bottom padding, converted to pixels, leaves space below the last row.
        // setPadding replaces all four sides, so top, left and right become zero.
        recyclerView.setPadding(0, 0, 0, DensityUtil.dp2px(27.0F));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new RcQuickAdapter<ModuleItem>(context, R.layout.item_grid_image_module) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, ModuleItem item) {
                // The cover URL is loaded into the cell's image view, with grid_image_error_bg
                // passed to the loader as its fallback drawable.
                ImageLoader.loadImage(context, item.getCover(), R.drawable.grid_image_error_bg, helper.getImageView(R.id.im_grid_image_module));
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The outer layout's context is passed explicitly, so the jump starts from
                        // the module's context and not the adapter's.
                        item.jump(GridImageModuleLayout.this.context);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        titleView.setVisibility(GONE);
    }

    @Override
    public void setData(HashMap<String, Object> data) {

        // An absent item list leaves the grid unchanged, while a present list, even an empty one,
        // replaces all items.
        if (data.get(BookModuleKeys.ITEMS) != null) {
            adapter.replaceAll((List<ModuleItem>) data.get(BookModuleKeys.ITEMS));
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
        titleView = null;
        recyclerView = null;
        adapter = null;
    }
}
