/*
 * Bottom popup of reading settings: font size down and up, seven background themes, screen
 * brightness and entries that open other panels. Font size and background changes go out through
 * three listener interfaces set by the caller, while the trans, auto-read, change-font and
 * other-settings taps go to abstract methods the subclass implements. Themes are applied through
 * ThemeManager, with a border marking the active thumbnail, and brightness goes through
 * WindowAlphaUtils, where touching the bar turns off follow-system mode. The popup window is
 * dropped on dismiss, so a new instance is needed to show it again.
 */
package com.sina.book.widget.popup2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.sina.book.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.sina.book.utils.display.screen.ThemeManager;
import com.sina.book.utils.display.screen.WindowAlphaUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ReadSettingPopup {

    /**
     * Public, and null after dismiss.
     */
    public PopupWindow popupWindow;
    /**
     * Each listener must be set before its control is tapped, since the click handlers call it
     * without a null check.
     */
    public FontDownListener fontDownListener;
    public FontUpListener fontUpListener;
    public BgChangeListener bgChangeListener;

    public ReadSettingPopup(Context context, RelativeLayout root) {
        initView(context, root);
    }

    public void setFontDownListener(FontDownListener listener) {
        fontDownListener = listener;
    }

    public void setFontUpListener(FontUpListener listener) {
        fontUpListener = listener;
    }

    public void setBgChangeListener(BgChangeListener listener) {
        bgChangeListener = listener;
    }

    private void initView(Context context, RelativeLayout root) {
        View contentView = ((Activity) context).getLayoutInflater().inflate(R.layout.bottom_read_setting, root, false);
        popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.bottom_popupwindow);
        popupWindow.setBackgroundDrawable(null);

        ImageView iv_fontdown = contentView.findViewById(R.id.iv_read_fontdown);
        ImageView iv_fontup = contentView.findViewById(R.id.iv_read_fontup);
        LinearLayout layout_trans = contentView.findViewById(R.id.layout_trans);
        LinearLayout layout_autoread = contentView.findViewById(R.id.layout_autoread);
        layout_trans.setOnClickListener(v -> onTransClick());
        layout_autoread.setOnClickListener(v -> onAutoReadClick());
        contentView.findViewById(R.id.bt_read_changefont).setOnClickListener(v -> onChangeFontClick());

        // Taps call the listeners directly; this popup neither changes nor stores the font size.
        iv_fontdown.setOnClickListener((v) -> fontDownListener.onFontDown());
        iv_fontup.setOnClickListener((v) -> fontUpListener.onFontUp());

        // Seven thumbnails; each view's tag is taken as the theme name given to ThemeManager.
        final List<CircleImageView> bgs = new ArrayList<>();
        CircleImageView civ_read_bg_1 = contentView.findViewById(R.id.civ_read_bg_1);
        CircleImageView civ_read_bg_2 = contentView.findViewById(R.id.civ_read_bg_2);
        CircleImageView civ_read_bg_3 = contentView.findViewById(R.id.civ_read_bg_3);
        CircleImageView civ_read_bg_4 = contentView.findViewById(R.id.civ_read_bg_4);
        CircleImageView civ_read_bg_5 = contentView.findViewById(R.id.civ_read_bg_5);
        CircleImageView civ_read_bg_6 = contentView.findViewById(R.id.civ_read_bg_6);
        CircleImageView civ_read_bg_7 = contentView.findViewById(R.id.civ_read_bg_7);
        bgs.add(civ_read_bg_1);
        bgs.add(civ_read_bg_2);
        bgs.add(civ_read_bg_3);
        bgs.add(civ_read_bg_4);
        bgs.add(civ_read_bg_5);
        bgs.add(civ_read_bg_6);
        bgs.add(civ_read_bg_7);

        // the selected background gets a border, the others none
        View.OnClickListener listener = (v) -> {
            // Tapping the third thumbnail, for example, applies its theme, notifies
            // bgChangeListener and sets border 2 on index 2 and 0 on the six others.
            for (int i = 0; i < bgs.size(); i++) {
                if (v == bgs.get(i)) {
                    ThemeManager.setTheme((String) v.getTag());
                    bgChangeListener.onBgChanged();
                    bgs.get(i).setBorderWidth(2);
                } else {
                    bgs.get(i).setBorderWidth(0);
                }
            }
        };
        for (int i = 0; i < bgs.size(); i++) {
            bgs.get(i).setOnClickListener(listener);
            // On open the current theme's thumbnail gets the border, as ThemeManager.isSelected
            // reports.
            bgs.get(i).setBorderWidth(ThemeManager.isSelected((String) bgs.get(i).getTag()) ? 2 : 0);
        }

        SeekBar seekbar_light = contentView.findViewById(R.id.seekbar_read_sunlight);
        CheckBox cb_followsystem = contentView.findViewById(R.id.checkbox_read_followsystem);
        seekbar_light.setProgress(WindowAlphaUtils.getBrightness());
        seekbar_light.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress above runs before this listener is attached, so opening the popup
                // does not reapply brightness; after that every reported change is applied at
                // once.
                WindowAlphaUtils.setBrightness((Activity) context, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Unchecking the box also fires its change listener with false, which sets mode 0
                // again.
                WindowAlphaUtils.setBrightnessMode((Activity) context, 0);
                cb_followsystem.setChecked(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        cb_followsystem.setOnCheckedChangeListener((v, isChecked) -> {
            WindowAlphaUtils.setBrightnessMode((Activity) context, isChecked ? 1 : 0);
            cb_followsystem.setChecked(isChecked);
        });
        // Set after the listener is attached, so when follow-system is on, checking the box fires
        // the listener and writes mode 1.
        cb_followsystem.setChecked(WindowAlphaUtils.isFollowSystem());

        LinearLayout layout_otherset = contentView.findViewById(R.id.layout_otherset);
        layout_otherset.setOnClickListener((v) -> onOtherSetClick());
    }

    protected abstract void onChangeFontClick();

    protected abstract void onTransClick();

    protected abstract void onAutoReadClick();

    protected abstract void onOtherSetClick();

    public void showAt(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Called on a tap of the font-size-down control; the implementer decides the new size.
     */
    public interface FontDownListener {
        void onFontDown();
    }

    public interface FontUpListener {
        void onFontUp();
    }

    /**
     * Called after ThemeManager has switched to the tapped theme.
     */
    public interface BgChangeListener {
        void onBgChanged();
    }
}
