/*
 * Shows one book card under a title bar: cover with status, name, "category | author", a two-line
 * intro and tags. setData reads only the first book from the map's item list and binds it straight
 * into the views found in initViews. setDatas builds that same map from the first of an author's
 * other books, then hands it to setData. updateData, onShow and onHide do nothing, and release
 * nulls the views, so no bind may follow it.
 */
package com.sina.book.ui.view.modulelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.engine.book.BookDetailBean;
import com.sina.book.engine.entity.net.book.modulebean.OtherBookBean;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.view.modulelayout.item.BookItemBean;
import com.sina.book.ui.view.modulelayout.moduleview.BookAndShadowView;
import com.sina.book.ui.view.modulelayout.moduleview.ModuleClickListener;
import com.sina.book.ui.view.modulelayout.moduleview.ModuleTitleView;
import com.sina.book.ui.view.tag.TagHelper;
import com.sina.book.ui.view.tag.TagView;
import com.sina.book.utils.module.BookModuleKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OneBookModuleLayout extends BaseModuleLayout {

    private ModuleTitleView titleView;
    private BookAndShadowView bookIcon;
    private TextView nameView;
    private TextView authorView;
    private TextView introView;
    private TagView tagView;

    public OneBookModuleLayout(Context context) {
        super(context);
    }

    public OneBookModuleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_one_book_module, this);
        titleView = (ModuleTitleView) view.findViewById(R.id.title_view);
        bookIcon = (BookAndShadowView) view.findViewById(R.id.module_one_book_icon);
        nameView = (TextView) view.findViewById(R.id.module_one_book_bookname);
        authorView = (TextView) view.findViewById(R.id.module_one_book_book_t_a);
        introView = (TextView) view.findViewById(R.id.module_one_book_book_intro);
        tagView = (TagView) view.findViewById(R.id.module_one_book_book_tag);
        // The intro is fixed at two lines.
        introView.setLines(2);
    }

    @Override
    public void setData(HashMap<String, Object> map) {
        if (map == null || map.get(BookModuleKeys.ITEMS) == null) {
            return;
        }
        List<BookItemBean> beans = (List<BookItemBean>) map.get(BookModuleKeys.ITEMS);
        // An empty list leaves the views untouched.
        if (beans.size() == 0) {
            return;
        }
        // Only the first book is shown, and any later entries in the list are ignored.
        final BookItemBean bookItem = beans.get(0);
        // modelId is set before the null check below, so a null first item still updates modelId
        // but leaves every view as it was.
        modelId = map.get(BookModuleKeys.MODEL_ID) == null ? "" : (String) map.get(BookModuleKeys.MODEL_ID);
        if (bookItem == null) {
            return;
        }

        String title = map.get(BookModuleKeys.TITLE) == null ? "" : (String) map.get(BookModuleKeys.TITLE);
        String isall = (String) map.get(BookModuleKeys.IS_ALL);
        titleView.setTitleInfo(title, isall,
                new ModuleClickListener(map, title, modelId));
        bookIcon.updateStatus(bookItem.getCover(), bookItem.getStatus());
        nameView.setText(bookItem.getBookName());
        // The separator here has spaces on both sides, unlike the "|" used in the other module
        // layouts.
        authorView.setText(bookItem.getCateName() + " | " + bookItem.getAuthorName());
        introView.setText(bookItem.getIntro());
        // The cover is passed along with the tag view, and 3 is the last argument here.
        TagHelper.fillTagsWithDiscount(tagView, bookIcon, context, bookItem, 3);
        // The whole layout is the click target, and each setData replaces the listener. The logged
        // index is always 0.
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

    }

    @Override
    public void onHide() {

    }

    @Override
    public void release() {
        titleView = null;
        bookIcon = null;
        nameView = null;
        authorView = null;
        introView = null;
        tagView = null;
    }

    /**
     * Shows the first of the author's other books, or hides the module when there is none.
     */
    public void setDatas(OtherBookBean otherBookBean){
        // A null bean, a null list of other books or an empty list hides the whole module.
        if(otherBookBean == null || otherBookBean.getAuthor_other_books()== null || otherBookBean.getAuthor_other_books().size() == 0){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
            // The map holds only TITLE and ITEMS, so setData sets modelId to "" and IS_ALL is
            // null.
            HashMap<String, Object> map = new HashMap<>();
            map.put(BookModuleKeys.TITLE, otherBookBean.getModel_name());
            List<BookItemBean> bookList = new ArrayList<>();
            BookItemBean bookItem = new BookItemBean();
            BookDetailBean item = otherBookBean.getAuthor_other_books().get(0);
            bookItem.setCover(item.getCover());
            bookItem.setBookName(item.getBook_name());
            bookItem.setBookId(item.getBook_id());
            // Only the first author and the book's single category are copied.
            bookItem.setAuthorName(item.getAuthors().get(0).getAuthor_name());
            bookItem.setCateName(item.getCate().getCate_name());
            bookItem.setIntro(item.getIntro());
            bookItem.setTags(item.getTag_list());
            // Two fixed status names map to "1" and "2", and any other value, null included, maps
            // to "0".
            if ("已完结".equals(item.getStatus_name())) {
                bookItem.setStatus("1");
            }else if ("连载中".equals(item.getStatus_name())) {
                bookItem.setStatus("2");
            }else {
                bookItem.setStatus("0");
            }
            bookList.add(bookItem);
            map.put(BookModuleKeys.ITEMS, bookList);
            // setData then binds this single-item list as its first book.
            setData(map);
        }
    }

}
