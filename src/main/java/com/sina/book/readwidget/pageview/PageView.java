/*
 * Draws the factory's current page from a cached bitmap. To turn a page, it moves the factory at
 * once, renders the new page into a second bitmap, and animates or scrolls between the two before
 * swapping them. Touches become taps, swipes, a downward pull that drives a panel, or a 500 ms
 * long press that starts a text selection. Taps go by priority to whichever panel, listening or
 * auto-read state is active. Auto-read ticks come from a timer thread and are posted to the UI
 * thread. Until setReadModel marks the view ready, nothing is drawn and touches are ignored.
 */
package com.sina.book.readwidget.pageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sina.book.callback.PanelListener;
import com.sina.book.db.table.booksummary.BookSummary;
import com.sina.book.readwidget.autoread.AutoReadManager;
import com.sina.book.readwidget.extra.item.PanelItem;
import com.sina.book.readwidget.page.PageFactory;
import com.sina.book.readwidget.page.ReadModel;
import com.sina.book.tts.TTSManager;
import com.sina.book.utils.display.DensityUtil;

import java.util.Map;

/**
 * 阅读页面：绘制 ReadModel 的当前页，处理点击、翻页（0 仿真、1 上下、2 平移、3 覆盖）、下拉书签、长按划线与自动翻页
 */
public class PageView extends View {

    private ReadModel readModel;
    private PageFactory factory;
    private PanelListener listener;
    private TouchZoneDetector detector;
    /**
     * 排版完成后才能绘制
     */
    private volatile boolean ready = false;
    /**
     * Set whenever page content may have changed; the next draw or turn re-renders curBitmap from
     * the factory instead of reusing it.
     */
    private volatile boolean dirty = true;
    /**
     * Holds the page on screen. nextBitmap holds the page being turned to or scrolled in, and the
     * two are swapped when a turn or an auto-read page finishes.
     */
    private Bitmap curBitmap;
    private Bitmap nextBitmap;
    /**
     * Only 1 and 2 get their own drawing in drawTurn; every other value, including 0, is drawn as
     * a cover turn.
     */
    private int browseMode = 0;

    private ValueAnimator animator;
    /**
     * Animation fraction from 0 to 1, read by drawTurn on each frame.
     */
    private float progress;
    /**
     * Direction of the running turn; decides which bitmap lies on top and which way the bitmaps
     * move.
     */
    private boolean turnNext;
    /**
     * Darkens a 12 dp strip right of the moving page in a cover turn.
     */
    private GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x55000000, 0x00000000});
    private Paint linePaint = new Paint();

    private float downX;
    private float downY;
    private boolean moved;
    /**
     * True once the first real move is judged a vertical pull; later moves feed onPanelSlide until
     * up or cancel.
     */
    private boolean pulling;
    private boolean longPressed;
    /**
     * Posted 500 ms after a non-busy down and removed on the first real move, on up or on cancel,
     * so it runs only while the finger stays still.
     */
    private Runnable longPress = this::startSelection;

    /**
     * Mirror panel state owned by the host; these flags decide whether a touch counts as busy and
     * where a tap goes.
     */
    private boolean panelOpen;
    private boolean summaryExist;
    private boolean ttsSetExist;
    private boolean autoReadExist;
    /**
     * Set when nextPage fails; auto-read prepares no further pages until setLastPage clears it.
     */
    private volatile boolean lastPage;

    /**
     * Character positions of the selection ends, with selStart kept at most selEnd; the coordinate
     * maps hold the handle positions reported to the listener.
     */
    private int selStart;
    private int selEnd;
    private Map<String, Object> startCoords;
    private Map<String, Object> endCoords;

    /**
     * Pixels of the next page revealed in auto-read. It is valid only while autoPrepared is true,
     * which also means nextBitmap holds the following page and the factory has already moved to
     * it.
     */
    private float autoOffset;
    private boolean autoPrepared;

    public PageView(Context context) {
        super(context);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the model without setting ready, so the view draws nothing and ignores touches until
     * setReadModel.
     */
    public void bindModel(Context context, ReadModel model) {
        readModel = model;
        factory = model.getPageFactory();
    }

    /**
     * 排版完成后调用，此后开始绘制
     */
    public void setReadModel(ReadModel model) {
        readModel = model;
        factory = model.getPageFactory();
        ready = true;
        refreshPage();
    }

    public void setPageViewListener(PanelListener listener) {
        this.listener = listener;
    }

    /**
     * 返回模式是否改变
     */
    public boolean applyBrowseMode(int mode) {
        // The new mode takes effect on the next turn or draw; nothing is redrawn here.
        boolean changed = browseMode != mode;
        browseMode = mode;
        return changed;
    }

    public void refreshPage() {
        dirty = true;
        // postInvalidate allows calls from any thread; on the UI thread the redraw sees dirty and
        // renders afresh.
        postInvalidate();
    }

    public void gotoPage(int page) {
        if (factory != null) {
            factory.skipPage(page);
            // A pair prepared for auto-read would still show the old page, so it is dropped.
            autoPrepared = false;
            refreshPage();
        }
    }

    /**
     * 重新读取书签与划线（目录页可能已删改）
     */
    public void reload() {
        factory.reloadBookmarks();
        factory.restoreCurrentPage();
        refreshPage();
    }

    public void resetView() {
        panelOpen = false;
        pulling = false;
        removeCallbacks(longPress);
        setTranslationY(0);
    }

    public void onGuideClosed() {
        panelOpen = true;
    }

    public void refreshTheme() {
        factory.applyTheme();
        refreshPage();
    }

    public int decreaseFontSize() {
        return changeFontSize(-2);
    }

    public int increaseFontSize() {
        return changeFontSize(2);
    }

    private int changeFontSize(int step) {
        // Clamps to 12..30 in steps of 2, e.g. 29 + 2 gives 30, and 30 + 2 stays 30 with no
        // re-layout. The clamped size is returned even before the view is ready, when it is not
        // applied.
        int size = Math.max(12, Math.min(30, factory.getFontSize() + step));
        if (ready && size != factory.getFontSize()) {
            factory.setFontSize(size);
            // Re-layout changes page boundaries, so the view jumps to the page returned by
            // repaginate.
            factory.skipPage(factory.repaginate());
            refreshPage();
        }
        return size;
    }

    public void setBookMark(boolean add) {
        if (add) {
            factory.addBookMark();
        } else {
            factory.removeBookMark();
        }
        refreshPage();
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setAutoReadExist(boolean exist) {
        autoReadExist = exist;
    }

    public void setSummaryExist(boolean exist) {
        summaryExist = exist;
    }

    public void setTTSSetExist(boolean exist) {
        ttsSetExist = exist;
    }

    /**
     * 音量下键为下一页，上键为上一页
     */
    public void turnPage(int keyCode) {
        turn(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN);
    }

    public BookSummary getSummaryObject() {
        return factory.getPendingSummary();
    }

    public void clearSelection() {
        longPressed = false;
        factory.clearPendingSummary();
        if (listener != null) {
            listener.onPanelAnimating(false, 0, 0);
            listener.onPanelFlinged(false, 0, 0);
        }
        refreshPage();
    }

    /**
     * 删除选中的划线
     */
    public void clearSummary() {
        if (factory.getPendingSummary() != null) {
            factory.removeBookSummary();
        }
        refreshPage();
    }

    /**
     * 拖动划线的起点（isUp）或终点
     */
    public void rollTo(float rawX, float rawY, boolean isUp) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Converts screen coordinates to view coordinates, then moves y 20 dp down for the start
        // handle or 16 dp up for the end handle before the hit test.
        float x = rawX - location[0];
        float y = rawY - location[1] + (isUp ? DensityUtil.dp2px(20) : -DensityUtil.dp2px(16));
        Map<String, Object> coords = factory.getCursorCoords(x, y, isUp ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE);
        if (coords == null) {
            return;
        }
        int position = (Integer) coords.get("position");
        // Handles may not cross. With selStart 10 and selEnd 40, dragging the start to 50 is
        // ignored, as is dragging the end below 10.
        if (isUp && position <= selEnd) {
            selStart = position;
            startCoords = coords;
        } else if (!isUp && position >= selStart) {
            selEnd = position;
            endCoords = coords;
        }
        updateSelection();
    }

    public void endRoll(boolean cancel) {
        // Nothing is reported for a cancelled drag or when no long-press selection is active.
        if (!cancel && longPressed) {
            listener.onPanelMoved(true, value(startCoords, "coordinateStartY"), value(endCoords, "coordinateEndY"));
        }
    }

    public void prepareAutoRead() {
        // Makes the next tick render a fresh current/next pair from offset 0.
        autoOffset = 0;
        autoPrepared = false;
        refreshPage();
    }

    /**
     * 自动翻页的一个计时周期（在计时线程调用）
     */
    public void pauseAutoRead() {
        // Called from the timer thread; posting moves the step onto the UI thread, where all page
        // and bitmap state is touched.
        post(this::stepAutoRead);
    }

    private void stepAutoRead() {
        // A tick is skipped before the view is ready, while a manual turn animates, or once
        // auto-read has stopped.
        if (!ready || animator != null || !AutoReadManager.getInstance().isRunning()) {
            return;
        }
        if (!autoPrepared) {
            // At the end of the loaded pages, ticks do nothing until lastPage is cleared.
            if (lastPage) {
                return;
            }
            if (dirty || curBitmap == null) {
                curBitmap = render(curBitmap);
            }
            // nextPage moves the factory forward now, so render draws the incoming page into
            // nextBitmap. A failed move marks the end and tells the host, with true.
            if (!factory.nextPage()) {
                lastPage = true;
                listener.onPanelDragChanged(true);
                return;
            }
            nextBitmap = render(nextBitmap);
            autoPrepared = true;
            autoOffset = 0;
        }
        // Each tick reveals 1 dp more. For example, if dp2px(1) is 3 on a 1920 px tall view, a
        // page takes 640 ticks before the swap.
        autoOffset += DensityUtil.dp2px(1);
        if (autoOffset >= getHeight()) {
            // The new page becomes curBitmap, and the next tick prepares the following pair.
            swapPages();
            autoPrepared = false;
            autoOffset = 0;
        }
        invalidate();
    }

    private void swapPages() {
        Bitmap temp = curBitmap;
        curBitmap = nextBitmap;
        nextBitmap = temp;
    }

    private static float value(Map<String, Object> coords, String key) {
        return ((Number) coords.get(key)).floatValue();
    }

    private Bitmap render(Bitmap into) {
        // Reuses the bitmap when its size matches the view; otherwise a new ARGB_8888 bitmap of
        // the view size is made.
        if (into == null || into.getWidth() != getWidth() || into.getHeight() != getHeight()) {
            into = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        factory.draw(new Canvas(into));
        return into;
    }

    /**
     * 翻到下一页（next）或上一页，没有时交给阅读页说明原因
     */
    private void turn(boolean next) {
        if (!ready || getWidth() == 0) {
            return;
        }
        // Ending a running turn fires its end listener at once, which swaps the bitmaps before
        // this turn renders into nextBitmap.
        if (animator != null) {
            animator.end();
        }
        if (dirty || curBitmap == null) {
            curBitmap = render(curBitmap);
        }
        // The factory moves before any animation, so a failed move leaves the screen as is. Only a
        // failed forward move sets lastPage, and the host is told the direction.
        if (!(next ? factory.nextPage() : factory.prevPage())) {
            if (next) {
                lastPage = true;
            }
            listener.onPanelDragChanged(next);
            return;
        }
        autoPrepared = false;
        nextBitmap = render(nextBitmap);
        turnNext = next;
        // Runs 300 ms from 0 to 1. Each frame stores progress and redraws; the end swaps the
        // bitmaps so curBitmap shows the new page.
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                swapPages();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Touch zones depend on the size, and cached bitmaps are re-rendered at the new size on
        // next use.
        detector = new TouchZoneDetector(w, h);
        dirty = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!ready || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // A running turn wins over auto-read, which wins over the plain page.
        if (animator != null) {
            drawTurn(canvas, w, h);
        } else if (autoPrepared) {
            // Vertical mode scrolls both pages up together. With offset 600 on a 1920 px view, the
            // current page is drawn at -600 and the next at 1320.
            if (browseMode == 1) {
                canvas.drawBitmap(curBitmap, 0, -autoOffset, null);
                canvas.drawBitmap(nextBitmap, 0, h - autoOffset, null);
            } else {
                // Other modes uncover the next page from the top down over the current one, with a
                // line in the info text colour at the edge.
                canvas.drawBitmap(curBitmap, 0, 0, null);
                canvas.save();
                canvas.clipRect(0, 0, w, autoOffset);
                canvas.drawBitmap(nextBitmap, 0, 0, null);
                canvas.restore();
                linePaint.setColor(factory.getInfoPaint().getColor());
                canvas.drawLine(0, autoOffset, w, autoOffset, linePaint);
            }
        } else {
            // dirty is cleared only here; turns and auto-read render without clearing it, so the
            // plain page is rendered again after them.
            if (dirty || curBitmap == null) {
                dirty = false;
                curBitmap = render(curBitmap);
            }
            canvas.drawBitmap(curBitmap, 0, 0, null);
        }
    }

    private void drawTurn(Canvas canvas, int w, int h) {
        switch (browseMode) {
            case 1: {
                // Both pages move by progress times the height. Turning forward at progress 0.5 on
                // a 1920 px view, the current page sits at -960 and the next at 960.
                float dy = turnNext ? -progress * h : progress * h;
                canvas.drawBitmap(curBitmap, 0, dy, null);
                canvas.drawBitmap(nextBitmap, 0, turnNext ? dy + h : dy - h, null);
                break;
            }
            case 2: {
                // Same as the vertical case, along the width.
                float dx = turnNext ? -progress * w : progress * w;
                canvas.drawBitmap(curBitmap, dx, 0, null);
                canvas.drawBitmap(nextBitmap, turnNext ? dx + w : dx - w, 0, null);
                break;
            }
            default: {
                // 上层页面向左翻走，露出下层页面
                Bitmap top = turnNext ? curBitmap : nextBitmap;
                // Going forward, curBitmap slides left off the next page. Going back, nextBitmap,
                // which now holds the earlier page, slides in from -w over curBitmap. At progress
                // 0.5 on a 1080 px view going forward, x is -540.
                float x = turnNext ? -progress * w : -w + progress * w;
                canvas.drawBitmap(turnNext ? nextBitmap : curBitmap, 0, 0, null);
                canvas.drawBitmap(top, x, 0, null);
                // The shadow starts at the moving page's right edge, x + w.
                shadow.setBounds((int) (x + w), 0, (int) (x + w) + DensityUtil.dp2px(12), h);
                shadow.draw(canvas);
                break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are always consumed, even before the view is ready.
        if (!ready || listener == null || detector == null) {
            return true;
        }
        // While any panel, listening or auto-read is active, no long press is scheduled and no
        // pull starts, and a swipe falls through to onTap.
        boolean busy = panelOpen || summaryExist || TTSManager.getInstance().isDoing()
                || AutoReadManager.getInstance().isRunning();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                pulling = false;
                longPressed = false;
                if (!busy) {
                    postDelayed(longPress, 500);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The pull decision is made once, at the first move past the detector's threshold.
                // It is off in vertical mode, where vertical swipes turn pages.
                if (!moved && detector.isMoved(event, downX, downY)) {
                    moved = true;
                    removeCallbacks(longPress);
                    pulling = !busy && !longPressed && browseMode != 1 && detector.isVerticalScroll(event, downX, downY);
                }
                if (pulling) {
                    // Upward movement is clamped to 0.
                    listener.onPanelSlide(Math.max(0, event.getY() - downY));
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (longPressed) {
                    break;
                }
                // Releasing a pull snaps the panel back through onPanelSlide(0).
                if (pulling) {
                    pulling = false;
                    listener.onPanelSlide(0);
                } else if (moved && !busy) {
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    // A swipe turns only along the mode's axis. In mode 1 an upward swipe goes
                    // forward; in other modes a leftward one does, e.g. dx -200 and dy 50 turns to
                    // the next page.
                    if (browseMode == 1 ? Math.abs(dy) > Math.abs(dx) : Math.abs(dx) > Math.abs(dy)) {
                        turn(browseMode == 1 ? dy < 0 : dx < 0);
                    }
                } else {
                    onTap(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (pulling) {
                    pulling = false;
                    listener.onPanelSlide(0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void onTap(float x, float y) {
        // Checked in priority order: an open summary panel, listening, auto-read and the menu
        // panel each take the tap before page content does.
        if (summaryExist) {
            listener.onPanelReset();
        } else if (TTSManager.getInstance().isDoing()) {
            // 听书设置已展开时继续朗读，否则暂停并展开设置
            listener.onPanelFlagChanged(ttsSetExist);
        } else if (AutoReadManager.getInstance().isRunning()) {
            // If the auto-read settings are showing, the host gets true and the timer is
            // refreshed; otherwise auto-read is paused first and the host gets false.
            if (autoReadExist) {
                listener.onPanelEnabledChanged(true);
                AutoReadManager.getInstance().refresh();
            } else {
                AutoReadManager.getInstance().pause();
                listener.onPanelEnabledChanged(false);
            }
        } else if (panelOpen) {
            panelOpen = false;
            listener.onPanelClosed();
        } else {
            // A clickable element that handles the click ends the tap; failing that, a tap on a
            // saved summary reports its vertical bounds.
            PanelItem item = factory.getElementAt(x, y);
            if (item != null && item.isClickable() && factory.handleElementClick(item)) {
                refreshPage();
                return;
            }
            Map<String, Object> bounds = factory.findSummaryBounds(x, y);
            if (bounds != null) {
                refreshPage();
                listener.onPanelMoved(false, value(bounds, "minY"), value(bounds, "maxY"));
                return;
            }
            // Zone 2 turns back, zone 3 turns forward, and any other zone opens the menu panel.
            switch (detector.getHorizontalZone(x, y)) {
                case 2:
                    turn(false);
                    break;
                case 3:
                    turn(true);
                    break;
                default:
                    panelOpen = true;
                    listener.onPanelOpened();
                    break;
            }
        }
    }

    /**
     * 长按开始划线，滑动翻页模式下不支持
     */
    private void startSelection() {
        // Runs on the UI thread 500 ms after the down event, using the down position.
        if (browseMode == 1) {
            listener.onPanelDestroyed();
            return;
        }
        Map<String, Object> coords = factory.getCursorCoords(downX, downY, MotionEvent.ACTION_DOWN);
        if (coords == null) {
            return;
        }
        // A selection starts as one position, with selStart equal to selEnd, and endRoll reports
        // it at once.
        longPressed = true;
        selStart = (Integer) coords.get("position");
        selEnd = selStart;
        startCoords = coords;
        endCoords = coords;
        updateSelection();
        endRoll(false);
    }

    private void updateSelection() {
        // The end is exclusive, so selEnd + 1 makes a single position select one character.
        factory.createSummary(selStart, selEnd + 1);
        listener.onPanelAnimating(true, value(startCoords, "coordinateStartX"), value(startCoords, "coordinateStartY"));
        listener.onPanelFlinged(true, value(endCoords, "coordinateEndX"), value(endCoords, "coordinateEndY"));
        refreshPage();
    }
}
