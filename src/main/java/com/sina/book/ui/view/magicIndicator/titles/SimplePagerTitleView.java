/*
 * Single-line, centred text title that takes one of two colours. The colour changes only on the
 * navigator's select and deselect pass; a plain swipe changes nothing until a page is selected.
 */
package com.sina.book.ui.view.magicIndicator.titles;

import android.content.Context;
import android.view.Gravity;

import com.sina.book.ui.view.magicIndicator.abs.PagerTitleView;

/**
 * 文字标题：选中时为 selectedColor，否则为 normalColor
 */
public class SimplePagerTitleView extends android.widget.TextView implements PagerTitleView {
    /**
     * Both colours are 0 until set, and the text is drawn in that colour when it is applied.
     */
    protected int normalColor;
    protected int selectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        // 10 dp of horizontal padding gives wrap-content titles room on each side.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }

    /**
     * Deliberately empty here; subclasses override these to react during a swipe.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
    }
}
