/*
 * Lets a RecyclerView take the size of its content. onMeasure measures every adapter item through
 * the recycler and sums their sizes along the orientation, taking the cross size from the first
 * item. measureChild fetches each view, measures it against the padding and its layout params,
 * writes size plus margins into the shared childSize array, and then hands the view back to the
 * recycler. A dimension given as EXACTLY takes the spec size instead of the sum.
 */
package com.sina.book.adapter.gridrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义LinearLayoutManager，根据子项测量结果计算自身尺寸
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    private final static String TAG = FullyLinearLayoutManager.class.getSimpleName();

    /**
     * Scratch buffer reused for every child: index 0 holds the width and index 1 the height, both
     * including margins.
     */
    private int[] childSize = new int[2];

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        // Every adapter item is measured, not only the visible ones. Example, vertical: item
        // heights of 40, 60 and 50 give a height of 150, and the width is the first item's width.
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED)
                    , View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                width += childSize[0];
                height = i == 0 ? childSize[1] : height;
            } else {
                height += childSize[1];
                width = i == 0 ? childSize[0] : width;
            }
        }

        // EXACTLY falls through into the empty cases; AT_MOST and UNSPECIFIED keep the summed
        // value.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width, height);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        try {
            View view = recycler.getViewForPosition(position);

            // If fetching or measuring throws, the exception is printed and childSize keeps the
            // previous item's values, which the caller then adds again.
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);

                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);

                view.measure(childWidthSpec, childHeightSpec);

                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // Hands the view back so the real layout pass can reuse it.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
