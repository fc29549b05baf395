/*
 * Extends the second-level reading settings window with line-spacing choices and a browse-control
 * switch. Each hook of the superclass is forwarded to a matching abstract callback. Line spacing
 * is stored as a preference taken from the tag of the tapped option. The options are recoloured
 * from that preference so the stored choice stays highlighted.
 */
package com.sina.book.widget.popup2;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.ui.view.SettingSecondPopupWindow;
import com.sina.book.utils.PreferenceHelper;

/**
 * 更多阅读设置：SettingSecondPopupWindow 的各项，加上行间距与翻页区域说明
 */
public abstract class ReadSettingPopup2 extends SettingSecondPopupWindow {

    /**
     * Three option views. Each tag holds the numeric value written to read_line_space.
     */
    private TextView[] lineSpaces;

    public ReadSettingPopup2(Context context, RelativeLayout layoutParent, String bookId, boolean autoBuy, int browseMode) {
        super(context, layoutParent, bookId, autoBuy, browseMode);
        View view = mPopupWindow.getContentView();
        // 行间距为字高除以 read_line_space，值越大行距越小
        lineSpaces = new TextView[]{view.findViewById(R.id.tv_space_small), view.findViewById(R.id.tv_space_middle),
                view.findViewById(R.id.tv_space_big)};
        for (TextView space : lineSpaces) {
            space.setOnClickListener(v -> {
                // The tag must be a number. Integer.valueOf throws on any other text.
                PreferenceHelper.getInstance().putInt("read_line_space", Integer.valueOf(v.getTag().toString()));
                // The highlight is updated before the subclass is notified, so the stored value
                // and the colours already agree.
                markLineSpace(context);
                onLineSpaceChanged();
            });
        }
        // Colours the options once at creation to match the saved value.
        markLineSpace(context);
        SwitchCompat browseControl = view.findViewById(R.id.browse_control);
        browseControl.setOnCheckedChangeListener((buttonView, isChecked) -> onBrowseControlChanged(isChecked));
    }

    private void markLineSpace(Context context) {
        // With nothing saved, the option whose tag is "2" is highlighted.
        int space = PreferenceHelper.getInstance().getInt("read_line_space", 2);
        for (TextView view : lineSpaces) {
            // The saved int and the tag are compared as strings, so a tag like "02" would never
            // match.
            view.setTextColor(ContextCompat.getColor(context, String.valueOf(space).equals(view.getTag().toString())
                    ? R.color.color_ff9600 : R.color.color_999999));
        }
    }

    /**
     * Public entry point for showing the window, delegating to showAtLocation.
     */
    public void showAt(View parent, int gravity, int x, int y) {
        showAtLocation(parent, gravity, x, y);
    }

    @Override
    protected void cancal() {
        // This and the overrides below only forward superclass events to the subclass callbacks.
        onBackClicked();
    }

    @Override
    protected void switchCompatAutoBuyListener(boolean b) {
        onAutoBuyChanged(b);
    }

    @Override
    protected void browseModeChanged(int changeBrowseMode) {
        onAnimationChanged(changeBrowseMode);
    }

    @Override
    protected void cacheChapterNumChange() {
        onChapterCacheChanged();
    }

    @Override
    protected void switchStatusBarListener(boolean b) {
        onStatusBarChanged(b);
    }

    protected abstract void onAutoBuyChanged(boolean autoBuy);

    protected abstract void onStatusBarChanged(boolean isFullScreen);

    protected abstract void onLineSpaceChanged();

    protected abstract void onBrowseControlChanged(boolean isExpand);

    protected abstract void onAnimationChanged(int mode);

    protected abstract void onChapterCacheChanged();

    protected abstract void onBackClicked();
}
