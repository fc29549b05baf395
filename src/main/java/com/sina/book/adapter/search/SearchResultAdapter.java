/*
 * Feeds search results to a RecyclerView with one header row in front of the `DataBean` list.
 * `getItemViewType` maps each adapter position to a view type: 0 for the header, 1 for a full
 * match, 3 for a divider entry and 2 for a normal book. `onCreateViewHolder` picks a layout for
 * each type, and `onBindViewHolder` fills it using the result at position minus the header count.
 * The header text depends on the mode and count set through `setHeaderMode`. Title and tag
 * highlighting use the keyword from `setKeyword`. Subclasses decide the list type and handle the
 * book actions. In "booklist" mode, full matches use the normal layout, the add icon posts an
 * EventBus event instead of calling `onBookAction`, and divider rows are hidden.
 */
package com.sina.book.adapter.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.engine.entity.eventbusbean.booklist.EBBookListBean;
import com.sina.book.engine.entity.search.net.SearchResult;
import com.sina.book.engine.model.Booklist.BooklistModel;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.view.modulelayout.moduleview.BookAndShadowView;
import com.sina.book.ui.view.tag.TagHelper;
import com.sina.book.ui.view.tag.TagView;
import com.sina.book.utils.TextHighlighter;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.widget.toast.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 描述：搜索结果的adapter
 */
public abstract class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /** Context.*/
    private Context mContext;

    /**
     * The action code is 0 for adding, from the add layout or the add icon, and 1 for reading.
     */
    protected abstract void onBookAction(String bookId, int action);

    /**
     * Compared with "booklist" to choose layouts and the add behaviour; any other value gives the
     * default search behaviour.
     */
    protected abstract String getListType();

    /** 数据.*/
    private List<SearchResult.DataBean> mResults;

    /** 小标题模式，0为结果模式，1为无结果推荐模式. */
    private  int mHeaderMode = 0;

    /** 匹配数. */
    private int mMatchCount = 0;

    /** 关键词. */
    private String mKeyword = "";


    /** inflater.*/
    private LayoutInflater mInflater;

    /** 构造函数.*/
    public SearchResultAdapter(Context context, List<SearchResult.DataBean> results)
    {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);

        // The list is stored by reference, not copied. Later changes to it show on the next bind
        // only once the caller notifies the adapter.
        this.mResults = results;
    }

    /** viewType用于指示此位置的数据用哪种layout.*/
    @Override
    public int getItemViewType(final int position)
    {
        // With no header, positions index `mResults` directly and only `full_match` separates type
        // 1 from type 2.
        if(getHeaderCount() == 0) {
            return  "1".equals(mResults.get(position).getFull_match()) ? 1 : 2;
        } else {
            if (0 == position)
            {
                return 0;
            }else if(("1").equals(mResults.get(position - 1).getFull_match()) && "1".equals(mResults.get(position - 1).getFull_match_flag())){
                return 1;
            }else if("-100".equals(mResults.get(position - 1).getBook_id())) {
                return 3;
            }else {
                return 2;
            }
        }
    }

    /**创建ViewHolder.*/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;

        if (0 == viewType)
        {
            holder = new HeaderViewHolder(mInflater.inflate(R.layout.item_search_header, parent, false));
        } else if (1 == viewType)
        {
            // In "booklist" mode a type 1 row gets a `NormalViewHolder`, so binding takes the
            // normal-book branch rather than the match branch.
            if("booklist".equals(getListType())){
                holder = new NormalViewHolder(mInflater.inflate(R.layout.item_search_normal, parent, false));
            }else{
                holder = new MatchViewHolder(mInflater.inflate(R.layout.item_search_match, parent, false));
            }
        }else if(3 == viewType) {
            holder = new OtherBookViewHolder(mInflater.inflate(R.layout.item_search_other_book, parent, false));
        }
        else
        {
            holder = new NormalViewHolder(mInflater.inflate(R.layout.item_search_normal, parent, false));
        }

        return holder;
    }

    /**填充数据.*/
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // For the header at position 0 this gives -1, but the header branch never reads it.
        int realPosition = toResultPosition(position);

        if (holder instanceof HeaderViewHolder)
        {
             //结果数量高亮
             if(0 ==this.mHeaderMode) {
                 // Mode 0 writes the match count into the template. Each prefix below is 9
                 // characters, so a count of 57 colours offsets 9 to 11.
                 String title = String.format(mContext.getResources().getString(R.string.search_match_count),"" + this.mMatchCount);
                 int titleFirstLen = "亲～太好啦!搜索到".length();
                 int titleHighLen = ("" + this.mMatchCount).length();
                 SpannableStringBuilder style = new SpannableStringBuilder(title);
                 style.setSpan(new ForegroundColorSpan(0xff2396FF), titleFirstLen, titleFirstLen + titleHighLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                 ((HeaderViewHolder)holder).resultCountText.setText(style);
                 ((HeaderViewHolder)holder).everybodySearchText.setVisibility(View.GONE);
                 ((HeaderViewHolder)holder).noMatchImage.setVisibility(View.GONE);
             }else {
                 // Mode 1 uses a fixed "no result" text and colours only the single character "0"
                 // after the prefix, at offsets 9 to 10. It also shows the recommendation label
                 // and the no-match image.
                 String title =  mContext.getResources().getString(R.string.search_recommend_count);
                 int titleFirstLen = "亲～很遗憾!搜索到".length();
                 int titleHighLen = ("0").length();
                 SpannableStringBuilder style = new SpannableStringBuilder(title);
                 style.setSpan(new ForegroundColorSpan(0xff2396FF), titleFirstLen, titleFirstLen + titleHighLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                 ((HeaderViewHolder)holder).resultCountText.setText(style);
                 ((HeaderViewHolder)holder).everybodySearchText.setVisibility(View.VISIBLE);
                 ((HeaderViewHolder)holder).noMatchImage.setVisibility(View.VISIBLE);
             }

        }
        else if (holder instanceof MatchViewHolder)
        {
            final SearchResult.DataBean bean = mResults.get(realPosition);

            ((MatchViewHolder)holder).titleText.setText(bean.getTitle());
            ((MatchViewHolder)holder).authorText.setText(bean.getAuthor());
            TextHighlighter.setText(bean.getIntro(),((MatchViewHolder)holder).introText);
            ((MatchViewHolder)holder).coverView.updateBook(bean.getImg(), -1, "0");
            // Builds the tag list from the tag, status and word-count strings, with the keyword
            // available for highlighting.
            TagHelper.fillTagsFromStrings(((MatchViewHolder)holder).tagsView, mContext, bean.getTag(), bean.getStatus_name(), bean.getWord_count_desc(), this.mKeyword);
            ((MatchViewHolder)holder).addText.setText("加入书架");
            ((MatchViewHolder)holder).readText.setText("免费阅读");

            ((MatchViewHolder)holder).addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBookAction(bean.getBook_id(), 0);
                }
            });
            ((MatchViewHolder)holder).readText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBookAction(bean.getBook_id(), 1);
                }
            });
            ((MatchViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    BookDetailActivity.start(mContext, bean.getBook_id());
                }
            });
        }
        else if (holder instanceof OtherBookViewHolder)
        {
            // Divider rows are hidden in "booklist" mode; in other modes nothing is bound to them.
            if("booklist".equals(getListType())) {
                ((OtherBookViewHolder)holder).itemView.setVisibility(View.GONE);
            }
        }
        else
        {
            final SearchResult.DataBean bean = mResults.get(realPosition);

            // In mode 1 (no results) title and author are shown plain; in mode 0 the keyword is
            // highlighted in both.
            if(1 == this.mHeaderMode) {
                ((NormalViewHolder)holder).titleText.setText(bean.getTitle());
                ((NormalViewHolder)holder).authorText.setText(bean.getAuthor());
            }else{
                //搜索关键字高亮
                String title = bean.getTitle();
                String author = bean.getAuthor();
                TextHighlighter.highlight(title, mKeyword, ((NormalViewHolder)holder).titleText);
                TextHighlighter.highlight(author, mKeyword, ((NormalViewHolder)holder).authorText);
            }
            TextHighlighter.setText(bean.getIntro(), ((NormalViewHolder)holder).introText);
            // Normal rows load the cover with `ImageLoader` into a plain `ImageView`, whereas
            // match rows use `BookAndShadowView`.
            ImageLoader.loadImage(mContext,bean.getImg(),((NormalViewHolder)holder).coverView);
            TagHelper.fillTagsFromStrings(((NormalViewHolder)holder).tagsView, mContext, bean.getTag(), bean.getStatus_name(), bean.getWord_count_desc(), this.mKeyword);
            ((NormalViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    BookDetailActivity.start(mContext, bean.getBook_id());
                }
            });
            //加号icon处理
            if("booklist".equals(getListType())) {

                ((NormalViewHolder)holder).addIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The "booklist" mode converts the result with
                        // `BooklistModel.transFromSearchResult`, posts it on the default EventBus
                        // with the "add" action and shows a toast, without calling `onBookAction`.
                        EventBus.getDefault().post(new EBBookListBean(BooklistModel.transFromSearchResult(bean), "add"));
                        ToastUtil.show("加入书单:"+bean.getTitle());
                    }
                });
            }else {
                ((NormalViewHolder) holder).addIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBookAction(bean.getBook_id(), 0);
                    }
                });
            }
        }
    }

    /**Item总数量.*/
    @Override
    public int getItemCount()
    {
        // A null result list still yields the header row, so the header can show with no data.
        return (null != mResults) ? mResults.size() + getHeaderCount() : getHeaderCount();
    }

    /** 设置关键词，用于高亮.*/
    public void setKeyword(String key)
    {
        // Only stores the key; rows pick it up on their next bind, so the caller must refresh the
        // list for visible rows to change.
        this.mKeyword = key;
    }

    /**Header数量，目前只有一个.*/
    public int getHeaderCount()
    {
        // Fixed at 1. `getItemViewType`, `getItemCount` and `toResultPosition` all offset
        // positions by this value.
        return 1;
    }

    /**将position换成结果position.*/
    private int toResultPosition(int position)
    {
        // Adapter position 1 maps to result index 0.
        return position - getHeaderCount();
    }

    /** 用于填充header.*/
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once in the constructor, and binding reuses them for each row this
         * holder shows.
         */
        TextView resultCountText;
        TextView everybodySearchText;
        ImageView noMatchImage;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            resultCountText = (TextView) itemView.findViewById(R.id.text_result_count);
            everybodySearchText = (TextView) itemView.findViewById(R.id.text_every_body_search);
            noMatchImage = (ImageView) itemView.findViewById(R.id.im_result_nomatch);
        }
    }

    /** 通用ViewHolder.*/
    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        ImageView addIcon;
        LinearLayout bookInfoLayout;
        TextView titleText;
        TextView authorText;
        TextView introText;
        TagView tagsView;

        public NormalViewHolder(View itemView)
        {
            super(itemView);
            // `coverView` is a plain `ImageView` here, filled by `ImageLoader` during binding.
            coverView = (ImageView) itemView.findViewById(R.id.img_cover);
            addIcon = (ImageView) itemView.findViewById(R.id.img_add);
            bookInfoLayout = (LinearLayout) itemView.findViewById(R.id.layout_book_info);
            titleText = (TextView) itemView.findViewById(R.id.text_title);
            authorText = (TextView) itemView.findViewById(R.id.text_author);
            introText = (TextView) itemView.findViewById(R.id.text_intro);
            tagsView = (TagView) itemView.findViewById(R.id.tags);
        }
    }

    /** 其他书ViewHolder.*/
    public static class OtherBookViewHolder extends RecyclerView.ViewHolder {
        TextView otherBookText;

        public OtherBookViewHolder(View itemView)
        {
            super(itemView);
            // The divider's text view is looked up but not set during binding.
            otherBookText = (TextView) itemView.findViewById(R.id.text_other_book);
        }
    }

    /** 匹配书ViewHolder.*/
    public static class MatchViewHolder extends RecyclerView.ViewHolder {
        BookAndShadowView coverView;
        LinearLayout bookInfoLayout;
        TextView titleText;
        TextView authorText;
        TextView introText;
        TagView tagsView;
        LinearLayout addAndReadLayout;
        LinearLayout addLayout;
        TextView addText;
        TextView readText;
        ImageView bookListIcon;

        public MatchViewHolder(View itemView)
        {
            super(itemView);

            // `bookListIcon` and `addAndReadLayout` are looked up but not used during binding.
            coverView = (BookAndShadowView) itemView.findViewById(R.id.img_cover);
            bookInfoLayout = (LinearLayout) itemView.findViewById(R.id.layout_book_info);
            titleText = (TextView) itemView.findViewById(R.id.text_title);
            authorText = (TextView) itemView.findViewById(R.id.text_author);
            introText = (TextView) itemView.findViewById(R.id.text_intro);
            tagsView = (TagView) itemView.findViewById(R.id.tags);
            addAndReadLayout = (LinearLayout) itemView.findViewById(R.id.layout_add_and_read);
            addLayout = (LinearLayout) itemView.findViewById(R.id.layout_add);
            addText = (TextView) itemView.findViewById(R.id.text_add);
            readText = (TextView) itemView.findViewById(R.id.text_read);
            bookListIcon = (ImageView) itemView.findViewById(R.id.iv_book_list);
        }
    }

    /**
     * 设置header模式.
     *
     * @param mode 0为结果模式，1为无结果模式.
     * @param count 匹配数.
     */
    public void setHeaderMode(int mode, int count)
    {
        // Only stores the values without notifying, so the header shows them after the next bind,
        // for example after `notifyDataSetChanged`.
        this.mHeaderMode = mode;
        this.mMatchCount = count;
    }


}
