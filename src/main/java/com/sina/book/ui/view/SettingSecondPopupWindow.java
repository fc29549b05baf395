/*
 * Builds the full-screen, second-level reading-settings popup and wires each option group when the
 * object is constructed. Volume-key control, chapter cache count and light timeout are persisted
 * here through PreferenceHelper or WindowAlphaUtils. Auto-buy, page-animation mode, status bar and
 * close are forwarded to abstract hooks that a subclass implements, and the cache choice does
 * both. Each option group is a row of texts: the chosen one takes color_ff9600 and the rest
 * color_999999, set once from stored state and again on every tap. Most taps are also logged
 * through UserActionManager, and the context must be an Activity.
 */
package com.sina.book.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.useraction.actionstatistic.UserActionManager;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.display.screen.WindowAlphaUtils;

public abstract class SettingSecondPopupWindow {
    /**
     * Set to null by dismiss(); isShowing() checks for that.
     */
    protected PopupWindow mPopupWindow;
    /**
     * The three animation rows are kept as fields so the browse-mode click handler can recolor all
     * of them.
     */
    TextView emulation;
    TextView scroolH;
    TextView scroolV;
    /**
     * Cache-count rows; each view's tag holds the count that is stored when it is tapped.
     */
    TextView tvChcheNum1, tvChcheNum5, tvChcheNum10;
    /**
     * Light-timeout rows; each tag holds the timeout value passed to WindowAlphaUtils.
     */
    TextView tvLightTimeoutSyster, tvLightTimeoutFive, tvLightTimeoutTen,
            tvLightTimeoutDaily;

    public SettingSecondPopupWindow(Context context, RelativeLayout layoutParent, String bookid, boolean autoBuy, int browseMode) {
        initView(context, layoutParent, bookid, autoBuy, browseMode);
    }

    private void initView(final Context context, RelativeLayout layoutParent, String bookid, boolean autoBuy, int browseMode) {
        View settingView = ((Activity) context).getLayoutInflater()
                .inflate(R.layout.popup_read_set_second, layoutParent, false);
        this.mPopupWindow = new PopupWindow(settingView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setAnimationStyle(R.style.PopWindowAnimation);
        mPopupWindow.setBackgroundDrawable(null);
        ImageView ivFinish = (ImageView) settingView.findViewById(R.id.titlebar_iv_left);

        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancal();
            }
        });
        SwitchCompat switchCompatAutoBuy = (SwitchCompat) settingView.findViewById(R.id.read_set_autobug);
        // The state is set before the listener is attached, so the initial value does not reach
        // switchCompatAutoBuyListener.
        switchCompatAutoBuy.setChecked(autoBuy);
        switchCompatAutoBuy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchCompatAutoBuyListener(isChecked);
            }
        });
        // A bookid of "-1" disables the switch; bookid must be non-null, because equals is called
        // on it.
        switchCompatAutoBuy.setEnabled(!bookid.equals("-1"));

        emulation = (TextView) settingView.findViewById(R.id.tv_anim_emulation);
        scroolH = (TextView) settingView.findViewById(R.id.tv_anim_scrollh);
        scroolV = (TextView) settingView.findViewById(R.id.tv_anim_scrollv);

        // browseMode 0 selects the emulation row, 1 the vertical-scroll row and 2 the
        // horizontal-scroll row; any other value leaves all three in color_999999.
        emulation.setTextColor(ContextCompat.getColor(context,
                browseMode == 0 ? R.color.color_ff9600 : R.color.color_999999));
        scroolH.setTextColor(ContextCompat.getColor(context,
                browseMode == 2 ? R.color.color_ff9600 : R.color.color_999999));
        scroolV.setTextColor(ContextCompat.getColor(context,
                browseMode == 1 ? R.color.color_ff9600 : R.color.color_999999));

        View.OnClickListener browseModeButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts at -1, so an unmatched id recolors every row to color_999999; the three
                // registered views always match a case.
                int changeBrowseMode = -1;
                switch (v.getId()) {
                    // Each case passes the new mode to browseModeChanged and logs a label: 0 is
                    // flip, 1 is scroll and 2 is slide.
                    case R.id.tv_anim_emulation:
                        changeBrowseMode = 0;
                        browseModeChanged(changeBrowseMode);
                        UserActionManager.getInstance()
                                .recordEventValue("keyAnimation#flip");
                        break;
                    case R.id.tv_anim_scrollv:
                        changeBrowseMode = 1;
                        browseModeChanged(changeBrowseMode);
                        UserActionManager.getInstance()
                                .recordEventValue("keyAnimation#scroll");
                        break;
                    case R.id.tv_anim_scrollh:
                        changeBrowseMode = 2;
                        browseModeChanged(changeBrowseMode);
                        UserActionManager.getInstance()
                                .recordEventValue("keyAnimation#slide");
                        break;
                }
                emulation.setTextColor(ContextCompat.getColor(context,
                        changeBrowseMode == 0 ? R.color.color_ff9600 : R.color.color_999999));

                scroolH.setTextColor(ContextCompat.getColor(context,
                        changeBrowseMode == 2 ? R.color.color_ff9600 : R.color.color_999999));

                scroolV.setTextColor(ContextCompat.getColor(context,
                        changeBrowseMode == 1 ? R.color.color_ff9600 : R.color.color_999999));
            }
        };
        emulation.setOnClickListener(browseModeButtonListener);
        scroolH.setOnClickListener(browseModeButtonListener);
        scroolV.setOnClickListener(browseModeButtonListener);

        SwitchCompat switchCompatVolControl = (SwitchCompat) settingView.findViewById(R.id.vol_control);
        // Defaults to on when the preference has never been written; the change handler writes the
        // new value straight back and logs it.
        switchCompatVolControl.setChecked(PreferenceHelper.getInstance().getBoolean("read_contorl_vol", true));
        switchCompatVolControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceHelper.getInstance().putBoolean("read_contorl_vol", isChecked);
                UserActionManager.getInstance()
                        .recordEventValue("isVolControl#" + isChecked);
            }
        });
        tvChcheNum1 = (TextView) settingView.findViewById(R.id.tv_chche_1);
        tvChcheNum5 = (TextView) settingView.findViewById(R.id.tv_chche_5);
        tvChcheNum10 = (TextView) settingView.findViewById(R.id.tv_chche_10);

        // The stored count defaults to 6, so an unset preference highlights tvChcheNum5. Counts 2
        // and 11 highlight the other two rows, and any other stored value highlights none.
        tvChcheNum1.setTextColor(ContextCompat.getColor(context,
                PreferenceHelper.getInstance().getInt("read_chaptercache_count", 6) == 2 ? R.color.color_ff9600 : R.color.color_999999));

        tvChcheNum5.setTextColor(ContextCompat.getColor(context,
                PreferenceHelper.getInstance().getInt("read_chaptercache_count", 6) == 6 ? R.color.color_ff9600 : R.color.color_999999));

        tvChcheNum10.setTextColor(ContextCompat.getColor(context,
                PreferenceHelper.getInstance().getInt("read_chaptercache_count", 6) == 11 ? R.color.color_ff9600 : R.color.color_999999));

        View.OnClickListener cacheChapterCountListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag must parse as an integer, or valueOf throws NumberFormatException. For
                // example, a tag of "11" stores 11, logs cacheChapterNum#11 and highlights
                // tvChcheNum10.
                int count = Integer.valueOf(v.getTag().toString());
                // The count is stored before cacheChapterNumChange runs, so the hook can read the
                // new value.
                PreferenceHelper.getInstance().putInt("read_chaptercache_count", count);
                cacheChapterNumChange();

                UserActionManager.getInstance()
                        .recordEventValue("cacheChapterNum#" + count);
                // 切换章节缓存数量
                tvChcheNum1.setTextColor(ContextCompat.getColor(context,
                        count == 2 ? R.color.color_ff9600 : R.color.color_999999));
                tvChcheNum5.setTextColor(ContextCompat.getColor(context,
                        count == 6 ? R.color.color_ff9600 : R.color.color_999999));
                tvChcheNum10.setTextColor(ContextCompat.getColor(context,
                        count == 11 ? R.color.color_ff9600 : R.color.color_999999));
            }
        };
        tvChcheNum1.setOnClickListener(cacheChapterCountListener);
        tvChcheNum5.setOnClickListener(cacheChapterCountListener);
        tvChcheNum10.setOnClickListener(cacheChapterCountListener);

        tvLightTimeoutSyster = (TextView) settingView.findViewById(R.id.light_timeout_system);
        tvLightTimeoutFive = (TextView) settingView.findViewById(R.id.light_timeout_five);
        tvLightTimeoutTen = (TextView) settingView.findViewById(R.id.light_timeout_ten);
        tvLightTimeoutDaily = (TextView) settingView.findViewById(R.id.light_timeout_daily);

        // The stored timeout defaults to 10, which highlights tvLightTimeoutTen when the
        // preference is unset; 0, 5 and -1 select the other rows.
        tvLightTimeoutSyster.setTextColor(ContextCompat.getColor(context,
                PreferenceHelper.getInstance().getInt("readlighttime", 10) == 0 ? R.color.color_ff9600 : R.color.color_999999));

        tvLightTimeoutFive.setTextColor(ContextCompat.getColor(context,
                PreferenceHelper.getInstance().getInt("readlighttime", 10) == 5 ? R.color.color_ff9600 : R.color.color_999999));

        tvLightTimeoutTen.setTextColor(ContextCompat.getColor(context,
                PreferenceHelper.getInstance().getInt("readlighttime", 10) == 10 ? R.color.color_ff9600 : R.color.color_999999));

        tvLightTimeoutDaily.setTextColor(ContextCompat.getColor(context,
                PreferenceHelper.getInstance().getInt("readlighttime", 10) == -1 ? R.color.color_ff9600 : R.color.color_999999));

        View.OnClickListener lightTimeoutListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int time = Integer.valueOf(v.getTag().toString());
                // A tap hands the value to WindowAlphaUtils rather than writing readlighttime
                // here, while the initial highlighting above reads that key.
                WindowAlphaUtils.setLightTimeout(time);

                // 0 and -1 are logged with fixed text labels; any other value logs the number
                // itself, so 5 gives LightTimeout#5.
                if (time == 0) {
                    UserActionManager.getInstance()
                            .recordEventValue("LightTimeout#系统");
                } else if (time == -1) {
                    UserActionManager.getInstance()
                            .recordEventValue("LightTimeout#常亮");
                } else {
                    UserActionManager.getInstance()
                            .recordEventValue("LightTimeout#" + time);
                }

                tvLightTimeoutSyster.setTextColor(ContextCompat.getColor(context,
                        time == 0 ? R.color.color_ff9600 : R.color.color_999999));
                tvLightTimeoutFive.setTextColor(ContextCompat.getColor(context,
                        time == 5 ? R.color.color_ff9600 : R.color.color_999999));
                tvLightTimeoutTen.setTextColor(ContextCompat.getColor(context,
                        time == 10 ? R.color.color_ff9600 : R.color.color_999999));
                tvLightTimeoutDaily.setTextColor(ContextCompat.getColor(context,
                        time == -1 ? R.color.color_ff9600 : R.color.color_999999));
            }
        };
        tvLightTimeoutSyster.setOnClickListener(lightTimeoutListener);
        tvLightTimeoutFive.setOnClickListener(lightTimeoutListener);
        tvLightTimeoutTen.setOnClickListener(lightTimeoutListener);
        tvLightTimeoutDaily.setOnClickListener(lightTimeoutListener);

        SwitchCompat statusbarControl = (SwitchCompat) settingView.findViewById(R.id.statusBar_Control);
        // The switch shows the inverse of read_full_all, which defaults to true, so it starts off.
        // Changes go only to switchStatusBarListener; nothing is written here.
        statusbarControl.setChecked(!PreferenceHelper.getInstance().getBoolean("read_full_all", true));
        statusbarControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchStatusBarListener(isChecked);
            }
        });
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Requires a window, so call it only before dismiss().
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    protected abstract void cancal();

    protected abstract void switchCompatAutoBuyListener(boolean b);

    protected abstract void browseModeChanged(int changeBrowseMode);

    protected abstract void cacheChapterNumChange();

    protected abstract void switchStatusBarListener(boolean b);

}
