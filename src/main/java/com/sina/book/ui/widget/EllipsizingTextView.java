/*
 * A TextView that cuts its text to a line limit and appends three dots. onTextChanged stores any
 * text set from outside as fullText and marks it dirty. onDraw then lays out fullText at the
 * content width, with the saved line spacing, and trims it to fit. It sets the trimmed text while
 * settingText is raised, so that change is not taken as new full text. setMaxLines and
 * setLineSpacing record their values so the measuring layout matches what is drawn.
 */
package com.sina.book.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView that supports ellipsizing text to a maximum number of lines.
 */
public class EllipsizingTextView extends TextView {
	private boolean ellipsized;// 文本是否被裁剪过
	private String fullText;
	/**
	 * -1 means no limit. The constructors that take attributes use 2 when maxLines is absent.
	 */
	private int maxLines = -1;
	/**
	 * This is raised only around the setText call in onDraw, so that call does not replace
	 * fullText.
	 */
	private boolean settingText;
	private boolean textDirty;// 需要重新排版
	private float lineSpacingMultiplier = 1.0f;
	private float lineSpacingExtra = 0.0f;

	public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.maxLines });
		setMaxLines(a.getInt(0, 2));
		a.recycle();
	}

	public EllipsizingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.maxLines });
		setMaxLines(a.getInt(0, 2));
		a.recycle();
	}

	public EllipsizingTextView(Context context) {
		super(context);

	}

	/**
	 * 用于计算行数的布局
	 */
	private Layout buildLayout(String text) {
		// The saved line spacing is passed so this layout counts lines the same way the TextView
		// draws them.
		return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
				lineSpacingExtra, false);
	}

	/**
	 * 是否被裁剪过
	 */
	public final boolean isEllipsized() {
		return ellipsized;
	}

	public final int getLineLimit() {
		return maxLines;
	}

	/**
	 * @return 当前文本的行数
	 */
	public final int computeLineCount() {
		return buildLayout(fullText).getLineCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		boolean ellipsized = false;
		if (textDirty) {// step 1:检查文本是否需要裁剪，并标识 ellipsized 变量
			super.setEllipsize(null);// 可能会需要重新排版
			int maxLines = this.maxLines;
			String elipsizedText = fullText;
			if (maxLines != -1) {
				Layout layout = buildLayout(elipsizedText);
				if (layout.getLineCount() > maxLines) {
					// This keeps text through the end of the last allowed line. For example, with
					// maxLines 2 and 4 laid-out lines, it keeps everything up to the end of line
					// index 1, then trims whitespace.
					String trimmedText = fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
					// While the text plus "..." still spills past the limit, two characters are
					// dropped from the end and the text is measured again.
					while (buildLayout(new StringBuilder().append(trimmedText).append("...").toString()).getLineCount() > maxLines) {
						trimmedText = trimmedText.substring(0, trimmedText.length() - 2);
					}
					elipsizedText = new StringBuilder().append(trimmedText).append("...").toString();// 仅添加省略号，不用 \u2026 代替

					ellipsized = true;
				}
			}

			// step 2:文本有变化时重新设置
			if (!elipsizedText.equals(getText())) {
				settingText = true;
				try {
					// setText calls back into onTextChanged. The flag keeps fullText intact, and
					// the finally block clears it even if setText throws.
					setText(elipsizedText);
				} finally {
					settingText = false;
				}
			}

			textDirty = false;// 清空标志

			if (ellipsized != this.ellipsized) {
				this.ellipsized = ellipsized;
				for (Object listener : listeners) {
				}
			}
		}
		super.onDraw(canvas);
	}

	private final List listeners = new ArrayList<>();

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (!settingText) {
			fullText = text.toString();
			textDirty = true;
		}
	}

	@Override
	public void setEllipsize(TextUtils.TruncateAt ellipsis) {
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		this.lineSpacingExtra = add;// 保存行间距
		this.lineSpacingMultiplier = mult;// 保存行间距
		super.setLineSpacing(add, mult);
	}

	@Override
	public void setMaxLines(int maxlines) {// 当单独设置了行数限制，主要用来设置调整 lines{1,2} 的情况
		super.setMaxLines(maxlines);
		maxLines = maxlines;
		// Marking the text dirty makes the next draw trim again from fullText under the new limit.
		textDirty = true;
	}
}
