package com.sina.book.reader.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.sina.book.readwidget.page2.TextLine;
import com.sina.book.reader.selector.Selection;
import com.sina.book.utils.display.DensityUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本段落子类
 */
public class TextParagraph extends Paragraph{
    //行不在笔记范围内
    public static int SUMMARY_LINE_TYPE_NO = 0;
    //行部分在笔记范围内
    public static int SUMMARY_LINE_TYPE_PART = 1;
    //行全部在笔记范围内
    public static int SUMMARY_LINE_TYPE_ALL = 2;
    
	/**
	 * Matches the run of leading whitespace at the start of a paragraph; the character class
	 * covers ASCII whitespace and the full-width space, and '|' is also matched because it is
	 * literal inside brackets.
	 */
	protected static Pattern mParaPattern = Pattern.compile("^([\\s|　]+)");

	/**
	 * Scaled paint built in init from fontScale and isBold; every measuring and drawing method
	 * uses it, so init must run before draw, findSelection or the selection and underline methods.
	 */
	private Paint readPaint;
	
	/**
	 * Scales line height, font height and line spacing in every method; it must be set before
	 * init, because init builds the paint and checks heights with it.
	 */
	private float fontScale = 1.0f; //文字缩小放大因子
	
	private boolean isBold;

	/**
	 * Laid-out lines in display order; only init fills it, and all drawing and hit-testing walk
	 * it.
	 */
	private ArrayList<TextLine> lines = new ArrayList<TextLine>();

	/**
	 * Lays the text out into lines that fit createBean.availableHeight, then reports the source
	 * bytes consumed (byteUsed) and the height left; styleBytesLength counts bytes that are
	 * consumed but never displayed.
	 */
	public void init(String content, ParagraphCreateBean createBean,
			int realBytesLength, int styleBytesLength) {
		readPaint = mReadStyleManager.getScaledReadPaint(fontScale, isBold);
		// Assumes the whole paragraph fits; the branches below subtract the bytes of dropped text,
		// or set 0 when nothing fits.
		createBean.byteUsed = realBytesLength + styleBytesLength;
		//前向而上初始化
		int paraBeginDiff = 0;
		int paraEndDiff = 0;
		try {
			//去除换行符
			if (content.lastIndexOf("\r\n") != -1) {
				paraEndDiff = "\r\n".getBytes(mCharset).length;
				content = content.replaceAll("\r\n", "");
			} else if (content.lastIndexOf("\n") != -1) {
				paraEndDiff = "\n".getBytes(mCharset).length;
				content = content.replaceAll("\n", "");
			}
		} catch (UnsupportedEncodingException e) {
		}
		//段首空格处理
		if (createBean.isParagrahBegin) {
			Matcher m = mParaPattern.matcher(content);
			if (m.find()) {
				String paraBeginSpaces = m.group(0);
				content = content.replaceFirst(paraBeginSpaces, "　　");
				try {
					paraBeginDiff = paraBeginSpaces.getBytes(mCharset).length
							- "　　".getBytes(mCharset).length;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				content = "　　" + content;
				try {
					paraBeginDiff = -"　　".getBytes(mCharset).length;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		//控制段落行数 实现不满一行不换头 段首行行距调整
		int size = 0;
		char[] paraChars = content.toCharArray();
		int paraLength = paraChars.length;
		boolean allUsed = false;
		//行高
		int lastLineLeight = (int) (fontScale * mReadStyleManager.getLastLineFontHeight());
		// Forward layout fills from the top and stops at the first line that no longer fits,
		// keeping the head of the paragraph.
		if (createBean.towardsFoward) {
			//顺向排版
			while (size < paraLength) {
				float overHeight = createBean.availableHeight - getHeight();
				if (overHeight < lastLineLeight) {
					allUsed = true;
					// Not even one line fits, so byteUsed 0 leaves the whole paragraph for the
					// next page.
					if (size == 0) {
						// 该段落一行以下，则不保留该段落内容
						// 翻到下一页
						createBean.byteUsed = 0;
						break;
					}
					// The chars not laid out are returned by subtracting their encoded bytes plus
					// the terminator bytes, since the terminator follows the unused tail.
					String remain = new String(paraChars, size, paraLength
							- size);
					try {
						createBean.byteUsed = createBean.byteUsed
								- remain.getBytes(mCharset).length - paraEndDiff;
					} catch (UnsupportedEncodingException e) {
					}
					break;
				}
				// breakText gives how many chars from size fit within the visible width.
				int alinesize = readPaint.breakText(paraChars, size, paraLength
						- size, mReadStyleManager.getVisibleWidth(), null);
				TextLine line = new TextLine();
				line.setContent(new String(paraChars, size, alinesize));
				// Only a first line gets an offset, mapping displayed bytes back to source bytes;
				// paraBeginDiff -2 and styleBytesLength 3 give offset -(-2)-3 = -1.
				if(size == 0){
					line.setOffset(-paraBeginDiff-styleBytesLength);
				}
				lines.add(line);
				size += alinesize;
			}
		} else {
			//逆向排版
			while (size < paraLength) {
				int alinesize = readPaint.breakText(paraChars, size, paraLength
						- size, mReadStyleManager.getVisibleWidth(), null);
				TextLine line = new TextLine();
				line.setContent(new String(paraChars, size, alinesize));
				if(size == 0){
					line.setOffset(-paraBeginDiff-styleBytesLength);
				}
				lines.add(line);
				size += alinesize;
			}
			//为最后一行可能到底部缩进一行做预留处理
			if (lastLineLeight
					+ ((lines.size() - 1) * fontScale * mReadStyleManager
							.getLineHeight()) > createBean.availableHeight) {
				createBean.byteUsed -= styleBytesLength;
			}
			//不满一行处理
			while (lastLineLeight
					+ ((lines.size() - 1) * fontScale * mReadStyleManager
							.getLineHeight()) > createBean.availableHeight) {
				allUsed = true;

				try {
					createBean.byteUsed -= lines.get(0).getContent()
							.getBytes(mCharset).length
							+ paraBeginDiff;
					paraBeginDiff = 0;
					lines.remove(0);
				} catch (UnsupportedEncodingException e) {
				}

				// Every line was dropped, so nothing fits and byteUsed becomes 0.
				if (lines.size() == 0) {
					createBean.byteUsed = 0;
					break;
				}
			}
		}

		// A cut paragraph fills the page, so the remaining height is forced to 0 and nothing more
		// is placed; otherwise its height is subtracted.
		if (allUsed) {
			createBean.availableHeight = 0;
		} else {
			createBean.availableHeight -= getHeight();
		}
	}
	
	/**
	 * 设置字符缩放因子
	 * 
	 * @param fontScale
	 */
	public void setFontScale(float fontScale) {
		this.fontScale = fontScale;
	}
	
	/**
	 * 
	 * @param isBold
	 *            是否粗体
	 */
	public void setBold(boolean isBold) {
		this.isBold = isBold;
	}

	@Override
	public float getHeight() {
		// Each line counts a full scaled line height, spacing included.
		return lines.size() * fontScale * mReadStyleManager.getLineHeight();
	}

	public ArrayList<TextLine> getLines() {
		return lines;
	}

	/**
	 * Counts displayed chars, the inserted indent spaces included.
	 */
	public int getCharsCount() {
		int count = 0;
		for (TextLine line : lines) {
			count += line.getContent().length();
		}
		return count;
	}

	/**
	 * updateReadPaint applies the current style to the paint first; startY is used as the
	 * baseline, raised by the vertical text offset, and each line advances by scaled font height
	 * plus spacing.
	 */
	@Override
	public void draw(float startX, float startY, Canvas canvas) {
		float fontHeight = mReadStyleManager.getFontHeight();
		float fontSpaceHeight = mReadStyleManager.getLineSpaceHeight();
		mReadStyleManager.updateReadPaint(readPaint);
		
		int offset = mReadStyleManager.getTextOffsetVertical();
		
		final float increase = (fontSpaceHeight + fontHeight) * fontScale;
		for (TextLine line : lines) {
			canvas.drawText(line.getContent(),
					startX,
					startY-offset,
					readPaint);
			startY += increase;
		}
	}

	/**
	 * Highlights the chars whose paragraph index lies in [min, max] inclusive, with indexes
	 * counted across lines as in findSelection, and returns the selected text with its source byte
	 * position.
	 */
	public PageContent.SelectText drawContentSelector(Selection start, Selection end,
			Canvas canvas, RectF rectF) {
		PageContent.SelectText select = new PageContent.SelectText();
		float fontHeight = mReadStyleManager.getFontHeight() * fontScale;
		float fontSpaceHeight = mReadStyleManager.getLineSpaceHeight() * fontScale;
		
		// 开始绘制点
		float contentStartX = rectF.left;
		float contentStartY = rectF.top + fontHeight;

		// 选择区域高度
		float selectWordHeight = mReadStyleManager.getSelectionHeight();

		int min = start.getSelection();
		int max = end.getSelection();
		// 当前绘制的字序号
		int drawCurrent = 0;
		StringBuilder selectText = new StringBuilder();
		StringBuilder beforeText = new StringBuilder();

		boolean isBeforeSelect = true;

		// startOffset sums line offsets up to where selection starts, and endOffset sums those
		// passed while selecting, to correct begin and length for indent and style bytes.
		int startOffset = 0;
		boolean isSelecting = false;
		int endOffset = 0;

		Paint newPaint = new Paint(readPaint);
		newPaint.setColor(mReadStyleManager.getSelectionTextColor());
		
		
		for (TextLine line : lines) {
			String lineContent = line.getContent();
			char[] textCharArray = lineContent.toCharArray();

			float drawedWidth = 0;

			if (isBeforeSelect) {
				startOffset += line.getOffset();
			}
			if (isSelecting) {
				endOffset += line.getOffset();
			}

			for (int i =0;i<textCharArray.length;i++) {
				float charWidth = readPaint.measureText(textCharArray, i, 1);

				String ch = String.valueOf(textCharArray[i]);

				if ( drawCurrent >= min && drawCurrent <= max) {
					isBeforeSelect = false;
					selectText.append(textCharArray[i]);
					// The two indent spaces still enter selectText but are not highlighted, and
					// they clear isSelecting.
					if( lineContent.startsWith("　　") && "　".equals(ch) && (i<2) ){
						isSelecting = false;
					}else{
						isSelecting = true;
					
						float leftX = contentStartX + drawedWidth -2;
						float rightX = contentStartX + drawedWidth + charWidth + 2;
						float topY = contentStartY - selectWordHeight;
						float bottomY = contentStartY;
						canvas.drawRect(leftX, topY,
								rightX, bottomY, newPaint);
					}
				} else if(drawCurrent < min){
					beforeText.append(textCharArray[i]);
					isBeforeSelect = true;
					isSelecting = false;
				}else{
					isSelecting = false;
				}
				drawedWidth += charWidth;
				drawCurrent++;
			}

			contentStartY += fontSpaceHeight + fontHeight;
		}

		try {
			select.begin = mParaBegin;
			int beforeTxtLength = beforeText.toString().getBytes(mCharset).length;
			int selectTxtLength = selectText.toString().getBytes(mCharset).length;
			// With mParaBegin 100, 12 bytes before the selection and a first-line offset of -1,
			// begin = 100 + 12 - (-1) = 113.
			select.begin += (beforeTxtLength - startOffset);
			select.length = selectTxtLength - endOffset;
			select.content = selectText.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return select;
	}

	/**
	 * Walks the lines keeping drawCursor as an absolute source byte position and underlines the
	 * bytes in [markBegin, markEnd); subtracting each line's offset converts display bytes to
	 * source bytes, so mParaBegin 100 with offset -1 starts the cursor at 101.
	 */
	public BookSummaryPostion drawUnderLine(int markBegin, int markEnd, Canvas canvas,PageContent pageContent,RectF rectF) {
		BookSummaryPostion bookSummaryPostion = new BookSummaryPostion();
		final float fontHeight = mReadStyleManager.getFontHeight() * fontScale;
		float fontSpaceHeight = mReadStyleManager.getLineSpaceHeight() * fontScale;
		
		// 开始绘制点
		float contentStartX = rectF.left;
		float contentStartY = rectF.top + fontHeight;

		// 文字开始 绝对位置
		int drawCursor = mParaBegin;
		// Underline thickness is 1.5dp, drawn ending at the baseline.
		int lineHeight = DensityUtil.dp2px(1.5f);
		Paint linePaint = new Paint(readPaint);
		linePaint.setColor(mReadStyleManager.getUnderLineColor());
		for (int j = 0 ; j< getLines().size() ;j++ ) {
			TextLine line = getLines().get(j);
			String lineContent = line.getContent();
			drawCursor -= line.getOffset();
			int bytesAline = 0;
			try {
				bytesAline = lineContent.getBytes(mCharset).length;
			} catch (UnsupportedEncodingException e) {
				//转化失败 默认一个字2个字节
				bytesAline = lineContent.length()*2;
			}

			//笔记范围和行范围的关系
			int summaryLineType = getSummaryLineType(drawCursor, drawCursor+bytesAline, markBegin, markEnd);
			if(summaryLineType == PageContent.SUMMARY_LINE_TYPE_NO){
				drawCursor += bytesAline;
			}else if(summaryLineType == PageContent.SUMMARY_LINE_TYPE_ALL){
				// The whole line is underlined except the indent, and setPostion receives the
				// rectangle of each underlined line.
				float leftX = contentStartX;
				if(lineContent.startsWith("　　")){
					lineContent = lineContent.substring(2);
					leftX += readPaint.measureText("　　");
				}
				float rightX = leftX + readPaint.measureText(lineContent);
				float topY = contentStartY - lineHeight;
				float bottomY = contentStartY;
				canvas.drawRect(leftX, topY, rightX, bottomY, linePaint);
				drawCursor += bytesAline;
				bookSummaryPostion.setPostion((contentStartY - fontHeight), leftX, rightX, contentStartY);
			}else{
				// For a partial line, each char is tested against the mark and the cursor advances
				// by that char's encoded length, or by 2 if encoding fails.
				char[] textCharArray = lineContent.toCharArray();
				
				float drawedWidth = 0;
				for (int i = 0; i < textCharArray.length; i++) {
					float charWidth = readPaint.measureText(textCharArray, i, 1);
					String ch = String.valueOf(textCharArray[i]);
					/**
					 * 段首的两个全角空格不划线
					 */
					if ((drawCursor >= markBegin) && (drawCursor < markEnd)
							&& !( lineContent.startsWith("　　") && "　".equals(ch) && (i<2) )) {
						float leftX = contentStartX + drawedWidth -2;
						float rightX = contentStartX + drawedWidth + charWidth + 2;
						float topY = contentStartY - lineHeight;
						float bottomY = contentStartY;
						canvas.drawRect(leftX, topY, rightX, bottomY, linePaint);
						bookSummaryPostion.setPostion((contentStartY - fontHeight), leftX, rightX, contentStartY);
					}
					drawedWidth += charWidth;
					try {
						int length = String.valueOf(textCharArray[i]).getBytes(mCharset).length;

						drawCursor += length;
					} catch (UnsupportedEncodingException e) {
						drawCursor +=2;
						e.printStackTrace();
					}
				}
			}

			contentStartY += fontSpaceHeight + fontHeight;
		}
		// Scaled font height for one line of text.
		bookSummaryPostion.oneLineHeight = fontHeight;
		return bookSummaryPostion;
	}

	/**
	 * 寻找选择
	 * 
	 * @param paraRect
	 *            段落区域
	 * @param x
	 *            水平选择点
	 * @param y
	 *            垂直选择点
	 * 
	 * @return selection 未找到时为未设置的selection
	 */
	@Override
	public Selection findSelection(RectF paraRect, float x, float y) {
		final float fontHeight = mReadStyleManager.getFontHeight() * fontScale;
		int drawCurrent = 0;
		 //开始绘制点
		final float contentStartX = paraRect.left;
		float contentStartY = paraRect.top + fontHeight;
		float fontSpaceHeight = mReadStyleManager.getLineSpaceHeight() * fontScale;
		Selection selection = new Selection();

		for (TextLine line : lines) {
			String lineContent = line.getContent();
			char[] textCharArray = lineContent.toCharArray();
			float drawedWidth = 0;
			for (int i = 0; i < textCharArray.length; i++) {
				float charWidth = readPaint.measureText(textCharArray, i, 1);
				float left = contentStartX + drawedWidth;
				float top = contentStartY - fontHeight ;
				float right = contentStartX + drawedWidth + charWidth ;
				float bottom = contentStartY + fontSpaceHeight ;
				String ch = String.valueOf(textCharArray[i]);
				RectF rect = new RectF(left, top, right, bottom);
				/**
				 * 段首的两个全角空格不可选择
				 */
				if( lineContent.startsWith("　　") && "　".equals(ch) && (i<2) ){
					
				}else{
					if (rect.contains(x, y)) {
						selection.setSelection(drawCurrent);
						selection.setSelectionX(rect.left);
						selection.setSelectionY(rect.top);
						selection.setSelectionCharW(charWidth);
						selection.setSelectionCharH(fontSpaceHeight+fontHeight);
						return selection;
					}
				}
				drawedWidth += charWidth;
				drawCurrent++;
			}

			contentStartY += fontSpaceHeight + fontHeight;
		}

		return selection;
	}
	
	/**
	 * 显示浏览本书的某进度
	 * @param paraRect 绘制的RECT
	 * @param charIndex 要显示光标前字符的索引
	 * @param inFront 要绘制的光标位于指定字体在前或者在后
	 * @return Selection
	 */
	public Selection getCharSelection(RectF paraRect,int charIndex,boolean inFront){
		//开始绘制点
		final float fontHeight = mReadStyleManager.getFontHeight() * fontScale;
		// Lines whose cumulative char count is still below charIndex are skipped and only move y;
		// with a previous 20-char line, charIndex 23 and inFront false, 20 + 2 + 1 matches i = 2,
		// the third char, and indent spaces never match.
		final float contentStartX = paraRect.left;
		float contentStartY = paraRect.top + fontHeight;
		float fontSpaceHeight = mReadStyleManager.getLineSpaceHeight() * fontScale;
		Selection selection = new Selection();
		int charCount = 0;
		for (TextLine line : lines) {
			String lineContent = line.getContent();
			charCount += lineContent.length();
			//没有到达要绘制的字符
			if(charCount < charIndex){
				contentStartY += fontSpaceHeight + fontHeight;
				continue;
			}
			char[] textCharArray = lineContent.toCharArray();
			float drawedWidth = 0;
			for (int i = 0; i < textCharArray.length; i++) {
				float charWidth = readPaint.measureText(textCharArray, i, 1);
				float left = contentStartX + drawedWidth;
				float top = contentStartY - fontHeight ;
				float right = contentStartX + drawedWidth + charWidth ;
				float bottom = contentStartY + fontSpaceHeight ;
				String ch = String.valueOf(textCharArray[i]);
				RectF rect = new RectF(left, top, right, bottom);
				/**
				 * 段首的两个全角空格不作为光标位置
				 */
				if( lineContent.startsWith("　　") && "　".equals(ch) && (i<2) ){
					
				}else{
					//到达要绘制的字符
					if((charCount - lineContent.length() + (inFront ? i : i + 1)) == charIndex){
						
						selection.setSelection(charIndex);
						selection.setSelectionX(rect.left);
						selection.setSelectionY(rect.top);
						selection.setSelectionCharW(charWidth);
						selection.setSelectionCharH(fontSpaceHeight+fontHeight);
						return selection;
					}
				}
				drawedWidth += charWidth;
			}
			contentStartY += fontSpaceHeight + fontHeight;
		}
		return selection;
	}
	
	
	
	/**
	 * 计算一行文字内容和划线笔记的关系 1、不在范围内 2、部分在范围内 3、全部在笔记范围内
	 * @param lineBytesStart
	 *            一行文字在整章内容中的字符偏移位置,单位为字节
	 * @param lineBytesEnd
	 *            单位为字节
	 * @param summaryBytesStart
	 *            划线笔记在整章内容中的字符偏移位置,单位为字节
	 * @param summaryBytesEnd
	 *            单位为字节
	 * @return SUMMARY_LINE_TYPE_NO, SUMMARY_LINE_TYPE_PART 或 SUMMARY_LINE_TYPE_ALL
	 */
	private static int getSummaryLineType(int lineBytesStart, int lineBytesEnd,
			int summaryBytesStart, int summaryBytesEnd) {
		// Both ends are inclusive, so ranges that only touch count as PART; a line [10,40] is ALL
		// within a mark [0,50] but PART within [0,40], because ALL needs the line end strictly
		// below the mark end.
		if (!(lineBytesStart <= summaryBytesEnd && lineBytesEnd >= summaryBytesStart)) {
			return SUMMARY_LINE_TYPE_NO;
		}

		if (lineBytesStart >= summaryBytesStart
				&& lineBytesEnd < summaryBytesEnd) {
			return SUMMARY_LINE_TYPE_ALL;
		}
		return SUMMARY_LINE_TYPE_PART;
	}

	@Override
	public String toString() {
		// Lists each line's content on its own line, for debugging.
		StringBuilder sb = new StringBuilder();
		if (lines != null) {
			sb.append("[lines]:{");
			for (TextLine line : lines) {
				sb.append("\n");
				sb.append("content:").append(line.getContent());
			}
			sb.append("}");
		}
		return sb.toString();
	}

}
