/*
 * Binds the first book of a module's item list into a single-book card showing the cover with its
 * status, the name, the intro, and either a "category|author" line with tags or a limit text in
 * their place. An optional notice scrolls in a marquee row, and that row is hidden when the notice
 * is null or empty. onShow and onHide start and stop the scroll, and release stops it before
 * dropping every view reference, so release has to be the last call. setData writes into the views
 * that initViews looks up. A tap logs index 0 with the module id and title, then opens the book
 * detail screen.
 */
package com.sina.book.ui.view.modulelayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.widget.EllipsizingTextView;
import com.sina.book.ui.view.MarqueeView;
import com.sina.book.ui.view.modulelayout.item.BookItemBean;
import com.sina.book.ui.view.modulelayout.moduleview.BookAndShadowView;
import com.sina.book.ui.view.modulelayout.moduleview.ModuleClickListener;
import com.sina.book.ui.view.modulelayout.moduleview.ModuleTitleView;
import com.sina.book.ui.view.tag.TagHelper;
import com.sina.book.ui.view.tag.TagView;
import com.sina.book.utils.module.BookModuleKeys;

import java.util.HashMap;
import java.util.List;

public class OneBookWithNoticeModuleLayout extends BaseModuleLayout {

    private ModuleTitleView titleView;
    private BookAndShadowView bookShadowView;
    private EllipsizingTextView bookNameText;
    private LinearLayout bookListLayout;
    private MarqueeView listTitleMarquee;
    private EllipsizingTextView bookIntroText;
    private LinearLayout authorTagLayout;
    private TextView authorText;
    private TagView tagView;
    private TextView bookLimitText;

    public OneBookWithNoticeModuleLayout(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // Passing this as the parent attaches the inflated layout to this container, so the
        // lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_one_book_and_notice_module, this);
        titleView = view.findViewById(R.id.title_view);
        bookShadowView = view.findViewById(R.id.layout_one_book_shadow);
        bookNameText = view.findViewById(R.id.module_one_book_bookname);
        bookListLayout = view.findViewById(R.id.layout_one_book_list);
        listTitleMarquee = view.findViewById(R.id.tv_one_book_list_title);
        bookIntroText = view.findViewById(R.id.module_one_book_book_intro);
        authorTagLayout = view.findViewById(R.id.linearLayout_author_and_tag);
        authorText = view.findViewById(R.id.module_one_book_book_t_a);
        tagView = view.findViewById(R.id.module_one_book_book_tag);
        bookLimitText = view.findViewById(R.id.module_one_book_booklimit);
    }

    @Override
    public void setData(HashMap<String, Object> itemData) {
        // A missing map or item list, an empty list or a null first entry returns early and leaves
        // whatever was bound before on screen.
        if (itemData == null
                || itemData.get(BookModuleKeys.ITEMS) == null) {
            return;
        }
        List<BookItemBean> books = (List<BookItemBean>) itemData.get(BookModuleKeys.ITEMS);
        if (books.size() == 0) {
            return;
        }
        // Only the first entry is displayed, and any further books in the list are ignored.
        final BookItemBean bookItem = books.get(0);
        // The id is stored before the null check on the book, so it changes even when binding
        // stops on the next line.
        modelId = (itemData.get(BookModuleKeys.MODEL_ID) == null ? "" : (String) itemData.get(BookModuleKeys.MODEL_ID));
        if (bookItem == null) {
            return;
        }
        String title = itemData.get(BookModuleKeys.TITLE) == null ? "" : (String) itemData.get(BookModuleKeys.TITLE);
        // The title bar gets the IS_ALL value and a click listener that holds the whole module
        // map, the title and the id.
        titleView.setTitleInfo(title, (String) itemData.get(BookModuleKeys.IS_ALL), new ModuleClickListener(itemData, title, modelId));

        bookShadowView.updateStatus(bookItem.getCover(), bookItem.getStatus());

        bookNameText.setText(bookItem.getBookName());

        // An empty notice also stops the marquee, so text from an earlier bind does not keep
        // scrolling behind a hidden row.
        if (bookItem.getNotice() == null || bookItem.getNotice().isEmpty()) {
            bookListLayout.setVisibility(GONE);
            listTitleMarquee.stopScroll();
        } else {
            bookListLayout.setVisibility(VISIBLE);
            listTitleMarquee.setText(bookItem.getNotice());
            listTitleMarquee.startScroll();
        }

        bookIntroText.setText(bookItem.getIntro());

        // With no limit text, the author/tag row is shown instead. For example, category "History"
        // and author "A" give "History|A", with no spaces around the bar.
        if (bookItem.getBookLimit() == null || bookItem.getBookLimit().isEmpty()) {
            authorTagLayout.setVisibility(VISIBLE);
            bookLimitText.setVisibility(GONE);

            authorText.setText(bookItem.getCateName() + "|" + bookItem.getAuthorName());

            // The helper receives the cover view as well, and 5 is passed as its last argument.
            TagHelper.fillTagsWithDiscount(tagView, bookShadowView, context, bookItem, 5);

        } else {
            authorTagLayout.setVisibility(GONE);
            bookLimitText.setVisibility(VISIBLE);
            bookLimitText.setText(bookItem.getBookLimit());
            // In the limit branch the discount is set directly. A negative value skips the call,
            // while 0 is still passed on.
            if (bookItem.getDiscount() >= 0) {
                bookShadowView.setDiscount(bookItem.getDiscount());
            }
        }

        // The listener is replaced on each bind and captures this bind's book. modelId and the
        // title text are read when the click happens.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPageActionHelp() != null) {
                    // With modelId "12" and title "Hot", this logs "index=0&mid=12&mname=Hot".
                    getPageActionHelp().logClick("index=0&mid="+modelId+"&mname="+titleView.getText());
                }
                BookDetailActivity.start(context, bookItem.getBookId());
            }
        });
    }

    @Override
    public void updateData(HashMap<String, Object> itemData, boolean isRefresh) {

    }

    @Override
    public void onShow() {
        // Scrolling follows the visibility callbacks and resumes each time the layout is shown.
        listTitleMarquee.startScroll();
    }

    @Override
    public void onHide() {
        listTitleMarquee.stopScroll();
    }

    @Override
    public void release() {
        // The scroll is stopped while the reference is still set. Once the fields are cleared, any
        // later setData, onShow or onHide call would hit null views.
        listTitleMarquee.stopScroll();
        titleView = null;
        bookShadowView = null;
        bookNameText = null;
        bookListLayout = null;
        listTitleMarquee = null;
        bookIntroText = null;
        authorTagLayout = null;
        authorText = null;
        tagView = null;
        bookLimitText = null;
    }
}
