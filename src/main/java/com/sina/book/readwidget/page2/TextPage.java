/*
 * One rendered page of chapter text: its lines, its range in the chapter and a list of PanelItem
 * elements used for tap hit-testing. Pages can be chained through nextPage. The dirty flag marks
 * that the page must be drawn again.
 */
package com.sina.book.readwidget.page2;

import com.sina.book.readwidget.extra.item.PanelItem;

import java.util.ArrayList;
import java.util.List;

public class TextPage{
    private String pageId; //页面唯一标识
    /**
     * Null until setLines is called.
     */
    private List<TextLine> lines;//这一页的每一行
    /**
     * Created empty with the page, so addElement and findElementAt never see a null list.
     */
    private ArrayList<PanelItem> elements = new ArrayList<PanelItem>();
    private boolean lastPage = false;
    private String title;
    private int startLine;
    private String chapterTag;
    private int pageIndex = 0;
    private int charCount;
    private boolean merged = false;
    /**
     * No setter exists: the value starts at 0 and only accumulates. addOffset(3) followed by
     * addOffset(-1) leaves 2.
     */
    private int offset = 0;
    private int startIndex;
    private int endIndex;
    /**
     * Forward-only link; there is no reference back to the previous page.
     */
    private TextPage nextPage;
    private boolean dirty = false;

    /**
     * 是否需要重新渲染这一页面
     */
    public boolean isDirty() {
        return dirty;
    }

    /**
     * 设置这一页面是否需要重新渲染
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public int getOffset() {
        return offset;
    }

    public void addOffset(int offset) {
        this.offset += offset;
    }

    public int getCharCount() {
        return charCount;
    }

    public void setCharCount(int charCount) {
        this.charCount = charCount;
    }

    public boolean isMerged() {
        return merged;
    }

    public void setMerged(boolean merged) {
        this.merged = merged;
    }

    public List<TextLine> getLines() {
        return lines;
    }

    public void setLines(List<TextLine> lines) {
        this.lines = lines;
    }

    public int getStartLine() {
        return startLine;
    }

    public void setStartLine(int startLine) {
        this.startLine = startLine;
    }

    public void setChapterTag(String tag) {
        this.chapterTag = tag;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public ArrayList<PanelItem> getElements() {
        return elements;
    }

    public void addElement(PanelItem element) {
        elements.add(element);
    }

    public PanelItem findElementAt(float x, float y) {
        for (PanelItem element : elements) {
            // Checks elements in insertion order and returns the first one containing the point.
            // When elements overlap, the earlier one wins. Returns null when nothing matches.
            if (element.contains(x, y)) {
                return element;
            }
        }
        return null;
    }

    public TextPage getNextPage() {
        return nextPage;
    }

    public void setNextPage(TextPage page) {
        this.nextPage = page;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
