/*
 * Loads a channel's module list from the handpick model for the type a subclass returns, then
 * stacks one layout per module in a vertical container. Each module becomes a data map. Menus give
 * a menu grid, images give an image grid, and anything else gives a three-column book grid. A
 * failed load shows the bookstore retry layout, whose button calls loadData again. A success hides
 * that layout and rebuilds every module after releasing the old ones. Views are nulled in
 * onDestroyView, and callbacks check for this before touching them.
 */
package com.sina.book.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseFragment;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.bookcity.BookCityBean;
import com.sina.book.engine.entity.net.bookcity.ImageModuleBean;
import com.sina.book.engine.entity.net.bookcity.MenuModuleBean;
import com.sina.book.engine.entity.net.handpick.ModelSecendBooks;
import com.sina.book.ui.view.modulelayout.BaseModuleLayout;
import com.sina.book.ui.view.modulelayout.GridBooksModuleLayout;
import com.sina.book.ui.view.modulelayout.GridImageModuleLayout;
import com.sina.book.ui.view.modulelayout.GridMenuMoudleLayout;
import com.sina.book.ui.view.modulelayout.item.BookItemBean;
import com.sina.book.ui.view.modulelayout.item.ModuleItem;
import com.sina.book.utils.module.BookModuleKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 书城模块页（精选、免费的各频道）：按 getType() 取 chosen/list，每个模块排成一个模块布局
 */
public abstract class BookCityFragment extends BaseFragment {

    private LinearLayout layoutModules;
    private View layoutBookstore;
    /**
     * The layouts currently in the container, kept so release can free each one.
     */
    private List<BaseModuleLayout> modules = new ArrayList<>();

    /**
     * chosen/list 的 type：boy、girl、pub，免费页为 free_boy、free_girl
     */
    protected abstract String getType();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_city;
    }

    @Override
    public void initView(View view) {
        layoutModules = (LinearLayout) view.findViewById(R.id.layout_modules);
        layoutBookstore = view.findViewById(R.id.layout_bookstore);
        // The retry button repeats the same request for the same type.
        view.findViewById(R.id.button_bookstore).setOnClickListener(v -> loadData());
    }

    @Override
    public void loadData() {
        // Success and failure come through separate callbacks, each guarding against a destroyed
        // view.
        ModelFactory.getHandpickModel().getHandpick(getType(), 0, new CommonCallback<BookCityBean>() {
            @Override
            public void success(Call<BookCityBean> call, Response<BookCityBean> response) {
                // A response arriving after onDestroyView finds null views and is dropped.
                if (layoutModules == null) return;
                layoutBookstore.setVisibility(View.GONE);
                // The new list replaces everything shown, because showModules releases first.
                showModules(response.body().getData().getList());
            }
        }, (call, t) -> {
            // Failure only shows the retry layout; modules from an earlier successful load stay in
            // place beneath it.
            if (layoutBookstore != null) layoutBookstore.setVisibility(View.VISIBLE);
        });
    }

    private void showModules(List<BookCityBean.ModuleBean> list) {
        // Releasing first keeps a reload from stacking a second set of modules.
        release();
        // 频道，菜单和图片跳转排行、书单时带上
        String source = getType().replace("free_", "");
        for (BookCityBean.ModuleBean bean : list) {
            HashMap<String, Object> data = new HashMap<>();
            data.put(BookModuleKeys.MODEL_ID, bean.getModel_id());
            data.put(BookModuleKeys.TITLE, bean.getTitle());
            data.put(BookModuleKeys.KEY_TYPE, bean.getType());
            data.put(BookModuleKeys.LINK, bean.getAction());
            data.put(BookModuleKeys.MENU_TYPE, source);
            BaseModuleLayout layout;
            // If a module carries more than one kind, menus win over images and images win over
            // books.
            if (bean.getMenus() != null) {
                List<ModuleItem> items = new ArrayList<>();
                for (MenuModuleBean menu : bean.getMenus()) items.add(ModuleItem.fromMenu(menu, source));
                data.put(BookModuleKeys.ITEMS, items);
                layout = new GridMenuMoudleLayout(mContext);
            } else if (bean.getImages() != null) {
                List<ModuleItem> items = new ArrayList<>();
                for (ImageModuleBean image : bean.getImages()) items.add(ModuleItem.fromImage(image, source));
                data.put(BookModuleKeys.ITEMS, items);
                layout = new GridImageModuleLayout(mContext);
            } else {
                List<BookItemBean> items = new ArrayList<>();
                if (bean.getBooks() != null) {
                    for (ModelSecendBooks.Data.Book book : bean.getBooks()) {
                        BookItemBean item = new BookItemBean();
                        item.setBookId(book.getBook_id());
                        item.setBookName(book.getTitle());
                        item.setCover(book.getCover());
                        item.setIntro(book.getIntro());
                        item.setStatus(book.getStatusCode());
                        item.setTags(book.getTags());
                        items.add(item);
                    }
                }
                data.put(BookModuleKeys.ITEMS, items);
                GridBooksModuleLayout grid = new GridBooksModuleLayout(mContext);
                // Book modules always use three columns.
                grid.setGridSpanCount(3);
                layout = grid;
            }
            // Each layout gets the page logger and its data, then is added to both the container
            // and modules, which release walks.
            layout.setPageActionHelp(getPageLogger());
            layout.setData(data);
            layoutModules.addView(layout);
            modules.add(layout);
        }
    }

    /**
     * Calls release on each layout before dropping the references and views. layoutModules must be
     * non-null, which holds from initView until onDestroyView.
     */
    private void release() {
        for (BaseModuleLayout layout : modules) layout.release();
        modules.clear();
        layoutModules.removeAllViews();
    }

    @Override
    public void onDestroyView() {
        // Runs before layoutModules is nulled, because release removes the views from it.
        release();
        layoutModules = null;
        layoutBookstore = null;
        super.onDestroyView();
    }
}
