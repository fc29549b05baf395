/*
 * Shows a bottom popup from popup_tts_timer offering 15, 30, 45 and 60 minute timer images plus an
 * off text. On creation, the image whose minutes match the singleton's getMillisInFuture is marked
 * selected. Each click selects only the clicked image, reads minutes from the view's tag, sends
 * the value in milliseconds to the manager and then calls the subclass's setShow.
 */
package com.sina.book.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.tts.TTSManager;

public abstract class TtsTimerPopupWindow extends Object implements View.OnClickListener {
    /**
     * Nulled by dismiss, after which isShowing reports false.
     */
    private PopupWindow popupWindow;
    private ImageView timer_15,timer_30,timer_45,timer_60;
    private TTSManager manager;

    public TtsTimerPopupWindow(Context context, RelativeLayout layoutParent,TTSManager manager) {
        this.manager=manager;
        init(context, layoutParent);
    }

    private void init(Context context,RelativeLayout layoutParent){
        View settingView = ((Activity) context).getLayoutInflater().inflate(R.layout.popup_tts_timer, layoutParent, false);
        popupWindow = new PopupWindow(settingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.bottom_popupwindow);
        popupWindow.setBackgroundDrawable(null);

        timer_15=(ImageView) settingView.findViewById(R.id.iv_timer_15);
        timer_15.setOnClickListener(this);
        timer_30=(ImageView) settingView.findViewById(R.id.iv_timer_30);
        timer_30.setOnClickListener(this);
        timer_45=(ImageView) settingView.findViewById(R.id.iv_timer_45);
        timer_45.setOnClickListener(this);
        timer_60=(ImageView) settingView.findViewById(R.id.iv_timer_60);
        timer_60.setOnClickListener(this);
        TextView timer_0=(TextView) settingView.findViewById(R.id.tv_timer_off);
        timer_0.setOnClickListener(this);

        // Exact millisecond match, so 1800000 selects only timer_30 and any other value leaves all
        // four unselected.
        timer_15.setSelected(TTSManager.getInstance().getMillisInFuture()==15*60*1000);
        timer_30.setSelected(TTSManager.getInstance().getMillisInFuture()==30*60*1000);
        timer_45.setSelected(TTSManager.getInstance().getMillisInFuture()==45*60*1000);
        timer_60.setSelected(TTSManager.getInstance().getMillisInFuture()==60*60*1000);

    }


    public void showAtLocation(View parent, int gravity, int x, int y) {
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
     * Passes milliseconds straight to the manager given to the constructor.
     */
    void setTimer(long time){
        manager.setTimer(time);
    }
    @Override
    public void onClick(View v) {

            // Each image is compared with the clicked view, so only that one stays selected; a
            // click on the off text matches none and clears them all.
            timer_15.setSelected(v.equals(timer_15));
            timer_30.setSelected(v.equals(timer_30));
            timer_45.setSelected(v.equals(timer_45));
            timer_60.setSelected(v.equals(timer_60));
            // Every view routed here, the off text included, must carry a numeric tag; a tag of
            // "30" becomes 30*60*1000 = 1800000 ms.
            String time=v.getTag().toString();
            setTimer(Integer.valueOf(time)*60*1000);
            // Runs after the timer is set, so the subclass sees the new value.
            setShow();
    }
    protected abstract void setShow();
}
