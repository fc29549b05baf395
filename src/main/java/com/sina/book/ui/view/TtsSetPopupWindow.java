/*
 * Builds a bottom-anchored text-to-speech settings popup from popup_read_tts and routes its
 * controls to a TTSManager: two voice buttons, a speed seek bar, an off control and a timer area.
 * Initial selection and speed are read from the TTSManager singleton, while every change is
 * written to the manager passed to the constructor. All three timer views defer to the subclass
 * through viewClick, and setTime fills the countdown label. dismiss releases the window for good,
 * after which setTime does nothing.
 */
package com.sina.book.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.tts.TTSManager;

public abstract class TtsSetPopupWindow extends Object implements View.OnClickListener {

    /**
     * Set once in initView and nulled by dismiss; isShowing and setTime test it before use.
     */
    PopupWindow mPopupWindow;
    Button button_man, button_woman;
    TextView timerTime;
    LinearLayout layout;
    /**
     * Receives every change made in this popup; it need not be the same object as
     * TTSManager.getInstance(), which only seeds the initial state.
     */
    private TTSManager manager;
    /**
     * The whole view is built here, so the popup is ready to show as soon as the constructor
     * returns.
     */
    public TtsSetPopupWindow(Context context, RelativeLayout layoutParent,TTSManager manager) {
        this.manager=manager;
        initView(context, layoutParent);
    }

    private void initView(Context context, RelativeLayout layoutParent) {
        // The cast requires context to be an Activity; inflating with attach set to false takes
        // layout params from layoutParent without adding the view to it.
        View settingView = ((Activity) context).getLayoutInflater().inflate(R.layout.popup_read_tts, layoutParent, false);
        mPopupWindow = new PopupWindow(settingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setAnimationStyle(R.style.bottom_popupwindow);
        mPopupWindow.setBackgroundDrawable(null);

        button_man = (Button) settingView.findViewById(R.id.bt_tts_man);
        // Both buttons read the same flag with opposite sense, so exactly one starts selected.
        button_man.setSelected(TTSManager.getInstance().isMale());
        button_man.setOnClickListener(this);
        button_woman = (Button) settingView.findViewById(R.id.bt_tts_woman);
        button_woman.setSelected(!TTSManager.getInstance().isMale());
        button_woman.setOnClickListener(this);
        TextView tts_off = (TextView) settingView.findViewById(R.id.tv_tts_off);
        tts_off.setOnClickListener(this);
        SeekBar seekbar_tts_speed = (SeekBar) settingView.findViewById(R.id.seekbar_tts_speed);
        // The speed is kept as a string and parsed here, so "5" puts the bar at 5.
        seekbar_tts_speed.setProgress(Integer.valueOf(TTSManager.getInstance().getSpeed()));
        // The listener is attached after the initial setProgress, so seeding the bar does not
        // write the speed back to the manager.
        seekbar_tts_speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires on every step while dragging, not only on release, each time sending the
                // progress as a string.
                manager.setSpeed(String.valueOf(progress));
            }
        });

        timerTime=(TextView) settingView.findViewById(R.id.tv_timer_time);
        timerTime.setOnClickListener(this);
        // Zero hides the label until a countdown is pushed in; mPopupWindow is already set, so the
        // check in setTime passes.
        setTime(0);
        ImageView timer= (ImageView) settingView.findViewById(R.id.iv_timer);
        timer.setOnClickListener(this);
        layout= (LinearLayout) settingView.findViewById(R.id.layout_timer);
        layout.setOnClickListener(this);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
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
     * Shared handler for the timer area, its icon and its time label, left to the subclass.
     */
    protected abstract void viewClick();
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_tts_man:
                // Selection is set by hand on both buttons to keep them mutually exclusive.
                button_man.setSelected(true);
                button_woman.setSelected(false);
                manager.setSex(true);
                break;
            case R.id.bt_tts_woman:
                button_man.setSelected(false);
                button_woman.setSelected(true);
                manager.setSex(false);
                break;
            case R.id.tv_tts_off:
                // Only the manager is told to stop; the popup is left as it is.
                manager.onDestory();

                break;
            case R.id.layout_timer:
                viewClick();
                break;
            case R.id.iv_timer:
                viewClick();
                break;
            case R.id.tv_timer_time:
                viewClick();

                break;
        }

    }

    /**
     * Takes milliseconds; for example 125000 gives min 2 and a remainder of 5000, so sec is 5 and,
     * being under 10, is padded to "2:05".
     */
    public void setTime(long time){

        if (mPopupWindow!=null){
            // INVISIBLE rather than GONE keeps the label's space in the layout; at zero the old
            // text stays but is hidden.
            timerTime.setVisibility(time!=0?View.VISIBLE:View.INVISIBLE);
            if (time!=0){
                String min = String.valueOf(time/(60*1000));
                String sec = String.valueOf((time % (60 * 1000)) / 1000);
                String msg = min + (((time % (60 * 1000)) / 1000 < 10) ? ":0" : ":")
                        + sec;
                timerTime.setText(msg);
            }

        }

    }


}
