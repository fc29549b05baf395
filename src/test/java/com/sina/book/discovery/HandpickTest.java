/*
 * Exercises the handpick and free tabs of the bookstore home. page finds a fragment of a given
 * class anywhere in the fragment tree and returns its root view, so each check stays inside one
 * page of the pager. The tests check module titles and books filled from the server, follow a
 * module's 更多 into its second-level list, and confirm the free page holds only the channel's free
 * books. They also tap menu entries and an image grid cell, and read each started intent straight
 * from the store's shadow.
 */
package com.sina.book.discovery;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sina.book.R;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.bookstore.ClassifyActivity;
import com.sina.book.ui.activity.bookstore.ClassifyDetailActivity;
import com.sina.book.ui.activity.bookstore.ModelSecondListActivity;
import com.sina.book.ui.activity.bookstore.RankActivity;
import com.sina.book.ui.activity.bookstore.booklist.BooklistStoreActivity;
import com.sina.book.ui.activity.digest.DigestActivity;
import com.sina.book.ui.fragment.freefragment.ManFreeFragemnt;
import com.sina.book.ui.fragment.handpickfragment.ManHandpickFragment;
import com.sina.book.ui.view.modulelayout.GridImageModuleLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 精选与免费页：模块由服务端填充，“更多”打开模块的二级列表，菜单与图片模块的路由打开各自的页面。
 */
public class HandpickTest extends DiscoveryBase {

    static View page(BookstoreActivity store, Class<? extends Fragment> cls) {
        // If no fragment of cls is found, find returns null and getView throws
        // NullPointerException, so the tab is selected before calling this.
        return find(store.getSupportFragmentManager(), cls).getView();
    }

    static Fragment find(FragmentManager manager, Class<? extends Fragment> cls) {
        // Depth-first: each fragment is tested before its children, and the first match in
        // getFragments order wins.
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
            Fragment inner = find(f.getChildFragmentManager(), cls);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void handpickModulesAndMoreOpenTheModuleList() throws Exception {
        BookstoreActivity store = open(BookstoreActivity.class, BookstoreHomeTest.home());
        tap(store.findViewById(R.id.rb_handpick));
        see(() -> page(store, ManHandpickFragment.class), "男生精选", "青岚剑歌", "霓虹街的修理铺", "完本推荐");
        // The module title and its 更多 share a parent, so clicking within that parent picks this
        // module's 更多 and not another module's.
        View module = (View) find(page(store, ManHandpickFragment.class), "男生精选").getParent();
        click(module, "更多");
        ModelSecondListActivity list = nextOf(store, ModelSecondListActivity.class);
        see(() -> root(list), "男生精选", "青岚剑歌", "霓虹街的修理铺");
        // 男生精选 = 男生频道的书
        assertFalse(shows(root(list), "长安月下"));
    }

    @Test
    public void freePageShowsTheChannelsFreeBooks() throws Exception {
        BookstoreActivity store = open(BookstoreActivity.class, BookstoreHomeTest.home());
        tap(store.findViewById(R.id.rb_list));
        see(() -> page(store, ManFreeFragemnt.class), "免费好书", "霓虹街的修理铺");
        assertFalse(shows(page(store, ManFreeFragemnt.class), "青岚剑歌"));
    }

    @Test
    public void moduleRoutesOpenTheirScreens() throws Exception {
        BookstoreActivity store = open(BookstoreActivity.class, BookstoreHomeTest.home());
        tap(store.findViewById(R.id.rb_handpick));
        View boy = page(store, ManHandpickFragment.class);
        // Waits for the menu row before clicking, because click itself does not wait.
        assertTrue(until(() -> shows(page(store, ManHandpickFragment.class), "排行")));
        click(boy, "排行");
        // getNextStartedActivity removes the intent from the queue, so each later check sees only
        // the route started by the next click.
        Intent rank = shadowOf(store).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals("boy", rank.getStringExtra("type"));
        click(boy, "分类");
        assertEquals(ClassifyActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        click(boy, "书单");
        assertEquals(BooklistStoreActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        click(boy, "摘抄");
        assertEquals(DigestActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        // 分类图片模块：cate_list 带分类名与 id
        RecyclerView images = (RecyclerView) ((GridImageModuleLayout) first(boy, GridImageModuleLayout.class)).findViewById(R.id.module_grid_books_ry);
        // Child 1 is the second bound cell, expected to be the 都市 category with id 102.
        tap(images.getChildAt(1));
        Intent cate = shadowOf(store).getNextStartedActivity();
        assertEquals(ClassifyDetailActivity.class.getName(), cate.getComponent().getClassName());
        assertEquals("都市", cate.getStringExtra("title"));
        assertEquals("102", cate.getStringExtra("id"));
    }

    /**
     * Depth-first, pre-order search that returns the first view of cls, including root itself.
     * Unlike find, it ignores visibility.
     */
    static View first(View root, Class<?> cls) {
        if (cls.isInstance(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = first(((android.view.ViewGroup) root).getChildAt(i), cls);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
