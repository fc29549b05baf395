/*
 * Renders a vertical list of filter groups, each row showing its options as tappable text labels,
 * and tracks which options are chosen in each group. Chosen state lives in chooseOption; each
 * option view carries a string tag built from its group key, label and value, and a view counts as
 * chosen when its tag appears among the tags built from chooseOption. Clicks go through
 * selectOption, then updateOptionViews restyles every tracked view, then the listener is told.
 * setData seeds one default choice per group before the adapter shows the groups, and onMeasure
 * sizes the view from the group count.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.utils.display.DensityUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultiFilterView extends FrameLayout {
    private RecyclerView recyclerView;
    RcQuickAdapter<FilterData.FilterGroup> adapter;
    private FilterData data;
    /**
     * Chosen options per group in insertion order, which is also the order getChooseTags emits
     * tags in. Because FilterGroup equality uses only its key, a group object from new data with
     * the same key reaches the same entry.
     */
    private LinkedHashMap<FilterData.FilterGroup, List<FilterData.FilterGroup.FilterOption>> chooseOption = new LinkedHashMap<>();
    private OnChooseOptionChangeListener listener;
    /**
     * Every option view currently shown is kept here; updateOptionViews restyles all of them.
     */
    private List<TextView> optionViews = new ArrayList<>();

    public MultiFilterView(Context context) {
        super(context);
        initView(context);
    }

    public MultiFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MultiFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_multi_filter, this);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Binds one row per FilterGroup; each bind builds one TextView per option in that group.
        adapter = new RcQuickAdapter<FilterData.FilterGroup>(context, R.layout.item_multi_filter) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, FilterData.FilterGroup g) {
                LinearLayout layout = (LinearLayout) helper.getView(R.id.layout_container);
                // Option views are rebuilt on every bind, since a row view may be reused for
                // another group or for new data.
                for (int i = 0; i < layout.getChildCount(); i++) {
                    // Drops this row's old children from optionViews before they are removed, so
                    // updateOptionViews does not keep restyling views that are no longer on
                    // screen; after removeAllViews they could no longer be listed.
                    optionViews.remove(layout.getChildAt(i));
                }
                layout.removeAllViews();
                if (layout.getChildCount() == 0) {
                    for (FilterData.FilterGroup.FilterOption option : g.getOptions()) {
                        TextView view = new TextView(context);
                        view.setTextSize(14);
                        view.setPadding(DensityUtil.dp2px(10.0F), DensityUtil.dp2px(9.0F), DensityUtil.dp2px(10.0F), DensityUtil.dp2px(9.0F));
                        view.setText(option.getLabel());
                        // The tag must use exactly the format getChooseTags builds (key, label
                        // and value joined by "&&&", e.g. "Sort&&&Hot&&&1"), because chosen state
                        // is found by string match.
                        view.setTag(g.getKey() + "&&&" + option.getLabel() + "&&&" + option.getValue());
                        // A click on an option that is already chosen changes nothing, so neither
                        // restyling nor listener calls happen. Otherwise the listener receives the
                        // view's own chooseOption map, not a copy, followed by the change
                        // callback.
                        view.setOnClickListener(v -> {
                            if (selectOption(g, option)) {
                                updateOptionViews();
                                if (listener != null) {
                                    listener.onChooseOptionsSet(chooseOption);
                                    listener.onChooseOptionsChanged();
                                }
                            }
                        });
                        // Initial styling at bind time uses the same tag match and colours as
                        // updateOptionViews, so rebound rows match rows restyled after a click.
                        if (isTagChosen(view.getTag().toString())) {
                            view.getPaint().setFakeBoldText(true);
                            view.setTextColor(Color.parseColor("#4182ff"));
                        } else {
                            view.getPaint().setFakeBoldText(false);
                            view.setTextColor(Color.parseColor("#333333"));
                        }
                        layout.addView(view);
                        optionViews.add(view);
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);
        refreshAdapter();
    }

    /**
     * Returns true only if the chosen set changed. Example: in a single-choice group with [Hot]
     * chosen, choosing New clears the list and leaves [New]; choosing Hot again returns false.
     * Options are matched with contains, and FilterOption does not override equals, so only the
     * same option instance counts as already chosen.
     */
    public boolean selectOption(FilterData.FilterGroup g, FilterData.FilterGroup.FilterOption option) {
        if (chooseOption.containsKey(g)) {
            List<FilterData.FilterGroup.FilterOption> options = chooseOption.get(g);
            if (options.contains(option)) {
                return false;
            } else {
                if (g.isSingleChoice()) {
                    options.clear();
                }
                if (!options.contains(option)) {
                    options.add(option);
                }
                chooseOption.put(g, options);
            }

        } else {
            List<FilterData.FilterGroup.FilterOption> options = new ArrayList<>();
            options.add(option);
            chooseOption.put(g, options);
        }
        return true;
    }

    /**
     * The given map is stored by reference and later clicks change it in place. Only visible
     * option views are restyled; no listener is called and the adapter is not rebound.
     */
    public void setChooseOption(LinkedHashMap<FilterData.FilterGroup, List<FilterData.FilterGroup.FilterOption>> option) {
        this.chooseOption = option;
        updateOptionViews();
    }

    public boolean isTagChosen(String tag) {
        return getChooseTags().contains(tag);
    }

    /**
     * One tag per chosen option across all groups, for example two chosen options in one group
     * give two tags with the same key prefix.
     */
    public List<String> getChooseTags() {
        List<String> tags = new ArrayList<>();
        for (Map.Entry<FilterData.FilterGroup, List<FilterData.FilterGroup.FilterOption>> entry : chooseOption.entrySet()) {
            FilterData.FilterGroup group = entry.getKey();
            List<FilterData.FilterGroup.FilterOption> options = entry.getValue();
            for (FilterData.FilterGroup.FilterOption option : options) {
                tags.add(group.getKey() + "&&&" + option.getLabel() + "&&&" + option.getValue());
            }
        }
        return tags;
    }

    /**
     * Restyles existing views in place rather than rebinding the adapter, so rows are not rebuilt
     * on each click.
     */
    private void updateOptionViews() {
        List<String> tags = getChooseTags();
        for (TextView view : optionViews) {
            if (tags.contains(view.getTag().toString())) {
                view.getPaint().setFakeBoldText(true);
                view.setTextColor(Color.parseColor("#4182ff"));
            } else {
                view.getPaint().setFakeBoldText(false);
                view.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is fixed at 38dp per group regardless of content, e.g. 3 groups give 114dp; with
        // no data the height from super.onMeasure is kept.
        if (data != null && data.getGroups() != null) {
            setMeasuredDimension(getMeasuredWidth(), DensityUtil.dp2px(data.getGroups().size() * 38));
        }
    }

    /**
     * Requires non-null groups, each with at least one option, since get(0) throws on an empty
     * list. The first option of each group becomes its default; in a single-choice group that
     * already holds a different option, that choice is replaced by the first. The listener gets
     * only the set callback here, not the change callback.
     */
    public void setData(FilterData data) {
        this.data = data;
        for (FilterData.FilterGroup g : this.data.getGroups()) {
            selectOption(g, g.getOptions().get(0));
        }
        if (listener != null) {
            listener.onChooseOptionsSet(chooseOption);
        }
        refreshAdapter();
    }

    /**
     * Does nothing until data is set, so the call from initView has no effect. requestLayout is
     * needed because the measured height depends on the number of groups.
     */
    public void refreshAdapter() {
        if (adapter != null && data != null) {
            adapter.replaceAll(data.getGroups());
            requestLayout();
            invalidate();
        }
    }

    public OnChooseOptionChangeListener getChooseOptionChangeListener() {
        return listener;
    }

    public void setChooseOptionChangeListener(OnChooseOptionChangeListener listener) {
        this.listener = listener;
    }

    /**
     * onChooseOptionsSet fires after setData and after each effective click;
     * onChooseOptionsChanged fires only after clicks.
     */
    public interface OnChooseOptionChangeListener {
        void onChooseOptionsSet(LinkedHashMap<FilterData.FilterGroup, List<FilterData.FilterGroup.FilterOption>>chooseOptions);

        void onChooseOptionsChanged();
    }

    public static class FilterData {
        List<FilterGroup> groups;

        public FilterData(List<FilterGroup> groups) {
            this.groups = groups;
        }

        public List<FilterGroup> getGroups() {
            return groups;
        }

        public static class FilterGroup {
            private String key;
            private boolean singleChoice = true;
            private List<FilterOption> options;

            public boolean isSingleChoice() {
                return singleChoice;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public List<FilterOption> getOptions() {
                return options;
            }

            public void setOptions(List<FilterOption> options) {
                this.options = options;
            }

            /**
             * Equality and hash use only the key, so the key must be non-null or both throw
             * NullPointerException; two groups with the same key share one chooseOption entry.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) return true;
                if (!(obj instanceof FilterGroup)) {
                    return false;
                }
                FilterGroup g = (FilterGroup) obj;
                return getKey().equals(g.getKey());
            }

            @Override
            public int hashCode() {
                return getKey().hashCode();
            }

            /**
             * Uses Object identity for equality, since equals is not overridden.
             */
            public static class FilterOption {
                private String label;
                private String value;

                public FilterOption(String label, String value) {
                    this.label = label;
                    this.value = value;
                }

                public String getLabel() {
                    return label;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }

}
