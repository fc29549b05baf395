/*
 * Plain data holder for one laid-out line of chapter text: its string, its start and end positions
 * in the chapter, its vertical coordinate, spacing, and a byte offset kept for the older layout.
 */
package com.sina.book.readwidget.page2;

/*
 * 每一行的各种数据
 */
public class TextLine {

    private String content;//行内容
    private int firstPos;//该行在章节中的起始位置
    private int lastPos;//该行在章节中的结束位置
    private float coordinateY;//该行Y坐标
    /**
     * Starts at 0 until the layout code sets it.
     */
    private float fontSpace = 0;
    /**
     * 行首的字节偏移（旧排版 reader.model.TextParagraph 使用）
     */
    private int offset;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public float getFontSpace() {
        return fontSpace;
    }

    public void setFontSpace(float fontSpace) {
        this.fontSpace = fontSpace;
    }

    public float getCoordinateY() {
        return coordinateY;
    }

    public void setCoordinateY(float coordinateY) {
        this.coordinateY = coordinateY;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFirstPos() {
        return firstPos;
    }

    public void setFirstPos(int firstPos) {
        this.firstPos = firstPos;
    }

    public int getLastPos() {
        return lastPos;
    }

    public void setLastPos(int lastPos) {
        this.lastPos = lastPos;
    }

    @Override
    public String toString() {
        return "Line{" +
                "content='" + content + '\'' +
                ", firstpos=" + firstPos +
                ", lastpos=" + lastPos +
                ", coordinateY=" + coordinateY +
                ", fontSpace=" + fontSpace +
                '}';
    }
}
