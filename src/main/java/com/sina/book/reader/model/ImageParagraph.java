/*
 * An image paragraph that claims one full visible page height. init loads the bitmap only when
 * that height still fits. It reports the bytes used and the height left back through the shared
 * create bean. draw centres the bitmap horizontally, and no text selection is offered.
 */
package com.sina.book.reader.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.sina.book.image.ImageUtil;
import com.sina.book.reader.selector.Selection;
import com.sina.book.utils.display.LogUtil;

public class ImageParagraph extends Paragraph {

	private String url;
	private Bitmap content;

	public void init(ParagraphCreateBean paragraphCreateBean, int usedBytes) {
		boolean fail = false;
		// 图片占满整页可见高度，剩余高度不足时不放入当前页
		if (getHeight() <= paragraphCreateBean.availableHeight) {
			LogUtil.d("cx", "img url:" + this.url);
			Bitmap mBitmap = ImageUtil.getMustScaleBitmapFromFile(
					paragraphCreateBean.imageFolder, this.url,
					(int) mReadStyleManager.getVisibleWidth(),
					(int) mReadStyleManager.getVisibleHeight());
			this.content = mBitmap;
		} else {
			fail = true;
		}
		// On failure both fields are zeroed, so the caller sees no bytes consumed and no room left
		// on this page.
		if (fail) {
			paragraphCreateBean.byteUsed = 0;
			paragraphCreateBean.availableHeight = 0;
		} else {
			paragraphCreateBean.byteUsed = usedBytes;
			paragraphCreateBean.availableHeight -= this.getHeight();
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public float getHeight() {
		return mReadStyleManager.getVisibleHeight();
	}

	@Override
	public void draw(float startX, float startY, Canvas canvas) {
		if (this.content != null) {
			// The offset centres the bitmap: a visible width of 600 and a bitmap width of 400 give
			// left 100.
			int left = (int) (mReadStyleManager.getVisibleWidth() - content
					.getWidth()) / 2;
			canvas.drawBitmap(content, startX + left, startY, null);
		}
	}

	@Override
	public Selection findSelection(RectF paraRect, float touchX, float touchY) {
		return null;
	}
}
