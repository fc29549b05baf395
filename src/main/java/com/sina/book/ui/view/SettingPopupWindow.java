/*
 * Builds the bottom reading-settings popup from a layout and wires its controls. The auto-read
 * button and the extra-options text call abstract hooks that a subclass provides. The font-size
 * buttons and the five background circles call listener objects set through the setters. The
 * brightness slider and the follow-system checkbox drive WindowAlphaUtils directly. All wiring
 * happens once in the constructor; after that, callers show, query and dismiss the wrapped
 * PopupWindow, and most taps are also recorded through UserActionManager.
 */
package com.sina.book.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.useraction.actionstatistic.UserActionManager;
import com.sina.book.utils.display.screen.ThemeManager;
import com.sina.book.utils.display.screen.WindowAlphaUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class SettingPopupWindow {

    /**
     * The wrapped window, created by initView and set to null by dismiss(), after which
     * isShowing() reports false.
     */
    public PopupWindow settingPopupWindow;
    /**
     * The font-size-down click handler calls this directly, so it must be set before the popup is
     * shown; the same holds for the two listener fields below.
     */
    public FontSizeDownListener fontSizeDownListener;
    public FontSizeUpListener fontSizeUpListener;
    public CircleViewChangeThemeListener circleViewChangeThemeListener;

    /**
     * The context must be an Activity, because initView casts it for inflation and for the
     * brightness calls. The handlers read the listener fields at click time, so setters called
     * after construction still take effect.
     */
    public SettingPopupWindow(final Context context, RelativeLayout layoutParent, String bookid) {
        initView(context, layoutParent, bookid);
    }

    public void setFontSizeDownListener(FontSizeDownListener fontSizeDownListener) {
        this.fontSizeDownListener = fontSizeDownListener;
    }

    public void setFontSizeUpListener(FontSizeUpListener fontSizeUpListener) {
        this.fontSizeUpListener = fontSizeUpListener;
    }

    public void setCircleViewChangeThemeListener(CircleViewChangeThemeListener circleViewChangeThemeListener) {
        this.circleViewChangeThemeListener = circleViewChangeThemeListener;
    }

    private void initView(final Context context, RelativeLayout layoutParent, String bookid) {
        View settingView = ((Activity) context).getLayoutInflater()
                                               .inflate(R.layout.bottom_read_setting, layoutParent, false);
        // Full width, with the height sized to the inflated content; the background drawable is
        // set to null below.
        this.settingPopupWindow = new PopupWindow(settingView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        settingPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        settingPopupWindow.setAnimationStyle(R.style.bottom_popupwindow);
        settingPopupWindow.setBackgroundDrawable(null);
        ImageView fontSizeDown = (ImageView) settingView.findViewById(R.id.iv_read_fontdown);
        ImageView fontSizeUp = (ImageView) settingView.findViewById(R.id.iv_read_fontup);
        Button autoRead = (Button) settingView.findViewById(R.id.bt_read_autoread);
        autoRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoread();
                UserActionManager.getInstance()
                        .recordEvent("isAutoRead");
            }
        });
        fontSizeDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontSizeDownListener.fontSizeDownListener();
            }
        });
        fontSizeUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontSizeUpListener.fontSizeUpListener();
            }
        });
        final List<CircleImageView> circleImageViews = new ArrayList<CircleImageView>();
        final CircleImageView civReadBg1 = (CircleImageView) settingView.findViewById(R.id.civ_read_bg_1);
        final CircleImageView civReadBg2 = (CircleImageView) settingView.findViewById(R.id.civ_read_bg_2);
        final CircleImageView civReadBg3 = (CircleImageView) settingView.findViewById(R.id.civ_read_bg_3);
        final CircleImageView civReadBg4 = (CircleImageView) settingView.findViewById(R.id.civ_read_bg_4);
        final CircleImageView civReadBg5 = (CircleImageView) settingView.findViewById(R.id.civ_read_bg_5);
        circleImageViews.add(civReadBg1);
        circleImageViews.add(civReadBg2);
        circleImageViews.add(civReadBg3);
        circleImageViews.add(civReadBg4);
        circleImageViews.add(civReadBg5);
        // One handler serves all five circles. The tapped circle's tag names the new theme and
        // that circle gets border width 3, while every other circle is reset to 0, so exactly one
        // circle shows a border after a tap.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < circleImageViews.size(); i++) {
                    if (v == circleImageViews.get(i)) {
                        // The theme is switched before the callback and the analytics event, so
                        // both see the new theme; the logged value is keyReadBackground# followed
                        // by the current theme's key.
                        ThemeManager.setTheme((String) v.getTag());
                        circleViewChangeThemeListener.circleViewChangeTheme();
                        circleImageViews.get(i).setBorderWidth(3);
                        UserActionManager.getInstance()
                                .recordEventValue("keyReadBackground#" + ThemeManager.getCurrentTheme().getThemeKey());
                    } else {
                        circleImageViews.get(i).setBorderWidth(0);
                    }
                }
            }
        };
        for (int i = 0; i < circleImageViews.size(); i++) {
            circleImageViews.get(i).setOnClickListener(listener);
            // Initial selection: a circle gets border 3 only when its tag equals the current theme
            // key. Every circle must carry a tag in the layout, because getTag() is dereferenced
            // here.
            circleImageViews.get(i)
                            .setBorderWidth(circleImageViews.get(i).getTag().equals(ThemeManager.getCurrentTheme().getThemeKey()) ? 3 : 0);
        }
        SeekBar seekBarLight = (SeekBar) settingView.findViewById(R.id.seekbar_read_sunlight);
        final CheckBox checkBoxLight = (CheckBox) settingView.findViewById(R.id.checkbox_read_followsystem);
        // Progress is set before the change listener is attached, so this initial value does not
        // call setBrightness.
        seekBarLight.setProgress(WindowAlphaUtils.getBrightness());
        seekBarLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                WindowAlphaUtils.setBrightness((Activity) context, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the slider passes brightness mode 0 and unchecks follow-system; 0 is
                // the same mode the checkbox passes when unchecked.
                WindowAlphaUtils.setBrightnessMode((Activity) context, 0);
                checkBoxLight.setChecked(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                UserActionManager.getInstance()
                        .recordEvent("actionBrightnessProgress#");
            }
        });
        checkBoxLight.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box passes mode 1 and an unchecked box passes 0.
                WindowAlphaUtils.setBrightnessMode((Activity) context, isChecked ? 1 : 0);
                checkBoxLight.setChecked(isChecked);
            }
        });
        checkBoxLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only on a user tap, after CompoundButton has toggled, so it logs the new
                // state; programmatic setChecked calls such as the one in onStartTrackingTouch are
                // not logged.
                UserActionManager.getInstance()
                        .recordEventValue("isAutoBrightness#" + checkBoxLight.isChecked());
            }
        });
        // This runs after the change listener is attached. If the stored follow-system state
        // differs from the checkbox's layout state, onCheckedChanged fires and re-applies the
        // matching mode.
        checkBoxLight.setChecked(WindowAlphaUtils.isFollowSystem());
        TextView tvOther = (TextView) settingView.findViewById(R.id.tv_other);
        tvOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipOther();
            }
        });
    }

    /**
     * Requires a live window, so call it only before dismiss().
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        settingPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return settingPopupWindow != null && settingPopupWindow.isShowing();
    }

    /**
     * Nulls the field after dismissing, so this instance cannot be shown again.
     */
    public void dismiss() {
        if (settingPopupWindow != null) {
            settingPopupWindow.dismiss();
            settingPopupWindow = null;
        }
    }

    protected abstract void autoread();

    protected abstract void skipOther();

    public interface CircleViewChangeThemeListener {
        public void circleViewChangeTheme();
    }

    public interface FontSizeDownListener {
        public void fontSizeDownListener();
    }

    public interface FontSizeUpListener {
        public void fontSizeUpListener();
    }
}
