/*
 * Full-screen popup listing four fonts, the system default under the key "" plus zkklt.ttf,
 * syst.otf and syht.otf, each with a preview label and an action button whose text and colors
 * follow the font's FontManager state. A tap on a not-downloaded font starts its download; a tap
 * on a downloaded one switches to it, calls the subclass's onPrepare and repaints all four rows;
 * taps during a download do nothing. refreshButtons repaints every row from a fresh font map,
 * while refreshFont repaints only the row whose key is passed. Subclasses supply onPrepare and
 * onBackClick.
 */
package com.sina.book.widget.popup2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.base.BaseApp;
import com.sina.book.utils.font.FontInfo;
import com.sina.book.utils.font.FontManager;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public abstract class FontSetPopup {

    private PopupWindow popupWindow;
    TextView sysButton;
    TextView zkkltButton;
    TextView systButton;
    TextView syhtButton;
    TextView sysPreview;
    TextView zkkltPreview;
    TextView systPreview;
    TextView syhtPreview;
    /**
     * Static, so it is shared across instances; each refresh replaces it with FontManager's map,
     * keyed by font file name with "" for the system font.
     */
    private static Map<String, FontInfo> fontMap = new HashMap<>();
    /**
     * Formats megabytes with two decimals, e.g. 1572864 bytes / 1024 / 1024 = 1.5, shown as
     * "1.50".
     */
    DecimalFormat sizeFormat = new DecimalFormat("0.00");

    public FontSetPopup(Context context, RelativeLayout root) {
        initView(context, root);
    }

    private void initView(Context context, RelativeLayout root) {
        View contentView = ((Activity) context).getLayoutInflater().inflate(R.layout.popup_read_font_set, root, false);
        popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.PopWindowAnimation);
        popupWindow.setBackgroundDrawable(null);

        // The back arrow only calls the subclass; the popup does not dismiss itself.
        contentView.findViewById(R.id.titlebar_iv_left).setOnClickListener((v) -> {
            onBackClick();
        });
        // font status: 0 downloaded, 1 downloading, 2 not downloaded
        View.OnClickListener listener = (v) -> {
            // The clicked button's tag is used as the font key for every FontManager call here.
            switch (FontManager.getInstance().getFontState(v.getTag().toString())) {
                case 2:
                    FontManager.getInstance().downloadFont(v.getTag().toString());
                    break;
                case 0:
                    FontManager.getInstance().useFont(v.getTag().toString());
                    onPrepare();
                    // All rows are repainted, not only the tapped one, because the font that was
                    // in use before must lose its in-use styling too.
                    refreshButtons();
                    break;
                // State 1 (downloading) and any other value are ignored, so repeated taps during a
                // download start nothing.
                default:
                    break;
            }
        };

        sysPreview = contentView.findViewById(R.id.tv_font_sys_pre);
        zkkltPreview = contentView.findViewById(R.id.tv_font_zkklt_pre);
        systPreview = contentView.findViewById(R.id.tv_font_syst_pre);
        syhtPreview = contentView.findViewById(R.id.tv_font_syht_pre);

        sysButton = contentView.findViewById(R.id.tv_font_sys);
        zkkltButton = contentView.findViewById(R.id.tv_font_kzklt);
        systButton = contentView.findViewById(R.id.tv_font_syst);
        syhtButton = contentView.findViewById(R.id.tv_font_syht);

        sysButton.setOnClickListener(listener);
        zkkltButton.setOnClickListener(listener);
        systButton.setOnClickListener(listener);
        syhtButton.setOnClickListener(listener);

        // Paints the initial state of every row before the popup is first shown.
        refreshButtons();
    }

    private void refreshButtons() {
        // Any exception stops the remaining rows from being painted and is swallowed, leaving
        // those rows as they were.
        try {
            fontMap = FontManager.getInstance().getFontMap();

            // A key missing from the map gives null, which the helpers turn into "unknown" and
            // "下载".
            final FontInfo sysFont = fontMap.get("");
            sysPreview.setText(previewText(sysFont));
            sysButton.setText(buttonText(sysFont));
            boolean sysInuse = isInUse(sysFont);
            // The in-use row gets the b2b2b2 stroke and #88ffffff text (white at partial alpha);
            // every other row gets the 28b9ff stroke and #28b9ff text.
            sysButton.setBackground(ContextCompat.getDrawable(BaseApp.appContext,
                    sysInuse ? R.drawable.shape_stroke_b2b2b2_2 : R.drawable.shape_stroke_28b9ff_2));
            sysButton.setTextColor(Color.parseColor(sysInuse ? "#88ffffff" : "#28b9ff"));

            final FontInfo zkkltFont = fontMap.get("zkklt.ttf");
            zkkltPreview.setText(previewText(zkkltFont));
            zkkltButton.setText(buttonText(zkkltFont));
            boolean zkkltInuse = isInUse(zkkltFont);
            zkkltButton.setBackground(ContextCompat.getDrawable(BaseApp.appContext,
                    zkkltInuse ? R.drawable.shape_stroke_b2b2b2_2 : R.drawable.shape_stroke_28b9ff_2));
            zkkltButton.setTextColor(Color.parseColor(zkkltInuse ? "#88ffffff" : "#28b9ff"));


            final FontInfo systFont = fontMap.get("syst.otf");
            systPreview.setText(previewText(systFont));
            systButton.setText(buttonText(systFont));
            boolean systInuse = isInUse(systFont);
            systButton.setBackground(ContextCompat.getDrawable(BaseApp.appContext,
                    systInuse ? R.drawable.shape_stroke_b2b2b2_2 : R.drawable.shape_stroke_28b9ff_2));
            systButton.setTextColor(Color.parseColor(systInuse ? "#88ffffff" : "#28b9ff"));

            final FontInfo syhtFont = fontMap.get("syht.otf");
            syhtPreview.setText(previewText(syhtFont));
            syhtButton.setText(buttonText(syhtFont));
            boolean syhtInuse = isInUse(syhtFont);
            syhtButton.setBackground(ContextCompat.getDrawable(BaseApp.appContext,
                    syhtInuse ? R.drawable.shape_stroke_b2b2b2_2 : R.drawable.shape_stroke_28b9ff_2));
            syhtButton.setTextColor(Color.parseColor(syhtInuse ? "#88ffffff" : "#28b9ff"));
        } catch (Exception e) {
        }
    }

    /**
     * Reloads the map and repaints one row; a fontName that matches none of the four keys reloads
     * the map but changes no view.
     */
    public void refreshFont(final String fontName) {
        try {
            fontMap = FontManager.getInstance().getFontMap();
            switch (fontName) {
                case "":
                    final FontInfo sysFont = fontMap.get("");
                    sysPreview.setText(previewText(sysFont));
                    sysButton.setText(buttonText(sysFont));
                    boolean sysInuse = isInUse(sysFont);
                    sysButton.setBackground(ContextCompat.getDrawable(BaseApp.appContext,
                            sysInuse ? R.drawable.shape_stroke_b2b2b2_2 : R.drawable.shape_stroke_28b9ff_2));
                    sysButton.setTextColor(Color.parseColor(sysInuse ? "#88ffffff" : "#28b9ff"));
                    break;
                case "zkklt.ttf":
                    final FontInfo zkkltFont = fontMap.get("zkklt.ttf");
                    zkkltPreview.setText(previewText(zkkltFont));
                    zkkltButton.setText(buttonText(zkkltFont));
                    boolean zkkltInuse = isInUse(zkkltFont);
                    zkkltButton.setBackground(ContextCompat.getDrawable(BaseApp.appContext,
                            zkkltInuse ? R.drawable.shape_stroke_b2b2b2_2 : R.drawable.shape_stroke_28b9ff_2));
                    zkkltButton.setTextColor(Color.parseColor(zkkltInuse ? "#88ffffff" : "#28b9ff"));
                    break;
                case "syst.otf":
                    final FontInfo systFont = fontMap.get("syst.otf");
                    systPreview.setText(previewText(systFont));
                    systButton.setText(buttonText(systFont));
                    boolean systInuse = isInUse(systFont);
                    systButton.setBackground(ContextCompat.getDrawable(BaseApp.appContext,
                            systInuse ? R.drawable.shape_stroke_b2b2b2_2 : R.drawable.shape_stroke_28b9ff_2));
                    systButton.setTextColor(Color.parseColor(systInuse ? "#88ffffff" : "#28b9ff"));
                    break;
                case "syht.otf":
                    final FontInfo syhtFont = fontMap.get("syht.otf");
                    syhtPreview.setText(previewText(syhtFont));
                    syhtButton.setText(buttonText(syhtFont));
                    boolean syhtInuse = isInUse(syhtFont);
                    syhtButton.setBackground(ContextCompat.getDrawable(BaseApp.appContext,
                            syhtInuse ? R.drawable.shape_stroke_b2b2b2_2 : R.drawable.shape_stroke_28b9ff_2));
                    syhtButton.setTextColor(Color.parseColor(syhtInuse ? "#88ffffff" : "#28b9ff"));
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * A null info or an unlisted status keeps "下载". For status 0 the label is "正在使用" when
     * FontManager's current font equals this file name, e.g. "syst.otf" for the syst row,
     * otherwise "立即使用".
     */
    private String buttonText(FontInfo info) {
        String text = "下载";
        if (info != null) {
            switch (info.getStatus()) {
                case 2:
                    text = "下载";
                    break;
                case 1:
                    text = "正在下载";
                    break;
                case 0:
                    if (FontManager.getInstance().getCurrentFont().equals(info.getFileName())) {
                        text = "正在使用";
                    } else {
                        text = "立即使用";
                    }
                    break;
            }
        }
        return text;
    }

    /**
     * Uses the same test as the "正在使用" branch of buttonText, so a row's colors and label always
     * agree.
     */
    private boolean isInUse(FontInfo info) {
        return info != null && info.getStatus() == 0 &&
                FontManager.getInstance().getCurrentFont().equals(info.getFileName());
    }

    /**
     * Not downloaded shows the total size text, downloading shows progress from sizeText,
     * downloaded shows "已下载", and a null info or unlisted status gives "unknown".
     */
    private String previewText(FontInfo info) {
        String text = "unknown";
        if (info != null) {
            switch (info.getStatus()) {
                case 2:
                    text = info.getSizeText();
                    break;
                case 1:
                    text = sizeText(info);
                    break;
                case 0:
                    text = "已下载";
                    break;
            }
        }
        return text;
    }

    /**
     * With a total, e.g. 3145728 bytes downloaded and size text "10M", this gives "3.00/10M"; with
     * an empty total but a nonzero count, "已下载3.00"; with neither, "unknown".
     */
    private String sizeText(FontInfo info) {
        String text = "unknown";
        if (!"".equals(info.getSizeText())) {
            text = sizeFormat.format(info.getDownloadedSize() / 1024.0 / 1024.0) + "/" + info.getSizeText();
        } else if (info.getDownloadedSize() != 0) {
            text = "已下载" + sizeFormat.format(info.getDownloadedSize() / 1024.0 / 1024.0);
        }
        return text;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Clears the window, so after this showAt on the same instance has no window to show.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public void showAt(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    protected abstract void onPrepare();

    protected abstract void onBackClick();
}
