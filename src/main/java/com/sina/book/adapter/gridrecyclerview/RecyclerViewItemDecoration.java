/*
 * Adds grid spacing. Every item gets a top and left gap, and the item closing each row (or column,
 * in horizontal grids) gets the far-side gap. Items in the last row or column get the trailing
 * gap. Positions are worked out from the adapter position, item count and span count, so the
 * layout manager must be a GridLayoutManager.
 */
package com.sina.book.adapter.gridrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给recycleView的网格项添加间距
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private int verticalSpace;
    private int horizontalSpace;

    public RecyclerViewItemDecoration(int verticalSpace, int horizontalSpace) {
        this.verticalSpace = verticalSpace;
        this.horizontalSpace = horizontalSpace;
    }

    /**
     * Draws nothing beyond the default; the spacing comes only from the offsets.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);


    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int count = layoutManager.getItemCount();//获取列表的项目总数
        // Example, span 3: 7 items leave remainder 1, so only position 6 (greater than 7 - 1 - 1)
        // is in the last row. 6 items leave remainder 0, so positions 3 to 5 (greater than 6 - 3 -
        // 1) are in the last row.
        int remainder = count % layoutManager.getSpanCount();//最后一行（列）的项目数，整除时为0
        //Get the adapter position of the Item
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {//垂直布局
            //最后一行的项目设置底部间距
            if (remainder == 0 && adapterPosition > count - layoutManager.getSpanCount() - 1) {
                outRect.bottom = verticalSpace;
            } else if (remainder != 0 && adapterPosition > count - remainder - 1) {
                outRect.bottom = verticalSpace;
            }
            int right = layoutManager.getSpanCount();
            // Position p closes a row when p + 1 is a multiple of the span count; with span 3
            // those positions are 2, 5 and 8.
            if ((adapterPosition + 1) % right == 0) {
                outRect.right = horizontalSpace;
            }
            outRect.top = verticalSpace;
            outRect.left = horizontalSpace;
        } else {
            //最后一列的项目设置右侧间距
            if (remainder == 0 && adapterPosition > count - layoutManager.getSpanCount() - 1) {
                outRect.right = horizontalSpace;
            } else if (remainder != 0 && adapterPosition > count - remainder - 1) {
                outRect.right = horizontalSpace;
            }

            int right = layoutManager.getSpanCount();
            // In a horizontal grid, the same test marks the bottom item of each column, which gets
            // the bottom gap.
            if ((adapterPosition + 1) % right == 0) {
                outRect.bottom = verticalSpace;
            }
            outRect.top = verticalSpace;
            outRect.left = horizontalSpace;
        }
    }
}
