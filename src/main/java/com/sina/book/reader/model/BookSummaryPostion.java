/*
 * Holds the tappable area of a summary passage on the page, running from a start point on its
 * first line to an end point on its last line. setPostion sets the start only on the first call
 * and updates the end on every call, so repeated calls stretch the range over more lines. contain
 * then tests touches against this text-shaped region rather than a plain rectangle.
 */
package com.sina.book.reader.model;

import android.view.MotionEvent;

import com.sina.book.db.table.booksummary.BookSummary;

/**
 * 描述当前阅读页面内容的一段内容的点击范围,范围为一个矩形，该矩形由startTop, startLeft, endRight, endBottom构成
 * 
 */
public class BookSummaryPostion {

	public float startTop = -1;
	public float startLeft = -1;
	public float endRight;
	public float endBottom;
	public float oneLineHeight;
	public BookSummary relateBookSummary;

	/**
	 * Uses strict > 0, so the -1 defaults or any zero coordinate count as not legal.
	 */
	public boolean isLegal() {
		return startTop > 0 && startLeft > 0 && endRight > 0 && endBottom > 0;
	}

	public void setPostion(float startTop, float startLeft, float endRight,
			float endBottom) {
		if (isStartNotSeted()) {
			setStart(startTop, startLeft);
		}
		setEnd(endRight, endBottom);
	}

	public boolean contain(MotionEvent event) {
		boolean result = false;
		if (event != null) {
			float x = event.getX();
			float y = event.getY();
			if (y >= startTop && y <= endBottom) {
				// On the first line only points right of startLeft match, on the last line only
				// points left of endRight, and middle lines match at any x. With startTop 100 and
				// oneLineHeight 20, a touch at y 110 must have x > startLeft.
				if (y <= startTop + oneLineHeight) {
					// first line has sentences in range user click
					if (x > startLeft) {
						result = true;
					}
				} else if (y >= endBottom - oneLineHeight) {
					if (x < endRight) {
						result = true;
					}
				} else {
					result = true;
				}
			}
		}
		return result;
	}

	private boolean isStartNotSeted() {
		return startTop == -1 && startLeft == -1;
	}

	private void setStart(float startTop, float startLeft) {
		this.startTop = startTop;
		this.startLeft = startLeft;
	}

	private void setEnd(float endRight, float endBottom) {
		this.endRight = endRight;
		this.endBottom = endBottom;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("[");
		builder.append("startTop:");
		builder.append(this.startTop);
		builder.append(",startLeft:");
		builder.append(this.startLeft);
		builder.append(",endRight:");
		builder.append(this.endRight);
		builder.append(",endBottom:");
		builder.append(this.endBottom);
		builder.append("]");

		return builder.toString();
	}

}
