/*
 * Binds search results of several view types into a RecyclerView through the RcQuickAdapter base,
 * whose `convert` is called per row with a helper for that row's views. Subclasses provide the
 * search key, through `getSearchConfig`, for highlighting, and receive book actions, header clicks
 * and empty-state changes. Book rows (types 1, 3, 6 and 9) share one binding path. The header (0),
 * keyword (2), tag (4) and text (8) rows each set only a few views. `updateItems` merges new items
 * into the shared `data` list, re-sorts them with `SearchItem::compare` and then refreshes the
 * list.
 */
package com.sina.book.adapter.search;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.ItemTypeProvider;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.engine.entity.search.SearchConfig;
import com.sina.book.engine.entity.search.SearchItem;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.activity.search.TagListActivity;
import com.sina.book.ui.view.MarqueeView;
import com.sina.book.ui.view.modulelayout.moduleview.BookAndShadowView;
import com.sina.book.ui.view.tag.TagHelper;
import com.sina.book.ui.view.tag.TagView;
import com.sina.book.utils.TextHighlighter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class MultiSearchAdapter extends RcQuickAdapter<SearchItem> {

    /**
     * Read again on every bind, so a changed key takes effect on the next bind of each row; it
     * highlights the title, the author and the tags.
     */
    protected abstract SearchConfig getSearchConfig();

    /**
     * The action code is 0 from the add controls (`layout_add`, `img_add`) and 1 from the read
     * text.
     */
    protected abstract void onBookAction(String bookId, int action);

    /**
     * Called by `updateItems` after every merge, with true when no items remain.
     */
    protected abstract void onEmptyStateChanged(boolean isEmpty);

    /**header的点击事件*/
    protected abstract void onHeaderClick();

    protected MultiSearchAdapter(Context context,ItemTypeProvider<SearchItem> itemTypeProvider) {
        super(context,itemTypeProvider);
    }

    @Override
    protected void convert(final BaseRcAdapterHelper helper, final SearchItem item) {
        switch (helper.getItemViewType()){
            case 1:
                // Type 1 wires its read and add buttons and then falls through, with no break,
                // into the book binding it shares with types 3, 6 and 9.
                helper.getTextView(R.id.text_read).setOnClickListener(v -> onBookAction(item.getBookid(), 1));
                helper.getView(R.id.layout_add).setOnClickListener(v -> onBookAction(item.getBookid(), 0));
            case 3:
            case 6:
            case 9:
                TextHighlighter.highlight(item.getTitle(), getSearchConfig().getKey(), helper.getTextView(R.id.text_title));
                TextHighlighter.highlight(item.getAuthor(), getSearchConfig().getKey(), helper.getTextView(R.id.text_author));
                // Type 1 hides the `img_add` icon because its add action is wired on `layout_add`
                // above; the other book types show the icon.
                helper.getView(R.id.img_add).setVisibility(helper.getItemViewType() == 1 ? View.GONE : View.VISIBLE);
                helper.getView(R.id.img_add).setOnClickListener(v -> onBookAction(item.getBookid(), 0));
                helper.getItemView().setOnClickListener(v -> BookDetailActivity.start(context, item.getBookid()));
                // 榜单信息为空时隐藏跑马灯
                if ("".equals(item.getTopListInfo())) {
                    helper.getView(R.id.iv_book_list).setVisibility(View.GONE);
                    ((MarqueeView) helper.getView(R.id.tv_book_list)).setVisibility(View.GONE);
                    ((MarqueeView) helper.getView(R.id.tv_book_list)).stopScroll();
                } else {
                    helper.getView(R.id.iv_book_list).setVisibility(View.VISIBLE);
                    ((MarqueeView) helper.getView(R.id.tv_book_list)).setVisibility(View.VISIBLE);
                    ((MarqueeView) helper.getView(R.id.tv_book_list)).setText(item.getTopListInfo());
                    ((MarqueeView) helper.getView(R.id.tv_book_list)).startScroll();
                }
                ((MarqueeView) helper.getView(R.id.tv_book_list)).startScroll();
                ((BookAndShadowView)helper.getView(R.id.img_cover)).updateBook(item.getCover(), item.getDiscount(), "0");
                helper.getTextView(R.id.tv_book_discountinfo).setText(item.getDiscount_time());
                // Newlines in the intro become two spaces, so the text fills the fixed line count
                // set below.
                helper.getTextView(R.id.text_intro).setText(item.getIntro().replace("\n","  "));

                // The intro gets 2 lines without a discount line and 1 line with one.
                if("".equals(item.getDiscount_time())) {
                    helper.getTextView(R.id.tv_book_discountinfo).setVisibility(View.GONE);
                    helper.getTextView(R.id.text_intro).setLines(2);
                }else {
                    helper.getTextView(R.id.tv_book_discountinfo).setVisibility(View.VISIBLE);
                    helper.getTextView(R.id.text_intro).setLines(1);
                }
                helper.getTextView(R.id.tv_book_discountinfo).setVisibility("".equals(item.getDiscount_time())?View.GONE:View.VISIBLE);
                // Tags are parsed together with the search key, so the key can mark matching tags.
                TagHelper.fillTagList((TagView) helper.getView(R.id.tags),context,TagHelper.parseTagStates(item.getTags(),getSearchConfig().getKey()));
                break;
            case 4:
                // A tag row's `extra` value is passed as the argument to `TagListActivity.start`.
                helper.getItemView().setOnClickListener(v -> TagListActivity.start(context, item.getExtra()));
                break;
            case 0:
                helper.getTextView(R.id.tv_control_drawerLayout).setOnClickListener(v -> onHeaderClick());
                // The match count is stored in `extra` and formatted into the header string
                // resource.
                String title = String.format(context.getResources().getString(R.string.search_match_count),"" + item.getExtra());
                // The span starts after this 9-character prefix, so the resource text must begin
                // with exactly it. For a count of 1234 the colour covers offsets 9 to 13.
                int titleFirstLen = "亲～太好啦!搜索到".length();
                int titleHighLen = ("" + item.getExtra()).length();
                SpannableStringBuilder style = new SpannableStringBuilder(title);
                // This is an opaque ARGB colour over the digits only. `SPAN_INCLUSIVE_INCLUSIVE`
                // also colours any text later inserted at either edge.
                style.setSpan(new ForegroundColorSpan(0xff2396FF), titleFirstLen, titleFirstLen + titleHighLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                helper.getTextView(R.id.text_result_count).setText(style);
                break;
            case 2:
                helper.getTextView(R.id.tv_keyword).setText(item.getExtra());
                break;
            case 8:
                helper.getTextView(R.id.text).setText(item.getExtra());
                break;
            default:
                break;

        }
    }


    /**
     * With `isRefresh` true the list is replaced; otherwise `list` is added to the current items
     * and everything is re-sorted. Duplicates are kept.
     */
    public void updateItems(boolean isRefresh , List<SearchItem> list) {
        if(isRefresh) {
            data.clear();
        }
        // The merge uses a new list, so the sort runs on the combined items before `data` is
        // refilled. `Collections.sort` is stable, so items that compare equal keep their existing
        // order.
        List<SearchItem> all = new ArrayList<>();
        all.addAll(data);
        all.addAll(list);
        Collections.sort(all,SearchItem::compare);
        data.clear();
        data.addAll(all);
        // The empty callback fires before `notifyDataSetChanged`, so subclasses can switch views
        // before the list redraws.
        onEmptyStateChanged(data.size() == 0);
        notifyDataSetChanged();
    }
}
