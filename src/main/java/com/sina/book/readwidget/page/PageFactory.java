/*
 * Lays out the text of the front chapter in a sliding list of loaded chapters as pages of measured
 * lines, draws the current page onto a Canvas, and moves between pages and chapters.
 * setScreenHeight creates the paints and runs buildPages, which fills `pages`; nextPage and
 * prevPage move pageIndex and shift chapters into or out of the list when they run past either
 * end. chapterText, textLength, bookMarks and bookSummaries mirror chapters.get(0) and are reset
 * together before each rebuild. Bookmarks, text selection and saved summaries are mapped between
 * screen coordinates and character offsets, and loading needs go to the PageCallback.
 */
package com.sina.book.readwidget.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;

import com.sina.book.base.BaseApp;
import com.sina.book.callback.PageCallback;
import com.sina.book.db.table.bookmark.BookMark;
import com.sina.book.db.table.bookmark.DBBookMarkService;
import com.sina.book.db.table.booksummary.BookSummary;
import com.sina.book.db.table.booksummary.DBBookSummaryService;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.engine.model.ChapterListModel;
import com.sina.book.readwidget.extra.ReadTimeStats;
import com.sina.book.readwidget.extra.item.ItemClickListener;
import com.sina.book.readwidget.extra.item.LotteryItem;
import com.sina.book.readwidget.extra.item.MoreLinkItem;
import com.sina.book.readwidget.extra.item.PanelItem;
import com.sina.book.readwidget.extra.item.RecommendItem;
import com.sina.book.readwidget.recommend.RecommendCache;
import com.sina.book.readwidget.page2.ChapterPage;
import com.sina.book.readwidget.page2.TextLine;
import com.sina.book.readwidget.page2.TextPage;
import com.sina.book.readwidget.theme.ReadTheme;
import com.sina.book.readwidget.theme.ThemeFactory;
import com.sina.book.utils.LogReporter;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.BitmapUtils;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.utils.display.screen.NavigationBarHelper;
import com.sina.book.utils.display.screen.ThemeManager;
import com.sina.book.utils.font.FontManager;
import com.sina.book.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageFactory {
    /**
     * Static, so it is shared by every instance; initPaints refreshes it from FontManager and
     * getFontPath exposes it.
     */
    private static String fontPath = FontManager.getInstance().getFontPath();
    /**
     * Margin on each side of the text area; contentWidth and contentHeight are the screen size
     * minus twice this value.
     */
    private int padding = DensityUtil.dp2px(16);
    private int topInset;
    private float bottomInset;
    private float contentWidth;
    private float contentHeight;
    /**
     * Static bitmap filled by applyTheme when the theme has a background image, stretched to the
     * screen size by scaleBitmap.
     */
    public static Bitmap backgroundBitmap;
    /**
     * Index 0 is the chapter being paged; later entries are chapters already loaded after it. The
     * chapter before it is held separately in previousChapter.
     */
    public List<ChapterPage> chapters = new ArrayList<>();
    private PageCallback callback;
    private int screenHeight;
    private int screenWidth;
    private int pageHeight;
    private int lineSpacing;
    /**
     * Overwritten per line by buildPages and by both draw loops, so after any of them it holds the
     * height of the last line handled; the selection methods read it as the current line height.
     */
    private float lineHeight;
    private int fontSize;
    private int batteryLevel = 50;
    private TextPage currentPage;
    /**
     * Pages of chapters.get(0), replaced as a whole by buildPages or by the cache swap in
     * refreshPages.
     */
    private List<TextPage> pages = new ArrayList<>();
    private int textPosition;
    private int textLength;
    private String chapterText;
    private List<BookMark> bookMarks = new ArrayList<>();
    private List<BookSummary> bookSummaries = new ArrayList<>();
    private ChapterPage previousChapter;
    /**
     * -1 means no page has been chosen yet; switchToNextChapter resets it to -1 so the increment
     * in nextPage lands on page 0.
     */
    private int pageIndex = -1;
    /**
     * Set only when a page is reported to the callback, so it trails pageIndex until the next
     * draw.
     */
    private int shownPageIndex = -1;
    private int shownPageCount = -1;
    /**
     * 缓存章节数量
     */
    private int cacheCount = PreferenceHelper.getInstance().getInt("read_chaptercache_count", 6);
    /**
     * 文字画笔
     */
    private Paint textPaint;
    /**
     * Paint for the second paragraph of a chapter's first page; setScreenHeight sizes it at 7/5 of
     * the body font size.
     */
    private Paint titlePaint;
    /**
     * 书籍基础信息
     */
    private TextPaint coverPaint;
    /**
     * Paint for the header title and footer; its size is fixed at 12sp, and its color follows the
     * theme.
     */
    private Paint infoPaint;
    /**
     *长按选择时的背景颜色
     */
    private Paint highlightPaint;
    /**
     * Draws the lines under saved summaries; it uses the same translucent color as highlightPaint,
     * with a 3px stroke.
     */
    private Paint underlinePaint;
    /**
     * The CLEAR transfer mode makes drawPaint wipe the canvas to transparent, which renderPage
     * does before drawing text.
     */
    private Paint clearPaint = new Paint();

    /**
     * Set by addChapter when it is called for a preceding chapter; cleared when the list is reset
     * or a previous chapter is restored.
     */
    private boolean loadingNext = false;
    private int backgroundColor;
    private int textColor;
    private int accentColor;
    private ReadTheme theme = ThemeFactory.getTheme("default");
    /**
     * Holds pages kept by refreshPages so that a later chapter move can reuse them without doing
     * the layout again.
     */
    private List<TextPage> cachedPages = new ArrayList<>();
    /**
     * The selection being made, or the summary the user last tapped; drawPage highlights it, and
     * addBookSummary or removeBookSummary acts on it.
     */
    private BookSummary pendingSummary;

    /**
     * Computes the page geometry from the screen size; the paints do not exist yet, so this
     * applyTheme call only loads the theme and colors.
     */
    public PageFactory() {
        RecommendCache.getInstance().clear();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // When the "read_full_all" preference is off, the navigation bar height is taken off the
        // usable height.
        if (PreferenceHelper.getInstance().getBoolean("read_full_all", true)) {
            screenHeight = BaseApp.getScreenHeight();
        } else {
            screenHeight = BaseApp.getScreenHeight() - NavigationBarHelper.getNavigationBarHeight();
        }
        screenWidth = BaseApp.getScreenWidth();
        fontSize = PreferenceHelper.getInstance().getInt("fontsize", 18);

        topInset = DensityUtil.sp2px(32);
        bottomInset = DensityUtil.sp2px(32);

        // Example at a density of 3 on a 1080x1920 screen: padding is 48px and the insets are
        // 96px, so contentHeight is 1920-96=1824 and pageHeight is 1824-96-96-1=1631.
        contentWidth = screenWidth - 2 * padding;
        contentHeight = screenHeight - 2 * padding;
        pageHeight = (int) (contentHeight - topInset - bottomInset - 1);
        applyTheme();
    }

    /**
     * Rebuilds every paint from scratch, so sizes and letter spacing set earlier are lost;
     * setScreenHeight sets the text sizes again right after this call.
     */
    private void initPaints() {
        //字符画笔初始化
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAntiAlias(true);
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.setFakeBoldText(true);
        titlePaint.setAntiAlias(true);
        coverPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        coverPaint.setTextAlign(Paint.Align.CENTER);
        coverPaint.setFakeBoldText(true);
        coverPaint.setAntiAlias(true);
        //基础信息画笔
        infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        infoPaint.setTextAlign(Paint.Align.LEFT);
        infoPaint.setAntiAlias(true);
        infoPaint.setTextSize(DensityUtil.sp2px(12));
        //高亮画笔
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setAntiAlias(true);
        // Translucent ARGB color, so the text stays visible through the selection rectangle.
        highlightPaint.setColor(0xbb28b9ff);
        underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        underlinePaint.setColor(0xbb28b9ff);
        underlinePaint.setStrokeWidth(3f);
        //保存当前字体路径
        fontPath = FontManager.getInstance().getFontPath();
        // A non-empty pending font path is loaded and applied to every paint. An empty one clears
        // the pending value. A load failure shows a toast, reports the failed path and falls back
        // to the current font path.
        try {
            String newFontPath = FontManager.getInstance().getPendingFontPath();
            if (!"".equals(newFontPath)) {
                Typeface typeface = Typeface.createFromFile(newFontPath);
                //文字画笔
                textPaint.setTypeface(typeface);
                titlePaint.setTypeface(typeface);
                coverPaint.setTypeface(typeface);
                infoPaint.setTypeface(typeface);
                highlightPaint.setTypeface(typeface);
                underlinePaint.setTypeface(typeface);
            } else {
                FontManager.getInstance().setPendingFontPath("");
                fontPath = FontManager.getInstance().getFontPath();
            }
        } catch (Exception e) {
            ToastUtil.show("字体设置失败");
            FontManager.getInstance().onFontLoadFailed(FontManager.getInstance().getPendingFontPath());
            FontManager.getInstance().setPendingFontPath("");
            fontPath = FontManager.getInstance().getFontPath();
        }
    }

    /**
     * 设置屏幕高度
     *
     * @param screenHeight
     */
    public void setScreenHeight(int screenHeight) {
        // Main setup step: it needs at least one chapter in the list, because it reads
        // chapters.get(0), and it must run before any drawing, since it creates the paints.
        this.screenHeight = screenHeight;
        screenWidth = BaseApp.getScreenWidth();
        fontSize = PreferenceHelper.getInstance().getInt("fontsize", 18);
        initPaints();
        //设置文字画笔大小
        textPaint.setTextSize(DensityUtil.sp2px(fontSize));
        // Integer arithmetic: at size 18 the title gets 18*7/5 = 25sp.
        titlePaint.setTextSize(DensityUtil.sp2px(fontSize * 7 / 5));
        //全局属性
        lineSpacing = (int) textPaint.getFontSpacing() / PreferenceHelper.getInstance().getInt("read_line_space", 2);

        topInset = DensityUtil.sp2px(32);
        bottomInset = DensityUtil.sp2px(32);

        contentWidth = screenWidth - 2 * padding;
        contentHeight = this.screenHeight - 2 * padding;
        pageHeight = (int) (contentHeight - topInset - bottomInset - 1);
        chapterText = chapters.get(0).getContent();
        textLength = chapterText.length();
        textPosition = 0;
        // Body line height is the gap plus the text size; at 18sp with a scale of 3 and a 31px
        // gap, that is 31+54 = 85px.
        lineHeight = lineSpacing + DensityUtil.sp2px(fontSize);
        // Runs again now that the paints exist, so they take the theme's text color before layout.
        applyTheme();
        bookMarks = chapters.get(0).getBookMarks();
        bookSummaries = chapters.get(0).getBookSummaries();
        buildPages();
    }


    /**
     * 创建页面
     */
    private synchronized void buildPages() {
        // Drawing sets per-line letter spacing on these shared paints, so it is reset here;
        // otherwise breakText would measure with the last drawn line's spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titlePaint.setLetterSpacing(0);
            textPaint.setLetterSpacing(0);
        }
        int cStart;
        int ret = 0;
        int page = 0;
        int lineCount = 0;
        List<TextPage> tp = new ArrayList<>();
        // Page type 0 splits the text into many pages. Types 1 and 101 produce a single page whose
        // visible content is drawn directly from chapter fields.
        switch (chapters.get(0).getPageType()) {
            case 0:
                cStart = 0;
                // Each pass builds one page starting at cStart and continues until the whole
                // chapter text is consumed.
                while (cStart < textLength) {
                    List<TextLine> textLines = new ArrayList<>();
                    textPosition = cStart;
                    TextPage current;
                    current = new TextPage();
                    current.setLastPage(chapters.get(0).getVip().equals("Y"));
                    //加入页面id等信息
                    current.setPageId(chapters.get(0).getChapterId());
                    current.setTitle(chapters.get(0).getBookId());
                    current.setPageIndex(chapters.get(0).getChapterIndex());
                    ++page;
                    current.setStartIndex(textPosition);
                    current.setChapterTag(chapters.get(0).getTitle());
                    ret = 0;
                    // Each inner pass handles one paragraph, up to the next newline or the end of
                    // the text, until isPageFull reports that no further line fits.
                    while (!isPageFull(current, ret, cStart)) {//如果页没有写满就继续写
                        int enter = chapterText.indexOf("\n", cStart);
                        if (enter == -1) enter = chapterText.length();
                        String paragraph = chapterText.substring(cStart, enter);
                        ++lineCount;//行数增加
                        // An empty paragraph gets a blank line of full height, and then the
                        // newline entry below as well.
                        if (cStart==enter) {//空行
                            TextLine newline = new TextLine();
                            ret += lineHeight;
                            newline.setContent("");
                            newline.setCoordinateY(ret + padding+topInset-lineSpacing/2);
                            newline.setFirstPos(cStart);
                            newline.setLastPos(cStart);
                            textLines.add(newline);
                        }
                        // Lines keep being cut from the paragraph until it is used up, or until
                        // the page runs out of room partway through it.
                        while (paragraph.length() > 0) {
                            TextLine newline = new TextLine();
                            newline.setFirstPos(cStart);
                            int nSize;
                            // lineCount counts paragraphs, so on the first page the second
                            // paragraph is measured with the larger title paint.
                            if (page == 1&&lineCount==2) {
                                nSize = titlePaint.breakText(paragraph, true, contentWidth, null);
                            } else {
                                nSize = textPaint.breakText(paragraph, true, contentWidth, null);
                            }
                            int nSizePreview= nSize;
                            boolean shouldConpress=true;
                            float fontSpace=0;
                            //调整断行位置，每缩回一个字增加一份字间距
                            while (shouldConpress){
                                // Steps the break point back one character at a time while the
                                // text after it may not start a line, or the text before it may
                                // not end one; at least one character is kept on the line.
                                if (nSizePreview<=1){
                                    break;
                                }
                                String text=paragraph.substring(0,nSizePreview);
                                String lastText =paragraph.substring(nSizePreview);
                                if (BitmapUtils.isLineStartForbidden(lastText)||BitmapUtils.isLineEndForbidden(text)){
                                    nSizePreview--;
                                    if (nSizePreview<=1){
                                        shouldConpress = false;
                                    }
                                   fontSpace +=1;
                                }else {
                                    shouldConpress=false;
                                }
                            }
                            cStart += nSizePreview;
                            // The characters pulled back are spread over the remaining ones as
                            // letter spacing. For example, breakText gives 20, two steps back
                            // leave 18, and the spacing is 2/18, about 0.11 em.
                            newline.setFontSpace(fontSpace/nSizePreview);
                            newline.setLastPos(cStart);
                            // The title line is given a height of 3/2 the font size, slightly more
                            // than its 7/5 text size, so at 18sp it is 27sp against 25sp.
                            if (page == 1&&lineCount==2) {
                                lineHeight = lineSpacing + DensityUtil.sp2px(fontSize * 3 / 2);
                            }
                            else{
                                lineHeight = lineSpacing + DensityUtil.sp2px(fontSize);
                            }
                            ret += lineHeight;
                            // Stored y is the baseline in full-screen coordinates: accumulated
                            // height plus padding and top inset, raised by half the gap.
                            // renderPage takes padding+topInset back off.
                            newline.setCoordinateY(ret + padding+topInset-lineSpacing/2);
                            newline.setContent(paragraph.substring(0, nSizePreview));
                            textLines.add(newline);
                            paragraph = paragraph.substring(nSizePreview);
                            // When less than one line height remains, the page ends mid-paragraph.
                            // The paragraph is left non-empty, so no newline entry is added and
                            // the next page resumes at cStart; the paragraph count is wound back
                            // so the continuation is not counted twice.
                            if (pageHeight - ret < lineHeight) {//此时再去添加一行就越界了
                                --lineCount;//行数减少
                                break;
                            }
                        }
                        // After a whole paragraph, an entry containing just "\n" covers the
                        // newline character, and only the line gap is added as vertical space. The
                        // draw loops count these entries to find paragraphs.
                        if (paragraph.length() == 0) {
                            TextLine newline = new TextLine();
                            newline.setFirstPos(cStart);
                            final String lineSpilt = "\n";
                            cStart += lineSpilt.length();
                            newline.setLastPos(cStart-1);
                            ret += 1.0f * lineSpacing;
                            newline.setCoordinateY(ret + padding+topInset-lineSpacing/2);//添加坐标
                            newline.setContent(lineSpilt);
                            textLines.add(newline);
                        }
                    }
                    // Only the page that reached the end of the text is marked merged, which makes
                    // it the chapter's last page.
                    current.setMerged(cStart >= textLength);//判断这一页有没有被并满
                    current.setEndIndex(cStart - 1);
                    // startLine holds the page's position in the list, which findPageStartLine
                    // returns to callers.
                    current.setStartLine(tp.size());
                    current.setLines(textLines);
                    tp.add(current);//添加缓存

                    // The last page was passed to PageRenderer.render in isPageFull; any next page
                    // it now links to is appended and marked dirty.
                    if (current.isMerged() && current.getNextPage() != null) {
                        TextPage extra = current.getNextPage();
                        extra.setDirty(true);
                        tp.add(extra);
                    }
                }
                break;
            case 1:
                // Single page with one empty line; renderPage and drawPage draw its contents from
                // the chapter's content, title and chapter number.
                TextPage current = new TextPage();
                current.setLastPage(chapters.get(0).getVip().equals("Y"));
                current.setPageId(chapters.get(0).getChapterId());
                current.setTitle(chapters.get(0).getBookId());
                current.setPageIndex(chapters.get(0).getChapterIndex());
                current.setStartLine(1);
                current.setChapterTag(chapters.get(0).getTitle());
                TextLine coverLine = new TextLine();
                coverLine.setContent("");
                List<TextLine> textLines = new ArrayList<>();
                textLines.add(coverLine);
                current.setLines(textLines);
                tp.add(current);
                break;

            // Like type 1, but it also carries a MoreLinkItem positioned halfway down the page
            // height.
            case 101:
                TextPage pdfPage = new TextPage();
                pdfPage.setLastPage(chapters.get(0).getVip().equals("Y"));
                pdfPage.setPageId(chapters.get(0).getChapterId());
                pdfPage.setTitle(chapters.get(0).getBookId());
                pdfPage.setPageIndex(chapters.get(0).getChapterIndex());
                pdfPage.setStartLine(1);
                pdfPage.setChapterTag(chapters.get(0).getTitle());
                TextLine pdfCoverLine = new TextLine();
                pdfCoverLine.setContent("");
                List<TextLine> pdfTextLines = new ArrayList<>();
                pdfTextLines.add(pdfCoverLine);
                pdfPage.setLines(pdfTextLines);
                //添加“去看下一章”按钮
                pdfPage.addElement(new MoreLinkItem("去看下一章", pageHeight / 2));
                tp.add(pdfPage);
                break;
        }
        // The list is swapped only after the new pages are complete; the method is synchronized,
        // like the drawing methods, so they do not see a half-built list.
        pages.clear();
        pages.addAll(tp);
    }

    private synchronized void refreshPages(boolean consumeCache) {
        // With consumeCache, stored pages are swapped in without layout; if none are stored, the
        // current pages are stored before rebuilding. Moving forward this way keeps the chapter
        // just left, and moving back this way gets it back.
        if (consumeCache) {
            if (cachedPages.size() > 0) {
                pages.clear();
                pages.addAll(cachedPages);
                cachedPages.clear();
            } else {
                cachedPages.addAll(pages);
                buildPages();
            }
        } else {
            buildPages();
        }
    }


    private boolean isPageFull(TextPage current, int ret, int cStart) {
        // The page can take another line while the remaining height is at least one line height
        // and text is left.
        if (pageHeight - ret >= lineHeight && cStart < textLength) return false;
        // Stores the used height, topInset plus ret plus padding, in the page's char count field;
        // addRecommendItem later uses it as the position for a RecommendItem.
        current.setCharCount(topInset + ret + padding);
        if (cStart >= textLength) {
            // On the chapter's last page, the leftover height is passed to PageRenderer.render.
            PageRenderer.render(current, pageHeight - ret);
        }
        return true;

    }

    /**
     * 渲染文字到画布上
     *
     * @param canvas
     */
    public synchronized void renderPage(Canvas canvas, boolean countReadTime) {
        if (chapters.size() == 0) return;
        switch (chapters.get(0).getPageType()) {
            case 0:
                canvas.drawPaint(clearPaint);
                if (countReadTime){
                    callback.setBookmarkState(hasBookMarkOnPage());
                    shownPageIndex = pageIndex;
                    shownPageCount = pages.size();
                    callback.onPageShown(shownPageCount, shownPageIndex, chapters.get(0).getChapterId(), chapters.get(0).getVip().equals("Y"));
                }
                // line counts the "\n" entries passed, so lines of the second paragraph see
                // line==1 and use the title paint, which matches the layout in buildPages.
                int line = 0;
                int merged = 0;
                if (currentPage != null) {
                    List<TextLine> textLines = currentPage.getLines();
                    if (textLines != null) {
                        for (TextLine textLine : textLines) {
                            // lineHeight is reset for each line here too, so code that reads it
                            // afterwards gets the height of the last line drawn.
                            if (pageIndex == 0&&line==1) {
                                lineHeight = lineSpacing + DensityUtil.sp2px(fontSize * 3 / 2);
                            }else {
                                lineHeight = lineSpacing + DensityUtil.sp2px(fontSize);
                            }if (textLine.getContent().equals("\n")) {//空行行数加1
                                line++;
                            }
                            Paint currentPaint;
                            if (pageIndex == 0&&line==1) {
                                currentPaint = titlePaint;
                            } else {
                                currentPaint = textPaint;
                            }
                            float currentY = textLine.getCoordinateY()-padding-topInset;
                            // After the title paragraph's newline entry, a full-width rule is
                            // drawn once at that line's y; merged only stops it from repeating.
                            if (pageIndex == 0 &&line==2&& merged == 0) {
                                canvas.drawLine(0, currentY, screenWidth, currentY, textPaint);
                                merged =1;
                            }

                            // Applies the letter spacing computed during layout, so lines
                            // shortened by the break adjustment still fill the width.
                            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
                                currentPaint.setLetterSpacing(textLine.getFontSpace());
                            }
                            canvas.drawText(textLine.getContent(), padding, currentY, currentPaint);
                            // Every summary of the chapter is passed for every line; drawUnderline
                            // draws only where the summary's range overlaps that line.
                            if (bookSummaries != null && bookSummaries.size() > 0) {
                                for (BookSummary summary : bookSummaries) {
                                    drawUnderline(textLine, lineSpacing / 2, summary.getStartPos(), summary.getEndPos(), canvas, currentY, currentPaint);
                                }
                            }

                        }
                    }
                    if (currentPage.getElements().size() != 0) {
                        for (PanelItem item : currentPage.getElements()) {
                            if (item instanceof LotteryItem) {
                                // A lottery item is drawn only when ReadTimeStats.canShowLike
                                // returns false for this page.
                                if (!ReadTimeStats.getInstance().canShowLike(currentPage)) {
                                    item.draw(canvas, -padding-topInset);
                                }
                                if (countReadTime && ((LotteryItem) item).isClickable()) {
                                    ReadTimeStats.getInstance().updateReadTime();
                                }
                            } else {
                                item.draw(canvas, -padding-topInset);
                            }
                        }
                    }
                }
                break;
            case 1:
                canvas.drawPaint(clearPaint);
                // The chapter content is shown inside 《》; anything longer than 40 characters is
                // cut to its first 35 and closed with "...》". Ten characters or fewer get 26sp,
                // and longer text gets 18sp.
                String bookName ="《"+ chapters.get(0).getContent()+"》";
                if (bookName.length()>40) bookName = bookName.substring(0,35)+"...》";
                if (bookName.length()<=10){ coverPaint.setTextSize(DensityUtil.sp2px(26));
                }else{coverPaint.setTextSize(DensityUtil.sp2px(18));
                }coverPaint.setColor(backgroundColor);coverPaint.setAlpha(255);
                // The layout is 3/4 of the screen wide and center-aligned, and the canvas is
                // translated to mid-screen. Heights are given as fractions of 620; with
                // contentHeight 1824, 182/620 puts the layout's bottom near y=535 before the
                // shift.
                StaticLayout bookNameLayout = new StaticLayout(bookName, coverPaint, screenWidth * 3 / 4, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
                canvas.save();canvas.translate(screenWidth / 2, contentHeight*182/620 - bookNameLayout.getHeight() - (padding+topInset));bookNameLayout.draw(canvas);canvas.restore();
                coverPaint.setTextSize(DensityUtil.sp2px(14));
                if (!"".equals(chapters.get(0).getTitle())) {
                    canvas.drawText(chapters.get(0).getTitle() + "  著", screenWidth / 2, screenHeight*214/620 - (padding+topInset), coverPaint);
                }coverPaint.setTextSize(DensityUtil.sp2px(13));coverPaint.setColor(textColor);coverPaint.setAlpha(150);
                String textContent = chapters.get(0).getChapterNumber();
                StaticLayout finishLayout = new StaticLayout(textContent, coverPaint, screenWidth * 3 / 4, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
                canvas.save();canvas.translate(screenWidth / 2, contentHeight*535/620 - finishLayout.getHeight() - (padding+topInset));finishLayout.draw(canvas);canvas.restore();
                break;
            case 101:
                canvas.drawPaint(clearPaint);
                // Shows the chapter's file path with the same truncation and sizing rules, placed
                // above the page's middle, and then draws the page's items.
                String chapterName =chapters.get(0).getFilePath();
                if (chapterName.length()>40) chapterName = chapterName.substring(0,35)+"...》";
                if (chapterName.length()<=10){ coverPaint.setTextSize(DensityUtil.sp2px(26));
                }else{coverPaint.setTextSize(DensityUtil.sp2px(18));
                }coverPaint.setColor(backgroundColor);coverPaint.setAlpha(255);
                StaticLayout chapterLayout = new StaticLayout(chapterName, coverPaint, screenWidth * 3 / 4, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
                canvas.save();canvas.translate(screenWidth / 2,pageHeight/2 - chapterLayout.getHeight() - DensityUtil.dp2px(20) - (padding+topInset));
                chapterLayout.draw(canvas);canvas.restore();
                if (currentPage.getElements().size() != 0) {
                    for (PanelItem item : currentPage.getElements()) {
                        item.draw(canvas, -padding-topInset);
                    }
                }
                break;
        }
    }

    private synchronized void drawPage(Canvas canvas) {
        if (chapters.size() == 0) return;
        switch (chapters.get(0).getPageType()) {
            case 0:
                // Full-screen version of renderPage: it paints the background, uses unshifted
                // coordinates, and reports the page to the callback on every call.
                callback.setBookmarkState(hasBookMarkOnPage());
                shownPageIndex = pageIndex;
                shownPageCount = pages.size();
                callback.onPageShown(shownPageCount, shownPageIndex, chapters.get(0).getChapterId(), chapters.get(0).getVip().equals("Y"));
                drawBackground(canvas);
                int line = 0;
                int merged = 0;
                if (currentPage != null) {
                    List<TextLine> textLines = currentPage.getLines();
                    if (textLines != null) {
                        for (TextLine textLine : textLines) {
                            if (pageIndex == 0&&line==1) {
                                lineHeight = lineSpacing + DensityUtil.sp2px(fontSize * 3 / 2);
                            }else {
                                lineHeight = lineSpacing + DensityUtil.sp2px(fontSize);
                            }
                            if (textLine.getContent().equals("\n")) {//空行行数加1
                                line++;
                            }
                            if (pageIndex == 0 &&line==2&& merged == 0) {
                                canvas.drawLine(0, textLine.getCoordinateY(), screenWidth, textLine.getCoordinateY(), textPaint);
                                merged =1;
                            }
                            Paint currentPaint;
                            if (pageIndex == 0&&line==1) {
                                currentPaint = titlePaint;
                            } else {
                                currentPaint = textPaint;
                            }
                            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
                                currentPaint.setLetterSpacing(textLine.getFontSpace());
                            }
                            // The selection highlight is painted before the text, so the glyphs
                            // stay on top of the rectangle.
                            if (pendingSummary != null) {
                                drawHighlight(textLine, lineSpacing / 2, pendingSummary.getStartPos(), pendingSummary.getEndPos(), canvas, textLine.getCoordinateY(), currentPaint);
                            }
                            canvas.drawText(textLine.getContent(), padding, textLine.getCoordinateY(), currentPaint);
                            if (bookSummaries != null && bookSummaries.size() > 0) {
                                for (BookSummary summary : bookSummaries) {
                                    drawUnderline(textLine, lineSpacing / 2, summary.getStartPos(), summary.getEndPos(), canvas, textLine.getCoordinateY(), currentPaint);
                                }
                            }
                        }
                    }
                    // Items are drawn with no offset, and any clickable lottery item updates
                    // read-time stats on each draw.
                    if (currentPage.getElements().size() != 0) {
                        for (PanelItem item : currentPage.getElements()) {
                            item.draw(canvas, 0);
                            if (item instanceof LotteryItem) {
                                if (((LotteryItem) item).isClickable()) ReadTimeStats.getInstance().updateReadTime();
                            }
                        }
                    }
                }
                break;
            case 1:
                drawBackground(canvas);
                String bookName ="《"+ chapters.get(0).getContent()+"》";
                if (bookName.length()>40) bookName = bookName.substring(0,35)+"...》";
                if (bookName.length()<=10){ coverPaint.setTextSize(DensityUtil.sp2px(26));
                }else{coverPaint.setTextSize(DensityUtil.sp2px(18));
                }coverPaint.setColor(backgroundColor);coverPaint.setAlpha(255);
                StaticLayout bookNameLayout = new StaticLayout(bookName, coverPaint, screenWidth * 3 / 4, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
                // Same layout as in renderPage, except that the first two positions use
                // screenHeight and no inset is subtracted, because this canvas covers the whole
                // screen.
                canvas.save();canvas.translate(screenWidth / 2, screenHeight*182/620 - bookNameLayout.getHeight());bookNameLayout.draw(canvas);canvas.restore();
                coverPaint.setTextSize(DensityUtil.sp2px(14));
                if (!"".equals(chapters.get(0).getTitle())) {
                    canvas.drawText(chapters.get(0).getTitle() + "  著", screenWidth / 2, screenHeight*214/620, coverPaint);
                }coverPaint.setTextSize(DensityUtil.sp2px(13));coverPaint.setColor(textColor);coverPaint.setAlpha(150);
                String textContent = chapters.get(0).getChapterNumber();
                StaticLayout finishLayout = new StaticLayout(textContent, coverPaint, screenWidth * 3 / 4, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
                canvas.save();canvas.translate(screenWidth / 2, contentHeight*535/620 - finishLayout.getHeight());finishLayout.draw(canvas);canvas.restore();
                break;
            case 101:
                drawBackground(canvas);
                String chapterName =chapters.get(0).getFilePath();
                if (chapterName.length()>40) chapterName = chapterName.substring(0,35)+"...》";
                if (chapterName.length()<=10){ coverPaint.setTextSize(DensityUtil.sp2px(26));
                }else{coverPaint.setTextSize(DensityUtil.sp2px(18));
                }coverPaint.setColor(backgroundColor);coverPaint.setAlpha(255);
                StaticLayout chapterLayout = new StaticLayout(chapterName, coverPaint, screenWidth * 3 / 4, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
                canvas.save();canvas.translate(screenWidth / 2,pageHeight/2 - chapterLayout.getHeight() - DensityUtil.dp2px(20));
                chapterLayout.draw(canvas);canvas.restore();
                if (currentPage.getElements().size() != 0) {
                    for (PanelItem item : currentPage.getElements()) {
                        item.draw(canvas, 0);
                    }
                }
                break;
        }
    }

    /**
     * 绘制背景
     */
    private void drawBackground(Canvas canvas) {
        // Uses the scaled theme bitmap when the theme has one and it is loaded; otherwise it fills
        // the canvas with the theme's accent color.
        if (theme.hasBackgroundImage() && backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, 0, 0, new Paint());
        } else {
            canvas.drawColor(theme.getAccentColor());
        }

    }

    /**
     * 绘制标题
     */
    private synchronized void drawTitle(Canvas canvas) {
        // Skipped until setScreenHeight has created the paints, and for a chapter whose id is
        // "-1", the same id isNoteChapter checks.
        if (infoPaint == null) return;
        if ("-1".equals(chapters.get(0).getChapterId())) return;
        Paint.FontMetrics fontMetrics = infoPaint.getFontMetrics();
        String text = chapters.get(0).getTitle();
        float x = padding;
        // The title is centered vertically in the top inset: the midpoint of the inset plus half
        // the font's ascent-to-descent height.
        float y = padding + topInset/2;
        PageDecorator.drawText(canvas, text, x, y + (fontMetrics.descent - fontMetrics.ascent) / 2, infoPaint);
    }

    /**
     * 绘制页脚
     */
    private synchronized void drawFooter(Canvas canvas) {
        if (infoPaint == null) return;
        // Battery, page number and clock share one baseline at padding above the bottom edge; the
        // page number is given the live pageIndex and page count.
        PageDecorator.drawBattery(canvas, padding, screenHeight - padding, batteryLevel, infoPaint.getColor());
        PageDecorator.drawPageNumber(canvas, pageIndex, pages.size(), screenWidth - padding, screenHeight - padding, infoPaint);
        PageDecorator.drawTime(canvas, padding + 60, screenHeight - padding, infoPaint);
    }

    /**
     * 绘制页面
     */
    public void draw(Canvas canvas) {
        // Order matters: drawPage paints the background first, and the title and footer are drawn
        // over it.
        drawPage(canvas);
        drawTitle(canvas);
        drawFooter(canvas);
    }

    /**
     * 下一页
     */
    public boolean nextPage() {
        // At the last page it first moves to the next chapter, which sets pageIndex to -1, so the
        // increment lands on that chapter's page 0. It returns false when no next chapter is held.
        if (isLastPage()) {
            if (!switchToNextChapter()) return false;
        }
        if (callback != null) {
            callback.onPageLeave();
        }
        pageIndex++;
        // Clamped to the last page, so an index past the end shows the final page.
        currentPage = pages.get(pageIndex <= pages.size() - 1 ? pageIndex : pages.size() - 1);
        return true;
    }

    /**
     * 下一页
     */
    public boolean nextPage(boolean consumeCache) {
        // Same as nextPage(), but chapter pages may come from the cache; see refreshPages.
        if (isLastPage()) {
            if (!switchToNextChapter(consumeCache)) return false;
        }
        if (callback != null) {
            callback.onPageLeave();
        }
        pageIndex++;
        currentPage = pages.get(pageIndex <= pages.size() - 1 ? pageIndex : pages.size() - 1);
        return true;
    }


    /**
     * 上一页
     */
    public boolean prevPage() {
        // At the first page it restores the previous chapter, which sets pageIndex to the page
        // count; the decrement then lands on the last page, for example 12 becomes 11.
        if (isFirstPage()) {
            if (!restorePreviousChapter()) return false;
        }
        if (pageIndex != 0) pageIndex--;
        if (callback != null) {
            callback.onPageBack();
        }
        currentPage = pages.get(pageIndex <= pages.size() - 1 ? pageIndex : pages.size() - 1);
        return true;
    }

    /**
     * 上一页
     */
    public boolean prevPage(boolean consumeCache) {
        // Same as prevPage(), but the restored chapter's pages may come from the cache.
        if (isFirstPage()) {
            if (!restorePreviousChapter(consumeCache)) return false;
        }
        if (pageIndex != 0) pageIndex--;
        if (callback != null) {
            callback.onPageBack();
        }
        currentPage = pages.get(pageIndex <= pages.size() - 1 ? pageIndex : pages.size() - 1);
        return true;
    }

    /**
     * 页面跳转
     */
    public void skipPage(int pageNo) {
        // -1 is treated as 0, and larger numbers are clamped to the last page. With no pages,
        // currentPage stays as it was and pageIndex becomes -1.
        if (pageNo == -1) pageNo = 0;
        int index = pageNo <= pages.size() - 1 ? pageNo : pages.size() - 1;
        if (index >= 0) {
            try {
                currentPage = pages.get(index);
            } catch (Exception e) {
                LogReporter.getInstance().report("PageFactory", "skipPage(page):" + e.getMessage());
            }
        }
        pageIndex = pageNo > pages.size() - 1 ? pages.size() - 1 : pageNo;
    }

    /**
     * Picks up the page object again after pages were rebuilt, keeping the index where possible
     * and clamping it to the new count.
     */
    public void restoreCurrentPage() {
        if (pageIndex == -1) pageIndex = 0;
        pageIndex = pageIndex <= pages.size() - 1 ? pageIndex : pages.size() - 1;
        if (pageIndex >= 0) {
            try {
                currentPage = pages.get(pageIndex);
            } catch (Exception e) {
                LogReporter.getInstance().report("PageFactory", "skipPage():" + e.getMessage());
            }
        }
    }


    /**
     * 跳转到下一章
     */
    public boolean switchToNextChapter() {
        // Needs at least two held chapters. The front chapter moves into the single
        // previousChapter slot, replacing whatever was there, and the new front chapter's text
        // state is reset before layout.
        if (chapters.size() <= 1) return false;
        previousChapter = chapters.get(0);
        chapters.remove(0);
        updateChapterInfo();
        chapterText = chapters.get(0).getContent();
        textLength = chapterText.length();
        textPosition = 0;
        bookMarks = chapters.get(0).getBookMarks();
        bookSummaries = chapters.get(0).getBookSummaries();
        buildPages();
        pageIndex = -1;
        // Asks the callback for more chapters whenever fewer than cacheCount remain held.
        if (chapters.size() < cacheCount) {
            callback.onLoadMore();
        }
        return true;
    }

    /**
     * 跳转到下一章
     */
    public boolean switchToNextChapter(boolean consumeCache) {
        // Same as switchToNextChapter(), except that the pages go through refreshPages and so may
        // come from the cache.
        if (chapters.size() <= 1) return false;
        previousChapter = chapters.get(0);
        chapters.remove(0);
        updateChapterInfo();
        chapterText = chapters.get(0).getContent();
        textLength = chapterText.length();
        textPosition = 0;
        bookMarks = chapters.get(0).getBookMarks();
        bookSummaries = chapters.get(0).getBookSummaries();
        refreshPages(consumeCache);
        pageIndex = -1;
        if (chapters.size() < cacheCount) {
            callback.onLoadMore();
        }
        return true;
    }

    /**
     * 跳转到上一章
     */
    public boolean restorePreviousChapter() {
        // Fails when the slot is empty. Once restored, the slot is cleared, so going back again
        // needs addChapter to supply an earlier chapter.
        if (previousChapter == null) return false;//如果没有前一章内容
        chapters.add(0, previousChapter);
        // Putting the chapter back caps the list at three: a fourth entry is dropped.
        if (chapters.size() == 4) {
            chapters.remove(3);
        }
        previousChapter = null;
        updateChapterInfo();
        loadingNext = false;
        callback.onPageChanged();
        chapterText = chapters.get(0).getContent();
        bookMarks = chapters.get(0).getBookMarks();
        bookSummaries = chapters.get(0).getBookSummaries();
        textLength = chapterText.length();
        textPosition = textLength;
        buildPages();
        // pageIndex is set one past the end, so the decrement in prevPage opens the last page of
        // the restored chapter.
        pageIndex = pages.size();
        return true;
    }

    /**
     * Cache-aware version of restorePreviousChapter; the pages may be the ones stored when this
     * chapter was left.
     */
    public boolean restorePreviousChapter(boolean consumeCache) {
        if (previousChapter == null) return false;//如果没有前一章内容
        chapters.add(0, previousChapter);
        if (chapters.size() == 4) {
            chapters.remove(3);
        }
        previousChapter = null;
        updateChapterInfo();
        loadingNext = false;
        callback.onPageChanged();
        chapterText = chapters.get(0).getContent();
        bookMarks = chapters.get(0).getBookMarks();
        bookSummaries = chapters.get(0).getBookSummaries();
        textLength = chapterText.length();
        textPosition = textLength;
        refreshPages(consumeCache);
        pageIndex = pages.size();
        return true;
    }

    /**
     * With needSwitch true, the chapter goes at the end of the list: it becomes the current
     * chapter if the list is empty, and otherwise it is appended only if the database says it
     * follows the last held chapter. With needSwitch false, it is offered as the chapter before
     * the front one.
     */
    public synchronized void addChapter(ChapterPage chapter, boolean needSwitch, boolean clear) {
        RecommendCache.getInstance().fetchRecommendForPage(chapter);
        if (needSwitch) {
            // clear resets the list, the loading flag and the previous slot, but only when a
            // chapter was actually supplied.
            if (clear && chapter != null) {
                chapters.clear();
                loadingNext = false;
                previousChapter = null;
            }
            // A chapter with null content, or one already in the list, is ignored.
            if (chapter != null && chapter.getContent() != null && !chapters.contains(chapter)) {
                //如果是当前章
                if (chapters.size() == 0) {
                    chapters.add(chapter);
                    callback.onChapterLoaded(chapter);
                    updateChapterInfo();
                    callback.onPageChanged();
                    // onLoadComplete is called from a new background thread after a 500 ms sleep,
                    // not from the calling thread.
                    new Thread(() -> {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        callback.onLoadComplete();
                    }).start();
                } else {
                    String expectedChapterIdNext = ChapterListModel.queryNextChapterByTagWithCid(DBChapterService.queryChapterByTag(chapter.getTag()), chapters.get(chapters.size() - 1).getChapterId(), true);
                    if (chapter.getChapterId().equals(expectedChapterIdNext)) {
                        chapters.add(chapter);
                        callback.onChapterLoaded(chapter);
                    }
                    updateChapterInfo();
                }
            }
        } else {
            // Accepted as the previous chapter only when the slot is empty and its id matches the
            // one the database places before the front chapter; a mismatch calls onPageChanged
            // instead.
            if (previousChapter == null && chapter != null && chapter.getContent() != null && chapters.size() > 0) {
                String expectedChapterIdPrevious = ChapterListModel.queryNextChapterByTagWithCid(DBChapterService.queryChapterByTag(chapter.getTag()), chapters.get(0).getChapterId(), false);
                if (chapter.getChapterId().equals(expectedChapterIdPrevious)) {
                    previousChapter = chapter;
                } else {
                    callback.onPageChanged();
                }

            }
            loadingNext = true;
            updateChapterInfo();
        }
        // Only the forward path asks for more chapters here.
        if (chapters.size() < cacheCount && needSwitch) {
            callback.onLoadMore();
        }
    }

    /**
     * With nothing loaded it asks for chapters; otherwise it calls onPageChanged when no previous
     * chapter is held, and onLoadMore when fewer than cacheCount are held.
     */
    public synchronized void refreshLoadState() {
        updateChapterInfo();
        if (chapters.size() == 0) {
            callback.onLoadMore();
        } else {
            if (previousChapter == null) {
                callback.onPageChanged();
            }
            if (chapters.size() < cacheCount) {
                callback.onLoadMore();
            }
        }
    }

    /**
     * Looks up the chapter list by the front chapter's tag, and reports the id before the front
     * chapter, the id after the last held chapter, and the front chapter's position and number.
     */
    private synchronized void updateChapterInfo() {
        if (chapters.size() == 0) return;
        List<Chapter> chapterListList = DBChapterService.queryChapterByTag(chapters.get(0).getTag());
        String chapterIdFront = ChapterListModel.queryNextChapterByTagWithCid(chapterListList, chapters.get(0).getChapterId(), false);
        String chapterIdNext = ChapterListModel.queryNextChapterByTagWithCid(chapterListList, chapters.get(chapters.size() - 1).getChapterId(), true);
        int posList = ChapterListModel.queryPosByTagWithCid(chapterListList, chapters.get(0).getChapterId());
        int sizeNumber = ChapterListModel.queryNumByTagWithCid(chapterListList, chapters.get(0).getChapterId());
        callback.onChapterInfo(String.valueOf(chapters.get(0).getChapterId()), chapterIdFront, chapterIdNext,
                String.valueOf(chapters.get(chapters.size() - 1).getChapterId()), posList, sizeNumber);
    }

    /**
     * 是否是最后一页
     */
    public boolean isLastPage() {
        // Also true when pages is empty, since -1 >= -1.
        return pageIndex >= pages.size() - 1;
    }

    private boolean isFirstPage() {
        // True for -1 as well, so prevPage before any page is chosen tries to restore the previous
        // chapter.
        return pageIndex <= 0;
    }

    /**
     * 设置字体大小
     */
    public void setFontSize(int size) {
        // Updates the paints, spacing and saved preference, but does not lay the text out again;
        // callers follow with repaginate.
        fontSize = size;
        textPaint.setTextSize(DensityUtil.sp2px(fontSize));
        titlePaint.setTextSize(DensityUtil.sp2px(fontSize * 7 / 5));
        lineSpacing = (int) textPaint.getFontSpacing() / PreferenceHelper.getInstance().getInt("read_line_space", 2);
        lineHeight = DensityUtil.sp2px(fontSize) + lineSpacing;//行高=行直接距离+行中容纳字号大小
        PreferenceHelper.getInstance().putInt("fontsize", fontSize);
    }

    /**
     * 获取字体大小
     */
    public int getFontSize() {
        return fontSize;
    }

    /**
     * 设置电池电量
     */
    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    /**
     * 获取电池电量
     */
    public int getBatteryLevel() {
        return batteryLevel;
    }


    public void applyTheme() {
        theme = ThemeManager.getCurrentTheme();
        accentColor = theme.getAccentColor();
        backgroundColor = theme.getBackgroundColor();
        textColor = theme.getTextColor();
        if (theme.hasBackgroundImage()) {
            backgroundBitmap = scaleBitmap(theme.getBackgroundImage());
        }
        if (textPaint != null && titlePaint != null && infoPaint != null) {
            textPaint.setColor(textColor);
            titlePaint.setColor(textColor);
            infoPaint.setColor(textColor);
        }
        if (callback != null) {
            callback.onThemeChanged();
        }
    }

    /**
     * Remembers the middle character of the current page, lays the text out again, and returns the
     * position of the page now holding it. pageIndex is left at -1, so the caller moves there with
     * skipPage.
     */
    public int repaginate() {
        int previousPosition = getCurrentPosition();
        pageIndex = -1;
        buildPages();
        return findPageStartLine(previousPosition);
    }

    /**
     * Midpoint of the page's range; for example, a page covering 1200..1599 gives 1399. It returns
     * 0 before any page is chosen.
     */
    public int getCurrentPosition() {
        if (pageIndex < 0) {
            return 0;
        } else {
            TextPage currentPage = pages.get(pageIndex <= pages.size() - 1 ? pageIndex : pages.size() - 1);
            return (currentPage.getStartIndex() + currentPage.getEndIndex()) / 2;
        }
    }

    /**
     * Returns 0 when no page's range contains the position.
     */
    public int findPageStartLine(int position) {
        for (TextPage textPage : pages) {
            if (position >= textPage.getStartIndex() && position <= textPage.getEndIndex()) {
                return textPage.getStartLine();
            }
        }
        return 0;
    }

    public int getPageIndex() {
        return pageIndex >= 0 ? pageIndex : 0;
    }

    public int getShownPageIndex() {
        return shownPageIndex >= 0 ? shownPageIndex : 0;
    }

    public int getShownPageCount() {
        return shownPageCount >= 0 ? shownPageCount : 0;
    }

    public void reloadCacheCount() {
        cacheCount = PreferenceHelper.getInstance().getInt("read_chaptercache_count", 6);
    }

    public Paint getInfoPaint() {
        return infoPaint;
    }

    public BookSummary getPendingSummary() {
        return pendingSummary;
    }

    public boolean isLoadingNext() {
        return loadingNext;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public void setCallback(PageCallback listener) {
        this.callback = listener;
    }

    /**
     * 添加书签
     */
    public void addBookMark() {
        // Marks the current page's range, and stores its text from start up to but not including
        // the end index. Note chapters are skipped, and any failure is reported and shown as a
        // toast.
        try {
            if (isNoteChapter()) return;
            BookMark bookMark = new BookMark();
            bookMark.setBookid(chapters.get(0).getTag());
            bookMark.setTitle(chapters.get(0).getTitle());
            bookMark.setChapterId(String.valueOf(chapters.get(0).getChapterId()));
            bookMark.setStartPos(pages.get(pageIndex <= pages.size() - 1 ? pageIndex : pages.size() - 1).getStartIndex());
            bookMark.setEndPos(pages.get(pageIndex <= pages.size() - 1 ? pageIndex : pages.size() - 1).getEndIndex());
            bookMark.setContent(chapterText.substring(pages.get(pageIndex <= pages.size() - 1 ? pageIndex : pages.size() - 1).getStartIndex(),
                    pages.get(pageIndex <= pages.size() - 1 ? pageIndex : pages.size() - 1).getEndIndex()));
            bookMark.setTime(String.valueOf(System.currentTimeMillis()));
            if (bookMarks == null) {
                bookMarks = new ArrayList<>();
            }
            bookMarks.add(bookMark);
            // The list is written back to the chapter so that its stored bookmarks stay in step
            // with this working list.
            chapters.get(0).setBookMarks(bookMarks);
            DBBookMarkService.insertBookMark(bookMark);
        } catch (Exception e) {
            LogReporter.getInstance().report("PageFactory", "addBookMark():" + e.getMessage());
            ToastUtil.show("书签添加失败");
        }
    }

    /**
     * Despite their names, both arguments are character offsets. The end is clamped to the last
     * index and the start is kept below it; with text length 500 and (498, 600), the result is
     * 498..499.
     */
    public void createSummary(int startX, int startY) {
        BookSummary summary = new BookSummary();
        if (startY >= chapterText.length()) startY = chapterText.length() - 1;
        if (startX >= startY) startX = startY - 1;
        summary.setBookid(chapters.get(0).getTag());
        summary.setTitle(chapters.get(0).getTitle());
        summary.setChapterId(String.valueOf(chapters.get(0).getChapterId()));
        summary.setStartPos(startX);
        summary.setEndPos(startY);
        summary.setTime(String.valueOf(System.currentTimeMillis()));
        summary.setContent(chapterText.substring(startX, startY));
        pendingSummary = null;
        pendingSummary = summary;
    }

    /**
     * Commits pendingSummary to the chapter's list and to the database, then clears it; the caller
     * sets a selection first with createSummary or findSummaryBounds.
     */
    public void addBookSummary() {
        if (bookSummaries == null) {
            bookSummaries = new ArrayList<>();
        }
        bookSummaries.add(pendingSummary);
        chapters.get(0).setBookSummaries(bookSummaries);
        DBBookSummaryService.insertBookSummary(pendingSummary);
        pendingSummary = null;
    }

    /**
     * Deletes pendingSummary from the list and from the database, matched by its range, book and
     * chapter; it does nothing when the list is empty.
     */
    public void removeBookSummary() {
        if (bookSummaries.size() > 0) {
            bookSummaries.remove(pendingSummary);
            chapters.get(0).setBookSummaries(bookSummaries);
            DBBookSummaryService.deteleBookSummary(pendingSummary.getStartPos(), pendingSummary.getEndPos(), pendingSummary.getBookid(), pendingSummary.getChapterId());
            pendingSummary = null;
        }
    }

    public void clearPendingSummary() {
        if (pendingSummary!=null){
            pendingSummary = null;
        }
    }

    /**
     * 获取绘制光标坐标
     */
    public Map<String, Object> getCursorCoords(float x, float y, int action) {
        // Maps a touch to the character under it and returns its start and end x, its line's top
        // and bottom y, and its text offset, under the keys coordinateStartX, coordinateEndX,
        // coordinateStartY, coordinateEndY and position. It returns null when nothing can be
        // matched or anything throws.
        int lineNumber = 0;
        boolean isBreak = true;
        int change = 0;
        int position = 0;
        Map<String, Object> cursorCoords = new HashMap<>();
        try {
            if (currentPage == null) {
                cursorCoords = null;
            } else {
                List<TextLine> textLines = currentPage.getLines();
                // Takes the first line whose baseline is at or below the touch. The bounds span
                // from one line height above the baseline to 6dp below it.
                for (int i = 0; i < textLines.size(); i++) {
                    if (textLines.get(i).getCoordinateY() >= y && isBreak) {
                        cursorCoords.put("coordinateEndY", textLines.get(i).getCoordinateY() + DensityUtil.dp2px(6));
                        cursorCoords.put("coordinateStartY", textLines.get(i).getCoordinateY() - lineHeight);
                        isBreak = false;
                        lineNumber = i;
                    }
                }
                if (isBreak) {
                    cursorCoords = null;
                    return cursorCoords;
                }
                // On a blank line, a down touch returns null; a release moves the start to the
                // next line, and a move pulls the end up to the previous line, so a drag stops at
                // real text.
                if (textLines.get(lineNumber).getContent().trim().isEmpty()) {
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            cursorCoords = null;
                            return cursorCoords;
                        case MotionEvent.ACTION_UP:
                            if (lineNumber != textLines.size() - 1) {
                                lineNumber++;
                                cursorCoords.put("coordinateStartY", textLines.get(lineNumber).getCoordinateY() - lineHeight);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (lineNumber != 0) {
                                lineNumber--;
                                cursorCoords.put("coordinateEndY", textLines.get(lineNumber).getCoordinateY() + DensityUtil.dp2px(6));
                            }
                            break;
                    }
                }
                Paint currentPaint;
                if (pageIndex == 0 && lineNumber == 2) {
                    currentPaint = titlePaint;
                } else {
                    currentPaint = textPaint;
                }

                // A touch left of the margin selects the line's first character, skipping a
                // two-character ideographic-space indent when present.
                if (x < padding) {

                    float indent = currentPaint.measureText(textLines.get(lineNumber).getContent().substring(0, change)) + padding + getIndent(textLines.get(lineNumber), currentPaint);
                    cursorCoords.put("coordinateStartX", indent);
                    cursorCoords.put("coordinateEndX", currentPaint.measureText(textLines.get(lineNumber).getContent().substring(0, change + 1)) + padding);
                    if (textLines.get(lineNumber).getContent().startsWith("　　")) {
                        change = 2;
                    } else change = 0;
                    position = textLines.get(lineNumber).getFirstPos() + change;
                    cursorCoords.put("position", position);
                    return cursorCoords;

                }

                // A touch inside the line's width scans character boundaries until one contains x;
                // a touch beyond the last glyph selects the last character.
                if (!(x > currentPaint.measureText(textLines.get(lineNumber).getContent().substring(0, textLines.get(lineNumber).getContent().length())) + padding)) {
                    while (change < textLines.get(lineNumber).getContent().length()) {
                        if (currentPaint.measureText(textLines.get(lineNumber).getContent().substring(0, change)) + padding <= x && currentPaint.measureText(textLines.get(lineNumber).getContent().substring(0, change + 1)) + padding >= x) {
                            // A hit on an ideographic space moves forward to the next non-space
                            // character on the same line.
                            if (textLines.get(lineNumber).getContent().substring(change, change + 1).replaceAll("　", "").isEmpty()) {
                                //跳过全角空格，定位到其后的第一个字
                                while (lineNumber < textLines.size()) {
                                    if (!textLines.get(lineNumber).getContent().substring(change + 1, change + 2).replaceAll("　", "").isEmpty()) {
                                        cursorCoords.put("coordinateStartX", currentPaint.measureText(textLines.get(lineNumber).getContent().substring(0, change + 1)) + padding);
                                        cursorCoords.put("coordinateEndX", currentPaint.measureText(textLines.get(lineNumber).getContent().substring(0, change + 2)) + padding);
                                        position = textLines.get(lineNumber).getFirstPos() + change + 1;
                                        cursorCoords.put("position", position);
                                        return cursorCoords;
                                    }
                                    change++;
                                }
                            } else {
                                cursorCoords.put("coordinateStartX", currentPaint.measureText(textLines.get(lineNumber).getContent().substring(0, change)) + padding);
                                cursorCoords.put("coordinateEndX", currentPaint.measureText(textLines.get(lineNumber).getContent().substring(0, change + 1)) + padding);
                                position = textLines.get(lineNumber).getFirstPos() + change;
                                cursorCoords.put("position", position);
                                return cursorCoords;
                            }


                        }
                        change++;
                    }
                    // Reached only when no boundary contained x, such as at a gap between glyph
                    // measurements.
                    cursorCoords = null;
                } else {
                    cursorCoords.put("coordinateStartX", currentPaint.measureText(textLines.get(lineNumber).getContent().substring(0, textLines.get(lineNumber).getContent().length() - 1)) + padding);
                    cursorCoords.put("coordinateEndX", currentPaint.measureText(textLines.get(lineNumber).getContent().substring(0, textLines.get(lineNumber).getContent().length())) + padding);
                    position = textLines.get(lineNumber).getFirstPos() + textLines.get(lineNumber).getContent().length() - 1;
                    cursorCoords.put("position", position);
                }
            }
        } catch (Exception e) {
            cursorCoords = null;
        }
        return cursorCoords;
    }

    /**
     * When a tap lands inside a saved summary, that summary becomes pendingSummary and the method
     * returns the y span it covers on this page, under minY and maxY; otherwise it returns null.
     */
    public Map<String, Object> findSummaryBounds(float x, float y) {
        int lineNumber = 0;
        int change = 0;
        boolean Break = true;
        Map<String, Object> summaryCoords = null;
        try {
            if (currentPage == null) {
                summaryCoords = null;
            } else {
                List<TextLine> textLines = currentPage.getLines();
                // Uses the first line whose baseline is strictly below the tap.
                for (int i = 0; i < textLines.size(); i++) {
                    if (textLines.get(i).getCoordinateY() > y && Break) {
                        Break = false;
                        lineNumber = i;
                    }
                }
                if (Break) {
                    summaryCoords = null;
                    return summaryCoords;
                }
                Paint currentPaint;
                if (pageIndex == 0 && lineNumber == 2) {
                    currentPaint = titlePaint;
                } else {
                    currentPaint = textPaint;
                }
                while (change < textLines.get(lineNumber).getContent().length()) {
                    if (currentPaint.measureText(textLines.get(lineNumber).getContent().substring(0, change + 1)) + padding < x && currentPaint.measureText(textLines.get(lineNumber).getContent().substring(0, change + 2)) + padding > x) {
                        // The matched character index plus the line's first offset gives the tap's
                        // position in the chapter text.
                        int position = textLines.get(lineNumber).getFirstPos() + change + 1;//x轴偏移量+行首位置（整页位置）得到点击点位置
                        if (bookSummaries != null) {
                            int i = 0;
                            while (i < bookSummaries.size()) {
                                if (position <= bookSummaries.get(i).getEndPos() && position >= bookSummaries.get(i).getStartPos()) {
                                    summaryCoords = new HashMap<>();
                                    pendingSummary = bookSummaries.get(i);
                                    int minY = -1;//不可能点位
                                    int maxY = -1;
                                    // minY is the top of the line holding the summary's start, and
                                    // maxY is the baseline of the line holding its end. A -1 left
                                    // over means that end lies on another page, so the page's
                                    // first or last line is used.
                                    for (int j = 0; j < textLines.size(); j++) {
                                        if (bookSummaries.get(i).getStartPos() >= textLines.get(j).getFirstPos() && bookSummaries.get(i).getStartPos() <= textLines.get(j).getLastPos()) {
                                            minY = (int) (textLines.get(j).getCoordinateY() - lineHeight);
                                        }
                                        if (bookSummaries.get(i).getEndPos() >= textLines.get(j).getFirstPos() && bookSummaries.get(i).getEndPos() <= textLines.get(j).getLastPos()) {
                                            maxY = (int) (textLines.get(j).getCoordinateY());
                                        }
                                    }
                                    if (minY != -1) {
                                        summaryCoords.put("minY", minY);
                                    } else {
                                        summaryCoords.put("minY", (int) (textLines.get(0).getCoordinateY() - lineHeight));
                                    }
                                    if (maxY != -1) {
                                        summaryCoords.put("maxY", maxY);
                                    } else {
                                        summaryCoords.put("maxY", (int) (textLines.get(textLines.size() - 1).getCoordinateY()));
                                    }
                                    return summaryCoords;
                                }
                                i++;
                            }
                        }

                    }
                    change++;
                }
                summaryCoords = null;
            }
        } catch (Exception ex) {
            summaryCoords = null;
        }
        return summaryCoords;
    }

    /**
     * Four cases, in order: the range starts on this line and runs to its end, the line lies
     * wholly inside the range, the range ends on this line, or the range starts and ends within
     * it. Offsets become x positions by measuring the text before them.
     */
    private void drawUnderline(TextLine textLine, float offset, int startPos, int endPos, Canvas canvas, float currentY, Paint paint) {
        float lineY = currentY + offset;
        if (textLine.getFirstPos() <= startPos && textLine.getLastPos() >= startPos && textLine.getLastPos() <= endPos) {
            canvas.drawLine(padding + paint.measureText(textLine.getContent().substring(0, startPos - textLine.getFirstPos())), lineY, padding + paint.measureText(textLine.getContent()), lineY, underlinePaint);
        } else if (textLine.getFirstPos() >= startPos && textLine.getLastPos() <= endPos) {
            // Starting at the line width minus the trimmed text width skips leading spaces, so an
            // indented paragraph is not underlined under its indent.
            canvas.drawLine(padding + paint.measureText(textLine.getContent()) - paint.measureText(textLine.getContent().replaceAll("[ |　]", " ").trim()), lineY, padding + paint.measureText(textLine.getContent()), lineY, underlinePaint);
        } else if (textLine.getFirstPos() >= startPos && textLine.getLastPos() > endPos && textLine.getFirstPos() <= endPos) {
            canvas.drawLine(padding + paint.measureText(textLine.getContent()) - paint.measureText(textLine.getContent().replaceAll("[ |　]", " ").trim()), lineY, padding + paint.measureText(textLine.getContent().substring(0, textLine.getContent().length() - textLine.getLastPos() + endPos)), lineY, underlinePaint);
        } else if (textLine.getFirstPos() < startPos && textLine.getLastPos() > endPos) {
            canvas.drawLine(padding + paint.measureText(textLine.getContent().substring(0, startPos - textLine.getFirstPos())), lineY, padding + paint.measureText(textLine.getContent().substring(0, endPos - textLine.getFirstPos())), lineY, underlinePaint);
        }
    }

    /**
     * Same four overlap cases as drawUnderline, filled as rectangles reaching from one line height
     * above the underline position down to it.
     */
    private void drawHighlight(TextLine textLine, float offset, int startPos, int endPos, Canvas canvas, float currentY, Paint paint) {
        float lineY = currentY + offset;
        if (textLine.getFirstPos() <= startPos && textLine.getLastPos() >= startPos && textLine.getLastPos() <= endPos) {
            canvas.drawRect(padding + paint.measureText(textLine.getContent().substring(0, startPos - textLine.getFirstPos())), lineY - lineHeight, padding + paint.measureText(textLine.getContent()), lineY, highlightPaint);
        } else if (textLine.getFirstPos() >= startPos && textLine.getLastPos() <= endPos) {
            canvas.drawRect(padding + paint.measureText(textLine.getContent()) - paint.measureText(textLine.getContent().replaceAll("[ |　]", " ").trim()), lineY - lineHeight, padding + paint.measureText(textLine.getContent()), lineY, highlightPaint);
        } else if (textLine.getFirstPos() >= startPos && textLine.getLastPos() > endPos && textLine.getFirstPos() <= endPos) {
            canvas.drawRect(padding + paint.measureText(textLine.getContent()) - paint.measureText(textLine.getContent().replaceAll("[ |　]", " ").trim()), lineY - lineHeight, padding + paint.measureText(textLine.getContent().substring(0, textLine.getContent().length() - textLine.getLastPos() + endPos)), lineY, highlightPaint);
        } else if (textLine.getFirstPos() < startPos && textLine.getLastPos() > endPos) {
            canvas.drawRect(padding + paint.measureText(textLine.getContent().substring(0, startPos - textLine.getFirstPos())), lineY - lineHeight, padding + paint.measureText(textLine.getContent().substring(0, endPos - textLine.getFirstPos())), lineY, highlightPaint);
        }
    }

    private Float getIndent(TextLine textLine, Paint paint) {
        float width = 0;
        if (textLine.getContent().startsWith("　")) {
            String[] spaces = textLine.getContent().split("　");
            int i = 0;
            while (i < spaces.length - 1) {
                if (spaces[i] != null && !spaces[i].isEmpty()) {
                    i = spaces.length;
                } else {
                    width += paint.measureText("　");
                }
                i++;
            }
        }
        return width;
    }


    /**
     * A bookmark counts as on this page when the midpoint of its range lies within the page; this
     * is the same rule removeBookMark uses.
     */
    private boolean hasBookMarkOnPage() {
        boolean state = false;
        if (pageIndex == -1) return state;
        TextPage currentPage = pages.get(pageIndex <= pages.size() - 1 ? pageIndex : pages.size() - 1);
        int position;
        if (bookMarks == null || bookMarks.size() <= 0) return state;
        for (int i = 0; i < bookMarks.size(); i++) {
            position = (bookMarks.get(i).getStartPos() + bookMarks.get(i).getEndPos()) / 2;
            if (position >= currentPage.getStartIndex() && position <= currentPage.getEndIndex())
                return true;
        }
        return state;
    }


    /**
     * Removes every bookmark whose midpoint lies on the current page, from both the list and the
     * database; i is stepped back after each removal so the next entry is not skipped.
     */
    public void removeBookMark() {
        TextPage currentPage = pages.get(pageIndex <= pages.size() - 1 ? pageIndex : pages.size() - 1);
        int position;
        if (bookMarks == null || bookMarks.size() <= 0) return;
        for (int i = 0; i < bookMarks.size(); i++) {
            position = (bookMarks.get(i).getStartPos() + bookMarks.get(i).getEndPos()) / 2;
            if (position >= currentPage.getStartIndex() && position <= currentPage.getEndIndex()) {
                DBBookMarkService.deteleBookMark(bookMarks.get(i).getStartPos(), bookMarks.get(i).getEndPos(), bookMarks.get(i).getBookid(), bookMarks.get(i).getChapterId());
                bookMarks.remove(i);
                i--;
            }
        }
    }


    /**
     * Reloads bookmarks and summaries from the database for the previous chapter and every held
     * chapter, then points the working lists at the front chapter's.
     */
    public void reloadBookmarks() {
        if (previousChapter != null) {
            previousChapter.setBookMarks(DBBookMarkService.queryBookMark(previousChapter.getTag(), previousChapter.getChapterId()));
            previousChapter.setBookSummaries(DBBookSummaryService.queryBookSummary(previousChapter.getTag(), previousChapter.getChapterId()));
        }
        if (chapters != null && chapters.size() > 0) {
            for (int i = 0; i < chapters.size(); i++) {
                chapters.get(i).setBookMarks(DBBookMarkService.queryBookMark(chapters.get(i).getTag(), chapters.get(i).getChapterId()));
                chapters.get(i).setBookSummaries(DBBookSummaryService.queryBookSummary(chapters.get(i).getTag(), chapters.get(i).getChapterId()));
            }
        }
        if (chapters != null && chapters.size() > 0) {
            bookMarks = chapters.get(0).getBookMarks();
            bookSummaries = chapters.get(0).getBookSummaries();
        }
    }

    public int getChapterCount() {
        return chapters.size();
    }


    public TextPage getCurrentPage() {
        return pages.get(pageIndex <= pages.size() - 1 ? pageIndex : pages.size() - 1);
    }

    public List<ChapterPage> getChapters() {
        return chapters;
    }

    /**
     * A front chapter with id "-1" counts as a note chapter; addBookMark and drawTitle both skip
     * it.
     */
    public boolean isNoteChapter() {
        if (chapters.size() > 0 && "-1".equals(chapters.get(0).getChapterId()))
            return true;
        return false;
    }

    /**
     * A missing page, or one marked dirty by buildPages, reports true.
     */
    public boolean isCurrentPageDirty() {
        return getCurrentPage() == null || getCurrentPage().isDirty();
    }

    public String getFontPath() {
        return fontPath;
    }

    /**
     * Stretches each axis on its own to fill the screen; for example, 720x1280 becomes 1080x1920
     * with a factor of 1.5 on both.
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) screenWidth) / width;
        float scaleHeight = ((float) screenHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * 获取指定坐标的Element
     */
    public PanelItem getElementAt(float x, float y) {
        // Returns null until a page has been chosen, and otherwise asks the current page for the
        // item under the point.
        if (currentPage == null) return null;
        return currentPage.findElementAt(x, y);
    }

    /**
     * 点击元素
     */
    public boolean handleElementClick(PanelItem element) {
        // The element is made unclickable once handled, even when its click did not trigger. The
        // state then picks the callback, and true is returned for any triggered click, including
        // states with no case.
        if (element == null) return false;
        boolean triggered = element.handleClick();
        element.setClickable(false);
        if (!triggered) return false;
        switch (element.getState()) {
            case 3:
                callback.onLotteryClick(((LotteryItem) element).getLotteryType());
                break;
            case 2:
                callback.onCloseClick();
                break;
            case 1:
                RecommendCache.getInstance().submitRecommend(((RecommendItem) element).getRecord(), new ItemClickListener() {
                    @Override
                    public void onTriggered() {
                        addRecommendItem();
                    }
                });
                break;
            case 4:
                callback.onMoreClick();
                break;
        }
        return true;
    }

    /**
     * Replaces every recommendation item on the chapter's last page with a fresh one from
     * RecommendCache, placed at the height stored in the page's char count; if the cache has
     * nothing for the page, none is added.
     */
    private void addRecommendItem() {
        TextPage textPage = pages.get(pages.size() - 1);
        ArrayList<PanelItem> elements = textPage.getElements();
        List<PanelItem> needRemove = new ArrayList<>();
        for (PanelItem element : elements) {
            if (element instanceof RecommendItem) {
                needRemove.add(element);
            }
        }
        elements.removeAll(needRemove);
        if (RecommendCache.getInstance().get(textPage.getPageId()) != null)
            textPage.addElement(new RecommendItem(textPage.getCharCount(), RecommendCache.getInstance().get(textPage.getPageId())));
    }
}
