/*
 * Each test changes one reader setting through the toolbar and its popups and checks the effect on
 * the page or window. It then closes the reader, opens the same chapter again and checks that the
 * setting was kept. Layout effects are measured by the y of the current page's last line, and by
 * the factory's font size, font path and text color. Themes are compared against newly built theme
 * objects. settings and otherSettings open the panels by tapping the page centre and clicking
 * toolbar entries, each returning the latest popup's content view.
 */
package com.sina.book.reader;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.readwidget.page2.TextLine;
import com.sina.book.readwidget.pageview.PageView;
import com.sina.book.readwidget.theme.BrownImageTheme;
import com.sina.book.readwidget.theme.NightTheme;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.utils.font.FontManager;

import org.junit.Test;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 阅读设置：字号、字体（从服务下载）、背景、夜间、亮度、翻页方式、行距。每项在页面上看得到，关掉阅读器再打开仍在。
 */
public class ReadSettingsTest extends ReaderCase {

    /** 字号加大：页面按 20 号重排（行更高），再打开仍是 20 号 */
    @Test
    public void fontSizeIsLaidOutAndKept() throws Exception {
        ReadActivity r = read(BOOK, BOOK + "001");
        // Baseline for comparison: the last line's y before the size changes.
        float y = lastLineY(r);
        settings(r).findViewById(R.id.iv_read_fontup).performClick();
        run(300);
        // One font-up click is expected to set size 20, announced by a toast.
        assertTrue(toasts().contains("字号20"));
        assertEquals(20, factory(r).getFontSize());
        assertTrue(lastLineY(r) > y);
        close();
        ReadActivity again = read(BOOK, BOOK + "001");
        assertEquals(20, factory(again).getFontSize());
        // The reopened reader lays out at 20 again, so its last line stays below the baseline.
        assertTrue(lastLineY(again) > y);
    }

    /** 换字体：从服务下载思源宋体，“立即使用”后页面用它排版，再打开仍用它 */
    @Test
    public void fontIsDownloadedUsedAndKept() throws Exception {
        ReadActivity r = read(BOOK, BOOK + "001");
        settings(r).findViewById(R.id.bt_read_changefont).performClick();
        run(300);
        View panel = shadowOf(app()).getLatestPopupWindow().getContentView();
        TextView syst = panel.findViewById(R.id.tv_font_syst);
        assertEquals("下载", syst.getText().toString());
        syst.performClick();
        assertTrue(until(() -> "立即使用".equals(syst.getText().toString())));
        // If the factory has no font path yet, falls back to syst.otf under the app's files
        // directory; either way the file must be non-empty after the download.
        File font = new File(factory(r).getFontPath().isEmpty() ? app().getFilesDir() + "/fonts/syst.otf" : factory(r).getFontPath());
        assertTrue(font.length() > 0);
        // A second click on the same button switches the reader to the downloaded font.
        syst.performClick();
        assertEquals("正在使用", syst.getText().toString());
        // Back closes the panel, and the font is applied afterwards, hence the polling on the
        // factory's font path.
        back(r);
        assertTrue(until(() -> factory(r).getFontPath().endsWith("syst.otf")));
        assertTrue(shows(r, CH1));
        close();
        ReadActivity again = read(BOOK, BOOK + "001");
        assertTrue(factory(again).getFontPath().endsWith("syst.otf"));
    }

    /** 下载字体时连不上服务：按钮回到“下载”，可以再下 */
    @Test
    public void aFailedFontDownloadCanBeRetried() throws Exception {
        ReadActivity r = read(BOOK, BOOK + "001");
        settings(r).findViewById(R.id.bt_read_changefont).performClick();
        run(300);
        TextView syht = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_font_syht);
        // Points book.api.host at port 9 on localhost for this download, and the finally block
        // restores the old value even if the wait fails, so later tests use the original host.
        String host = System.getProperty("book.api.host");
        System.setProperty("book.api.host", "http://127.0.0.1:9");
        try {
            syht.performClick();
            // Failure has to show as FontManager state 2 for the file together with the button
            // back at its download label.
            assertTrue(until(() -> FontManager.getInstance().getFontState("syht.otf") == 2 && "下载".equals(syht.getText().toString())));
        } finally {
            System.setProperty("book.api.host", host);
        }
    }

    /** 选棕色背景：页面和文字换成它的颜色，再打开仍是它 */
    @Test
    public void backgroundThemeIsShownAndKept() throws Exception {
        ReadActivity r = read(BOOK, BOOK + "001");
        settings(r).findViewById(R.id.civ_read_bg_3).performClick();
        run(300);
        BrownImageTheme brown = new BrownImageTheme();
        // The parent layout's background must be a ColorDrawable in the brown theme's background
        // color, and both the factory's textColor field and its paint carry the theme's text
        // color.
        assertEquals(brown.getBackgroundColor(), ((ColorDrawable) r.findViewById(R.id.layout_parent).getBackground()).getColor());
        assertEquals(brown.getTextColor(), (int) field(factory(r), "textColor"));
        assertEquals(brown.getTextColor(), ((Paint) field(factory(r), "textPaint")).getColor());
        close();
        ReadActivity again = read(BOOK, BOOK + "001");
        assertEquals(brown.getTextColor(), (int) field(factory(again), "textColor"));
    }

    /** 夜间模式：页面换成夜间配色，再打开仍是夜间 */
    @Test
    public void nightModeIsShownAndKept() throws Exception {
        ReadActivity r = read(BOOK, BOOK + "001");
        // The night button is clicked straight from the activity's views, without opening the
        // settings panel.
        r.findViewById(R.id.rb_read_night).performClick();
        run(300);
        NightTheme night = new NightTheme();
        assertEquals(night.getTextColor(), (int) field(factory(r), "textColor"));
        assertEquals(night.getBackgroundColor(), ((ColorDrawable) r.findViewById(R.id.layout_parent).getBackground()).getColor());
        close();
        ReadActivity again = read(BOOK, BOOK + "001");
        assertEquals(night.getTextColor(), (int) field(factory(again), "textColor"));
    }

    /** 亮度：不跟随系统、拖到 51，窗口亮度为 51/255，再打开仍是 */
    @Test
    public void brightnessIsAppliedAndKept() throws Exception {
        ReadActivity r = read(BOOK, BOOK + "001");
        View panel = settings(r);
        // The click turns off following the system brightness, so the seek bar drives the window;
        // progress 51 of 255 gives 51 / 255 = 0.2.
        panel.findViewById(R.id.checkbox_read_followsystem).performClick();
        ((SeekBar) panel.findViewById(R.id.seekbar_read_sunlight)).setProgress(51);
        assertEquals(0.2f, r.getWindow().getAttributes().screenBrightness, 0.001f);
        close();
        ReadActivity again = read(BOOK, BOOK + "001");
        assertEquals(0.2f, again.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    /** 不跟随系统时夜间开了再关：窗口回到最亮，再打开仍是，亮度条在最右 */
    @Test
    public void nightModeOffGivesAReadableScreenAndKeepsIt() throws Exception {
        ReadActivity r = read(BOOK, BOOK + "001");
        settings(r).findViewById(R.id.checkbox_read_followsystem).performClick();
        // Two clicks switch night mode on and then off again.
        for (int i = 0; i < 2; i++) {
            r.findViewById(R.id.rb_read_night).performClick();
            run(300);
        }
        // With night mode off, the window brightness is full (1.0); after reopening, the seek bar
        // must also be at its maximum of 255.
        assertEquals(1f, r.getWindow().getAttributes().screenBrightness, 0.001f);
        close();
        ReadActivity again = read(BOOK, BOOK + "001");
        assertEquals(1f, again.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(255, ((SeekBar) settings(again).findViewById(R.id.seekbar_read_sunlight)).getProgress());
    }

    /** 翻页方式选“上下滚动”：上滑翻到下一页，再打开仍是上下滚动 */
    @Test
    public void pageModeIsUsedAndKept() throws Exception {
        ReadActivity r = read(BOOK, BOOK + "001");
        // Picks vertical scrolling in the other-settings popup, and back closes it before the
        // swipe.
        otherSettings(r).findViewById(R.id.tv_anim_scrollv).performClick();
        back(r);
        // Under this mode an upward swipe, not a volume key, must move from chapter 1 into chapter
        // 2.
        swipeUp(r);
        assertTrue(shows(r, CH2));
        close();
        ReadActivity again = read(BOOK, BOOK + "001");
        swipeUp(again);
        assertTrue(shows(again, CH2));
    }

    /** 行距选“紧凑”：页面行距变小，再打开仍紧凑 */
    @Test
    public void lineSpacingIsLaidOutAndKept() throws Exception {
        ReadActivity r = read(BOOK, BOOK + "001");
        float y = lastLineY(r);
        // Compact spacing must lift the last line above the baseline; relayout happens after the
        // panel closes, so the check polls.
        otherSettings(r).findViewById(R.id.tv_space_small).performClick();
        back(r);
        assertTrue(until(() -> lastLineY(r) < y));
        assertTrue(shows(r, CH1));
        close();
        ReadActivity again = read(BOOK, BOOK + "001");
        assertTrue(lastLineY(again) < y);
    }

    /** 点页面中间呼出工具栏，点“设置”：返回设置面板 */
    private static View settings(ReadActivity r) {
        // A tap at the page centre brings up the toolbar; rb_read_set then opens the settings
        // popup, taken as the app's latest popup window.
        View page = r.findViewById(R.id.pageview);
        tap(page, page.getWidth() / 2f, page.getHeight() / 2f);
        r.findViewById(R.id.rb_read_set).performClick();
        run(300);
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    /** 设置面板里的“其他设置” */
    private static View otherSettings(ReadActivity r) {
        // Opened from inside the settings panel; the other-settings popup then becomes the latest
        // popup window.
        settings(r).findViewById(R.id.layout_otherset).performClick();
        run(300);
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    /** 当前页最后一行的位置 */
    private static float lastLineY(ReadActivity r) throws Exception {
        // Expects the current page to have at least one line; its y coordinate is what size and
        // spacing changes move.
        List<TextLine> lines = factory(r).getCurrentPage().getLines();
        return lines.get(lines.size() - 1).getCoordinateY();
    }

    /**
     * Down at 80% of the height, move to 50% and up at 20%: for a 1000-pixel page that is 800, 500
     * and 200, an upward drag over 60% of the page, followed by run(500).
     */
    private static void swipeUp(ReadActivity r) {
        PageView page = r.findViewById(R.id.pageview);
        float x = page.getWidth() / 2f;
        touch(page, MotionEvent.ACTION_DOWN, x, page.getHeight() * 0.8f);
        touch(page, MotionEvent.ACTION_MOVE, x, page.getHeight() * 0.5f);
        touch(page, MotionEvent.ACTION_UP, x, page.getHeight() * 0.2f);
        run(500);
    }
}
