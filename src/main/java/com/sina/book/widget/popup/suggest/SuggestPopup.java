/*
 * Shows search suggestions in a dropdown under an anchor view, highlighting the typed keyword in
 * each row. show() stores the keyword, swaps the adapter's rows and opens the popup if it is not
 * already open. Each row's convert() reads that stored keyword when it binds, so the keyword must
 * be set before the rows are replaced. Subclasses receive the plain word through two callbacks:
 * one for tapping the row, one for tapping the fill arrow.
 */
package com.sina.book.widget.popup.suggest;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.engine.entity.search.SearchWordItemBean;
import com.sina.book.widget.popup.BasePopupWindow;

import java.util.List;

/**
 * 搜索联想词：显示在标题栏下方，关键字高亮。点一行搜索它（onSuggestionClick），
 * 点右侧箭头只把它填进输入框（onSuggestionFill）。弹窗不抢输入框的焦点
 */
public abstract class SuggestPopup extends BasePopupWindow {
    private RcQuickAdapter<SearchWordItemBean> adapter;
    /**
     * Never null: show() maps null to "". This matters because convert() calls indexOf and isEmpty
     * on it.
     */
    private String keyword = "";

    public SuggestPopup(Context context, ViewGroup parent) {
        super(context, parent);
        initViews();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        // With focus off, key events stay with the search box while the list is open, so the user
        // can keep typing.
        popupWindow.setFocusable(false);
        RecyclerView list = (RecyclerView) contentView.findViewById(R.id.rv_suggest);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RcQuickAdapter<SearchWordItemBean>(context, R.layout.item_search_suggest) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, final SearchWordItemBean item) {
                // Author rows get a prefix, so the match position is found in the displayed text.
                // For example, keyword "三" in "作者：三体" starts at 3 and spans 3 to 4.
                String text = item.isAuthor() ? "作者：" + item.getWord() : item.getWord();
                SpannableString span = new SpannableString(text);
                int start = text.indexOf(keyword);
                // indexOf("") returns 0, so without the isEmpty check an empty keyword would pass.
                // Only the first match is coloured.
                if (!keyword.isEmpty() && start >= 0) {
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#2396ff")), start,
                            start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                helper.getTextView(R.id.tv_suggest_word).setText(span);
                // Both listeners pass getWord(), not the displayed text, so the author prefix
                // never reaches the callbacks.
                helper.getItemView().setOnClickListener(v -> onSuggestionClick(item.getWord()));
                helper.getTextView(R.id.tv_suggest_fill).setOnClickListener(v -> onSuggestionFill(item.getWord()));
            }
        };
        list.setAdapter(adapter);
    }

    /** 在 anchor 下方显示 keyword 的联想词 */
    public void show(View anchor, String keyword, List<SearchWordItemBean> items) {
        // Stored before replaceAll, so rows bound by the refresh use the new keyword.
        this.keyword = keyword == null ? "" : keyword;
        adapter.replaceAll(items);
        // Calls made while the popup is already open only refresh its rows in place.
        if (!isShowing()) showAsDropDown(anchor, 0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_search_suggest;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimationStyle() {
        return -1;
    }

    /** 搜索此联想词 */
    protected abstract void onSuggestionClick(String key);

    /** 把联想词填入输入框 */
    protected abstract void onSuggestionFill(String key);
}
