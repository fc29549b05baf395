/*
 * Feeds a RecyclerView of search results: position 0 is a header showing either the match count or
 * a no-match notice, and each later position maps to items at that position minus the header
 * count. getItemViewType picks a layout per row from the result's match flags and book id,
 * onCreateViewHolder inflates the holder for that number, and onBindViewHolder fills titles,
 * intros, covers and tags. The keyword, mode and match count are set from outside through
 * setKeyword and setResultCounts and are only read at bind time, so they take effect on the next
 * bind. Add and read taps go to the subclass through onItemAction, and tapping a row opens the
 * book details screen.
 */
package com.sina.book.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.engine.entity.search.net.SearchResult;
import com.sina.book.ui.activity.search.BookDetailsActivity;
import com.sina.book.ui.view.tag.TagView;
import com.sina.book.ui.view.tag.TagViewSub;
import com.sina.book.utils.TextHighlighter;
import com.sina.book.utils.display.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;

    private LayoutInflater inflater;

    /**
     * Backing list held by reference; an index into it is an adapter position minus
     * getHeaderCount().
     */
    private List<SearchResult.DataBean> items;

    public SearchResultAdapter(Context context, List<SearchResult.DataBean> items) {
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.items=items;
    }

    /**
     * Returns 0 for the header, 1 for a full match, 3 for the placeholder book id and 2 otherwise,
     * and onCreateViewHolder relies on these numbers. With a header, position 3 reads
     * items.get(2): full_match and full_match_flag both "1" give 1, otherwise a book_id of "-100"
     * gives 3, else 2.
     */
    @Override
    public int getItemViewType(int position) {
        // Without a header only full_match is checked, so this branch yields only 1 or 2.
        if(getHeaderCount()==0){
            return "1".equals(items.get(position).getFull_match())?1:2;
        }else{
            if (position == 0) {
                return 0;
            }
            return "1".equals(items.get(position-1).getFull_match())
                    &&"1".equals(items.get(position-1).getFull_match_flag())?1:
                    "-100".equals(items.get(position-1).getBook_id())?3:2;
        }
    }

    /**
     * Any view type other than 0, 1 or 3 falls through to the normal result layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_search_header, parent, false);
            holder=new HeaderViewHolder(view);
        } else if (1 == viewType) {
            View view = inflater.inflate(R.layout.item_search_match, parent, false);
            holder=new MatchViewHolder(view);
        } else if (3 == viewType) {
            View view = inflater.inflate(R.layout.item_search_other_book, parent, false);
            holder=new OtherBookViewHolder(view);
        } else{
            View view = inflater.inflate(R.layout.item_search_normal, parent, false);
            holder=new NormalViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // Converts to an index in items; for the header row this is -1, which the header branch
        // does not use.
        final int position=getDataPosition(pos);
        if(holder instanceof HeaderViewHolder){
            // Mode 0 shows the match count with its digits coloured; any other mode shows the
            // no-match header together with the hint text and image.
            if(mode==0){
                String string=String.format(context.getResources().getString(R.string.search_match_count),matchCount+"");
                // the count follows this fixed prefix of the header text
                int start="亲～太好啦!搜索到".length();
                // Despite the name this is the length of the count text, so the span runs from
                // start to start plus that many digits; for matchCount 12 it colours two
                // characters.
                int end=(matchCount+"").length();
                Spannable spannable =new SpannableStringBuilder(string);
                spannable.setSpan(new ForegroundColorSpan(0xFF0a9bff), start, start+end, Spannable
                        .SPAN_INCLUSIVE_INCLUSIVE);
                ((HeaderViewHolder) holder).resultCountText.setText(spannable);
                ((HeaderViewHolder) holder).everyBodySearchText.setVisibility(View.GONE);
                ((HeaderViewHolder) holder).noMatchImage.setVisibility(View.GONE);
            }else{
                String string=context.getResources().getString(R.string.search_recommend_count);
                // The span assumes the resource text begins with this literal prefix followed by a
                // single 0 digit, which is the character coloured.
                int start="亲～很遗憾!搜索到".length();
                int end="0".length();
                Spannable spannable =new SpannableStringBuilder(string);
                spannable.setSpan(new ForegroundColorSpan(0xFF0a9bff), start, start+end, Spannable
                        .SPAN_INCLUSIVE_INCLUSIVE);
                ((HeaderViewHolder) holder).resultCountText.setText(spannable);
                ((HeaderViewHolder) holder).everyBodySearchText.setVisibility(View.VISIBLE);
                ((HeaderViewHolder) holder).noMatchImage.setVisibility(View.VISIBLE);
            }
        }else if(holder instanceof MatchViewHolder){
            // Each bind replaces the click listeners below, so a recycled holder's listeners
            // always act on the item bound here.
            final SearchResult.DataBean item=items.get(position);

            ((MatchViewHolder) holder).titleText.setText(item.getTitle());
            ((MatchViewHolder) holder).authorText.setText(item.getAuthor());
            TextHighlighter.setText(item.getIntro(),((MatchViewHolder) holder).introText);

            ImageLoader
                    .loadImage(context, item.getImg(), ((MatchViewHolder) holder).coverImage);

            ((MatchViewHolder) holder).addText.setText("加入书架");
            ((MatchViewHolder) holder).readText.setText("免费阅读");
            ((MatchViewHolder) holder).addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action 0 is sent from the add control and action 1 from the read text; the
                    // subclass decides what each does.
                    onItemAction(item.getBook_id(),0);
                }
            });
            ((MatchViewHolder) holder).readText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemAction(item.getBook_id(),1);
                }
            });
            ((MatchViewHolder) holder).itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BookDetailsActivity.start(context, item.getBook_id(), "SearchResultActivity");
                        }
                    });

            bindTags(((MatchViewHolder) holder).tagView,item.getTag(),item.getStatus_name(),item
                    .getWord_count_desc());
        } else if(!(holder instanceof OtherBookViewHolder)){
            final SearchResult.DataBean item=items.get(position);

            // In mode 1 title and author are shown plain; in any other mode both are highlighted
            // against the current keyword.
            if(1==mode){
                ((NormalViewHolder)holder).titleText.setText(item.getTitle());
                ((NormalViewHolder)holder).authorText.setText(item.getAuthor());
            }else{
                String keyword=item.getTitle();
                String author=item.getAuthor();
                TextHighlighter.highlight(keyword,this.keyword,((NormalViewHolder)holder).titleText);
                TextHighlighter.highlight(author,this.keyword,((NormalViewHolder)holder).authorText);
            }

            TextHighlighter.setText(item.getIntro(),((NormalViewHolder)holder).introText);

            ((NormalViewHolder)holder).addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemAction(item.getBook_id(),0);
                }
            });

            ((NormalViewHolder)holder).itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BookDetailsActivity.start(context, item.getBook_id(), "SearchResultActivity");
                        }
                    });

            ImageLoader
                    .loadImage(context, item.getImg(), ((NormalViewHolder) holder).coverImage);

            bindTags(((NormalViewHolder) holder).tagView,item.getTag(),item.getStatus_name(),item
                    .getWord_count_desc());
        }
    }

    /**
     * Implemented by subclasses to handle a tap; bookId comes from the bound item and action is 0
     * or 1 as passed from the listeners above.
     */
    protected abstract void onItemAction(String bookId,int action);

    @Override
    public int getItemCount() {
        // Header plus one row per item, so 5 items give 6 rows; a null list still leaves the
        // header row.
        return items!=null?items.size()+getHeaderCount():getHeaderCount();
    }

    private String keyword = "";
    public void setKeyword(String keyword){
        this.keyword=keyword;
    }

    /**
     * Fixed at 1 here but public and overridable; getItemViewType, getDataPosition and
     * getItemCount all read it, so changing it shifts every row.
     */
    public int getHeaderCount(){
        return 1;
    }

    private int getDataPosition(int position) {
        return position-getHeaderCount();
    }

    /**
     * Mode 0 means matches were found and 1 means none, with recommendations shown; read by the
     * header and by normal-row binding.
     */
    private int mode=0;//0 match;1;nomatch-recommend
    private int matchCount=0;
    /**
     * Only stores the values and makes no notify call, so the header text changes on its next
     * bind.
     */
    public void setResultCounts(int mode,int matchCount){
        this.mode=mode;
        this.matchCount=matchCount;
    }

    /**
     * Holds the header's count text plus the hint and image that are shown only in the no-match
     * mode.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder{

        TextView resultCountText;

        TextView everyBodySearchText;

        ImageView noMatchImage;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.resultCountText=(TextView)itemView.findViewById(R.id.text_result_count);
            this.everyBodySearchText=(TextView)itemView.findViewById(R.id.text_every_body_search);
            this.noMatchImage=(ImageView)itemView.findViewById(R.id.im_result_nomatch);
        }

    }

    /**
     * Views for a full-match row, which has separate add and read controls.
     */
    public static class MatchViewHolder extends RecyclerView.ViewHolder{
        ImageView coverImage;

        LinearLayout bookInfoLayout;

        TextView titleText;

        TextView authorText;

        TextView introText;

        TagView tagView;

        LinearLayout addAndReadLayout;

        LinearLayout addLayout;

        TextView readText;

        TextView addText;

        public MatchViewHolder(View itemView) {
            super(itemView);

            this.coverImage =(ImageView)itemView.findViewById(R.id.img_cover);
            this.bookInfoLayout=(LinearLayout)itemView.findViewById(R.id.layout_book_info);
            this.titleText=(TextView)itemView.findViewById(R.id.text_title);
            this.authorText=(TextView)itemView.findViewById(R.id.text_author);
            this.introText=(TextView)itemView.findViewById(R.id.text_intro);
            this.tagView=(TagView)itemView.findViewById(R.id.tags);
            this.addAndReadLayout=(LinearLayout) itemView.findViewById(R.id
                    .layout_add_and_read);
            this.addLayout=(LinearLayout)itemView.findViewById(R.id.layout_add);
            this.addText=(TextView)itemView.findViewById(R.id.text_add);
            this.readText=(TextView)itemView.findViewById(R.id.text_read);
        }
    }

    public static class OtherBookViewHolder extends RecyclerView.ViewHolder{
        TextView otherBookText;

        public OtherBookViewHolder(View itemView) {
            super(itemView);

            this.otherBookText=(TextView)itemView.findViewById(R.id.text_other_book);
        }
    }

    /**
     * Views for an ordinary result row, where the add control is an image.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder{
        ImageView coverImage;

        ImageView addImage;

        LinearLayout bookInfoLayout;

        TextView titleText;

        TextView authorText;

        TextView introText;

        TagView tagView;

        public NormalViewHolder(View itemView) {
            super(itemView);

            this.coverImage =(ImageView)itemView.findViewById(R.id.img_cover);
            this.addImage=(ImageView)itemView.findViewById(R.id.img_add);
            this.bookInfoLayout=(LinearLayout)itemView.findViewById(R.id.layout_book_info);
            this.titleText=(TextView)itemView.findViewById(R.id.text_title);
            this.authorText=(TextView)itemView.findViewById(R.id.text_author);
            this.introText=(TextView)itemView.findViewById(R.id.text_intro);
            this.tagView=(TagView)itemView.findViewById(R.id.tags);
        }
    }

    /**
     * Clears and rebuilds the tag row on each bind, because holders are recycled and earlier tags
     * would otherwise remain; the row is held to one line.
     */
    private void bindTags(TagView tagView, String tagString,String statusString,String sizeString){
        tagView.removeAllViews();
        tagView.setMaxLines(1);
        // When tag, status and size are all empty the row stays cleared.
        if(TextUtils.isEmpty(tagString)&&TextUtils.isEmpty(statusString)&&TextUtils.isEmpty(sizeString)){
            //no need
        }else{
            ArrayList<TagItem> data=parseTags(tagString,statusString,sizeString);

            // One params object is shared by every tag added below, and its right margin gives the
            // dimen_8dp gap after each tag.
            ViewGroup.MarginLayoutParams layoutParams=new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    context.getResources().getDimensionPixelSize(R.dimen.dimen_16dp));

            int paddingLeft,paddingRigth,paddingTop;
            paddingRigth=(int)context.getResources().getDimension(R.dimen.dimen_8dp);
            paddingTop=context.getResources().getDimensionPixelSize(R.dimen.dimen_2dp);
            paddingLeft=context.getResources().getDimensionPixelSize(R.dimen.dimen_4dp);

            int n=data.size();
            for (int i = 0; i < n; i++) {
                TagItem item=data.get(i);

                layoutParams.setMargins(0, 0, paddingRigth, 0);

                TagViewSub tag=new TagViewSub(context);
                tag.setText(item.getText().toString());
                tag.setTextSize(10);
                tag.setGravity(Gravity.CENTER_VERTICAL);
                tag.setPadding(paddingLeft,0,paddingLeft,0);
                // Type 2 (status) is green, type 1 uses the finished drawable in orange, type 3
                // (keyword match) is blue, and any other type is grey.
                if(2==item.getType()){
                    tag.setBackground(context.getResources().getDrawable(R.drawable.drawable_tag_normal_small_album));
                    tag.setTextColor(Color.parseColor("#1EC378"));
                }else if(1==item.getType()){
                    tag.setBackground(context.getResources().getDrawable(R.drawable.drawable_tag_normal_small_finished));
                    tag.setTextColor(Color.parseColor("#FF9600"));
                }else if(3==item.getType()){
                    tag.setBackground(context.getResources().getDrawable(R.drawable.drawable_tag_normal_small_match));
                    tag.setTextColor(Color.parseColor("#0a9bff"));
                } else{
                    tag.setBackground(context.getResources().getDrawable(R.drawable.drawable_tag_normal_small));
                    tag.setTextColor(Color.parseColor("#ff666666"));
                }
                // Stores the TagItem in the view's tag slot.
                tag.setTag(data.get(i));

                tagView.addView(tag, layoutParams);
            }
        }
    }

    class TagItem{
        private int type;
        private String text;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Prepends size and then status to the comma-separated tags, giving the order status, size,
     * original tags. Example: tags "A,B", status "S" and size "Z" give "S,Z,A,B"; S becomes type 2
     * and the rest type 0 unless one equals the keyword.
     */
    private ArrayList<TagItem> parseTags(String tagString,String statusString,String sizeString){
        // A null tag string becomes empty so the concatenation and split below work; with only
        // size "Z" the string is "Z,", and split drops the trailing empty piece, leaving one tag.
        if(tagString==null){
            tagString="";
        }
        if(!TextUtils.isEmpty(sizeString)){
            tagString=sizeString+","+tagString;
        }

        if(!TextUtils.isEmpty(statusString)){
            tagString=statusString+","+tagString;
        }

        ArrayList<TagItem> taglist = new ArrayList<TagItem>();

        String[] tagArray=tagString.split(",");
        int tagSize=tagArray.length;
        String keyword=this.keyword;
        for (int i = 0; i < tagSize; i++) {
            // A tag equal to this literal is checked first, gets type 1 and is inserted at index
            // 0, so it leads the row even ahead of the status.
            if("已完结".equals(tagArray[i])){
                TagItem item=new TagItem();
                item.setText(tagArray[i]);
                item.setType(1);
                taglist.add(0,item);
            }else if(tagArray[i].equals(statusString)){
                TagItem item=new TagItem();
                item.setText(tagArray[i]);
                item.setType(2);
                taglist.add(item);
            }else if (keyword.equals(tagArray[i])) {
                TagItem item = new TagItem();
                item.setText(tagArray[i]);
                item.setType(3);
                taglist.add(item);
            }else{
                TagItem item=new TagItem();
                item.setText(tagArray[i]);
                item.setType(0);
                taglist.add(item);
            }
        }

        return taglist;
    }
}
