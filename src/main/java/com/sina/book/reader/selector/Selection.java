/*
 * Plain holder of a selected character's index and its box on the page.
 */
package com.sina.book.reader.selector;

/**
 * 选中的字：位置与它在页面上的区域
 */
public class Selection {

    /**
     * -1 means no character is selected until setSelection is called.
     */
    private int selection = -1;
    private float selectionX;
    private float selectionY;
    private float selectionCharW;
    private float selectionCharH;

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    public void setSelectionX(float selectionX) {
        this.selectionX = selectionX;
    }

    public void setSelectionY(float selectionY) {
        this.selectionY = selectionY;
    }

    public void setSelectionCharW(float selectionCharW) {
        this.selectionCharW = selectionCharW;
    }

    public void setSelectionCharH(float selectionCharH) {
        this.selectionCharH = selectionCharH;
    }
}
