/*
 * Abstract paragraph on a reader page; subclasses measure its height, draw it at a position and
 * hit-test points in it.
 */
package com.sina.book.reader.model;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.sina.book.base.BaseApp;
import com.sina.book.reader.ReadStyleManager;
import com.sina.book.reader.selector.Selection;

/**
 * 页面中的一个段落（文字或图片）
 */
public abstract class Paragraph {

    /**
     * Each instance fetches the shared style manager with the application context when it is
     * created.
     */
    protected ReadStyleManager mReadStyleManager = ReadStyleManager.getInstance(BaseApp.appContext);

    /**
     * 书籍文件的编码
     */
    protected String mCharset = "GBK";

    /**
     * 段落在书籍文件中的起始字节
     */
    protected int mParaBegin;

    public abstract float getHeight();

    public abstract void draw(float startX, float startY, Canvas canvas);

    /**
     * Hit-tests a point against the paragraph's rectangle on the page.
     */
    public abstract Selection findSelection(RectF paraRect, float x, float y);
}
