/*
 * Builds a bottom popup for auto-read settings. Two buttons switch AutoReadManager between the
 * "cover" and "scrool" modes, a seek bar sets its speed, and a text entry stops auto reading. The
 * starting state comes from the preferences "auto_read_mode" (default "cover") and
 * "auto_read_speed" (default 5), which this class only reads. The constructor builds everything;
 * showAtLocation, isShowing and dismiss wrap the PopupWindow.
 */
package com.sina.book.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.readwidget.autoread.AutoReadManager;
import com.sina.book.utils.PreferenceHelper;

public class AutoreadPopupWindow {

    PopupWindow mPopupWindow;

    public AutoreadPopupWindow(Context context, RelativeLayout layoutParent) {
        initView(context, layoutParent);
    }

    private void initView(Context context, RelativeLayout layoutParent) {

        // The context has to be an Activity. Inflating with the parent but without attaching lets
        // the parent's layout params apply to the view without adding it to the parent.
        final View settingView = ((Activity) context).getLayoutInflater().inflate(R.layout.popup_read_autoread, layoutParent, false);

        // Full screen width, with height following the content.
        mPopupWindow = new PopupWindow(settingView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setBackgroundDrawable(null);

        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setAnimationStyle(R.style.bottom_popupwindow);

        final Button btAutoCover = (Button)settingView.findViewById(R.id.bt_autoread_cover);
        final Button btAutoScrool = (Button)settingView.findViewById(R.id.bt_autoread_scrool);
        btAutoCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button sets the manager's mode and the selected states, so exactly one of
                // the two buttons shows as selected after a tap.
                AutoReadManager.getInstance().setMode("cover");
                btAutoCover.setSelected(true);
                btAutoScrool.setSelected(false);
            }
        });

        btAutoScrool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoReadManager.getInstance().setMode("scrool");
                btAutoCover.setSelected(false);
                btAutoScrool.setSelected(true);
            }
        });

        String mode = PreferenceHelper.getInstance().getString("auto_read_mode","cover");
        // Any stored value other than "cover" selects the scroll button.
        if(mode.equals("cover")){
            btAutoCover.setSelected(true);
        }else{
            btAutoScrool.setSelected(true);
        }

        SeekBar seekBar = (SeekBar) settingView.findViewById(R.id.seekbar_autoread_speed);
        // The saved speed is restored before the listener is attached, so this initial setProgress
        // never reaches setSpeed.
        seekBar.setProgress(PreferenceHelper.getInstance().getInt("auto_read_speed",5));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Only changes made during a touch drag are sent to setSpeed; progress changes outside
            // a drag are ignored.
            boolean touch = false;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(touch) {
                    AutoReadManager.getInstance().setSpeed(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                touch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                touch = false;
            }
        });

        TextView out = (TextView)settingView.findViewById(R.id.tv_autoread_out);
        out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops auto reading without dismissing this popup.
                AutoReadManager.getInstance().stop();
            }
        });
    }


    public void showAtLocation(View parent, int gravity, int x,
                               int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        if( mPopupWindow != null ){
            return mPopupWindow.isShowing();
        }
        return false;
    }

    /**
     * Nulls the window after dismissing it, so isShowing returns false from then on; to show the
     * popup again, build a new instance.
     */
    public void dismiss() {
        if( mPopupWindow != null ){
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }
}
