package com.sina.book.engine.entity.bookshelf;

/**
 * 书架条目（书籍或分组）的公共部分
 */
public abstract class CompareShelfBase {

    /**
     * 是否置顶
     */
    public abstract boolean isTop();

    /**
     * 是否为分组
     */
    public abstract boolean isGroup();

    /**
     * 编辑模式下是否选中
     */
    public abstract boolean isSelected();

    /**
     * 选中的书籍数
     */
    public abstract int getSelectSize();
}
