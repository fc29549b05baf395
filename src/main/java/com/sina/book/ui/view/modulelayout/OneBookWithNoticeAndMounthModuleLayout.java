/*
 * Shows one book card under a title bar: cover, name, an optional scrolling list title, a month
 * text, intro, "category|author" and tags. setData binds the first book of the map's item list
 * directly into the views found in initViews. onShow and onHide start and stop the marquee
 * directly, without rebinding. updateData does nothing. release stops the marquee and then nulls
 * the views, so it has to be the final call.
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

public class OneBookWithNoticeAndMounthModuleLayout extends BaseModuleLayout {

    private ModuleTitleView titleView;
    private BookAndShadowView bookIcon;
    private EllipsizingTextView bookNameView;
    private LinearLayout listLayout;
    private MarqueeView listTitleView;
    private TextView monthView;
    private EllipsizingTextView introView;
    private TextView authorView;
    private TagView tagView;

    /**
     * Only the context constructor exists here, unlike the other module layouts, which also take
     * an AttributeSet.
     */
    public OneBookWithNoticeAndMounthModuleLayout(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_one_book_and_notice_mounth_module, this);
        titleView = (ModuleTitleView) view.findViewById(R.id.title_view);
        bookIcon = (BookAndShadowView) view.findViewById(R.id.module_one_book_icon);
        bookNameView = (EllipsizingTextView) view.findViewById(R.id.module_one_book_bookname);
        listLayout = (LinearLayout) view.findViewById(R.id.layout_one_book_list);
        listTitleView = (MarqueeView) view.findViewById(R.id.tv_one_book_list_title);
        // This view holds the book's month text, which is set in setData.
        monthView = (TextView) view.findViewById(R.id.module_one_book_book_month);
        introView = (EllipsizingTextView) view.findViewById(R.id.module_one_book_book_intro);
        authorView = (TextView) view.findViewById(R.id.module_one_book_book_t_a);
        tagView = (TagView) view.findViewById(R.id.module_one_book_book_tag);

    }

    @Override
    public void setData(HashMap<String, Object> map) {
        if (map == null || map.get(BookModuleKeys.ITEMS) == null) {
            return;
        }
        List<BookItemBean> beans = (List<BookItemBean>) map.get(BookModuleKeys.ITEMS);
        // An empty list returns before modelId or any view is touched.
        if (beans.size() == 0) {
            return;
        }
        final BookItemBean bookItem = beans.get(0);
        modelId = map.get(BookModuleKeys.MODEL_ID) == null ? "" : (String) map.get(BookModuleKeys.MODEL_ID);
        // modelId is already updated when a null first item returns here.
        if (bookItem == null) {
            return;
        }

        String title = map.get(BookModuleKeys.TITLE) == null ? "" : (String) map.get(BookModuleKeys.TITLE);
        String isall = (String) map.get(BookModuleKeys.IS_ALL);
        titleView.setTitleInfo(title, isall,
                new ModuleClickListener(map, title, modelId));
        bookIcon.updateStatus(bookItem.getCover(),bookItem.getStatus());
        bookNameView.setText(bookItem.getBookName());

        // A present list title shows its row and starts scrolling, while an absent one hides the
        // row and stops it.
        if (bookItem.getListTitle() != null && !bookItem.getListTitle().isEmpty()) {
            listLayout.setVisibility(View.VISIBLE);
            listTitleView.setText(bookItem.getListTitle());
            // Every bind starts the marquee, even after an earlier onHide.
            listTitleView.startScroll();
        }else {
            listLayout.setVisibility(View.GONE);
            listTitleView.stopScroll();
        }

        introView.setText(bookItem.getIntro());
        authorView.setText(bookItem.getCateName() + "|" + bookItem.getAuthorName());
        TagHelper.fillTagsWithDiscount(tagView,bookIcon, context, bookItem, 3);
        // The month text is set last, after the tags have been filled.
        monthView.setText(bookItem.getMonthText());
        // The listener covers the whole layout, and each setData replaces it. It always logs index
        // 0.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getPageActionHelp() != null) {
                    getPageActionHelp().logClick("index=0&mid=" + modelId + "&mname=" + titleView.getText());
                }
                BookDetailActivity.start(context, bookItem.getBookId());
            }
        });

    }

    @Override
    public void updateData(HashMap<String, Object> map, boolean isThis) {

    }

    @Override
    public void onShow() {
        // This starts the marquee even when setData hid the list row.
        listTitleView.startScroll();
    }

    @Override
    public void onHide() {
        listTitleView.stopScroll();
    }

    @Override
    public void release() {
        // The marquee is stopped while listTitleView is still set, and only after that are the
        // fields nulled.
        listTitleView.stopScroll();
        titleView = null;
        bookIcon = null;
        bookNameView = null;
        listLayout = null;
        listTitleView = null;
        introView = null;
        authorView = null;
        tagView = null;
    }

}
