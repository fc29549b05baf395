/*
 * An ExpandableListView that pins a copy of the group row owning the topmost visible child above
 * the list. The view registers itself as its own scroll listener. On each scroll it maps the item
 * at the top-left pixel to a packed position. When the owning group changes, it rebuilds a
 * container that holds a fresh group view from the adapter plus a divider, and it adds that
 * container as the last child of the parent, which must be a RelativeLayout. When the top row is a
 * group header, the container is hidden instead. stickyGroupPosition records the pinned group,
 * with -1 meaning none.
 */
package com.sina.book.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sina.book.R;
import android.support.v4.content.ContextCompat;

/**
 * 带有置顶header的可控制的扩展listview
 */
public class CExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    private LinearLayout stickyContainer;
    private RelativeLayout stickyGroupView;
    private ExpandableListAdapter adapter;
    /**
     * -1 means no group is pinned; otherwise it is the group index whose header copy sits in the
     * container.
     */
    public int stickyGroupPosition = -1;
    private ImageView divider;
    private LinearLayout.LayoutParams layoutParams;

    public CExpandableListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
        initSticky(context);
    }

    public CExpandableListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        super.setOnScrollListener(this);
        initSticky(context);
    }

    public CExpandableListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        super.setOnScrollListener(this);
        initSticky(context);
    }

    private void initSticky(Context context) {
        stickyContainer = new LinearLayout(context);
        divider = new ImageView(context);
        // The same params object sizes both the pinned group view and the divider, at full width
        // and wrapped height.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        stickyContainer.setOrientation(LinearLayout.VERTICAL);

        Drawable drawable = ContextCompat
                .getDrawable(getContext(), R.drawable.divider_line);

        divider.setImageDrawable(drawable);
        divider.setScaleType(ImageView.ScaleType.FIT_XY);
        divider.setLayoutParams(layoutParams);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (adapter == null) {
            adapter = getExpandableListAdapter();
        }
        // pointToPosition gives -1 when no item lies under the top-left pixel; in that case the
        // pinned state is left unchanged.
        int topPosition = absListView.pointToPosition(0, 0);
        if (topPosition != -1) {
            long packedPosition = ((CExpandableListView) absListView).getExpandableListPosition(topPosition);
            int group = ExpandableListView.getPackedPositionGroup(packedPosition);
            // A negative child index means the top row is itself a group header, so nothing should
            // be pinned.
            if (ExpandableListView.getPackedPositionChild(packedPosition) < 0) {
                group = -1;
            }
            // Moving onto a group row hides the container but leaves it attached.
            if (group < 0 && group < stickyGroupPosition) {
                stickyGroupPosition = group;
                if (stickyGroupView != null) {
                    stickyContainer.setVisibility(View.GONE);
                }
            } else if (group != stickyGroupPosition) {
                // The parent is cast to RelativeLayout, so this view must sit directly inside one.
                RelativeLayout parent = (RelativeLayout) getParent();
                stickyGroupPosition = group;
                if (stickyContainer != null) {
                    // removeAllViews also detaches the single shared divider ImageView, so it can
                    // be added again below without already having a parent.
                    stickyContainer.removeAllViews();
                    parent.removeView(stickyContainer);
                }
                // A new group view is built each time, with no convertView and drawn as expanded.
                stickyGroupView = (RelativeLayout) getExpandableListAdapter().getGroupView(group, true, null, null);
                stickyGroupView.setOnClickListener(new HeaderClickListener(this));
                stickyContainer.setVisibility(View.VISIBLE);
                stickyContainer.addView(stickyGroupView, layoutParams);
                stickyContainer.addView(divider, layoutParams);
                // Adding at the current child count places the container last, so it is drawn over
                // the list.
                parent.addView(stickyContainer, parent.getChildCount(), new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void setAdapter(ExpandableListAdapter expandableListAdapter) {
        // The adapter is cached here as well as fetched lazily in onScroll, but the pinned view
        // itself is always built from getExpandableListAdapter.
        super.setAdapter(expandableListAdapter);
        adapter = expandableListAdapter;
    }

}
