/*
 * Base for panels drawn on reading pages. It keeps the bounds and a clickable flag, while
 * subclasses supply drawing, click handling and a type code (1 recommend, 2 banner, 3 lottery, 4
 * more link).
 */
package com.sina.book.readwidget.extra.item;

import android.graphics.Canvas;

public abstract class PanelItem {
    public PanelItem() {
        // getType runs on the subclass before the subclass's own fields are initialized. This
        // works because each override returns a constant.
        setState(getType());
    }

    private float top, bottom, left, right;
    private boolean clickable = false;
    private int state = 0;

    public abstract void draw(Canvas canvas, int offset);

    public abstract boolean handleClick();

    public abstract int getType();

    public void setBounds(float left, float top, float right, float bottom, boolean clickable) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.clickable = clickable;
    }

    public boolean contains(float x, float y) {
        // The comparisons are strict, so edges are excluded: with bounds from 0 to 100, x equal to
        // 0 or 100 is rejected. The bounds tested are the stored ones, without the offset that
        // draw adds.
        return x > left && x < right && y > top && y < bottom;
    }

    public float getTop() {
        return top;
    }

    public float getBottom() {
        return bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
