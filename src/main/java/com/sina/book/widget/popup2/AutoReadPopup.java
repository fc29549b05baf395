/*
 * Wraps a full-width PopupWindow holding the auto-read controls and forwards each choice to the
 * AutoReadManager singleton. Two buttons switch between the "cover" and "scrool" modes and keep
 * just one of them selected; the first selection comes from the stored "auto_read_mode"
 * preference, defaulting to cover. A seek bar starts at the stored "auto_read_speed" (default 5)
 * and passes new speeds on during a drag, and the exit label stops auto-reading. dismiss drops the
 * window, so showing the controls again needs a new instance.
 */
package com.sina.book.widget.popup2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.readwidget.autoread.AutoReadManager;
import com.sina.book.utils.PreferenceHelper;

public class AutoReadPopup {
    /**
     * Becomes null after dismiss; isShowing and dismiss check for that, showAt does not.
     */
    PopupWindow popupWindow;

    public AutoReadPopup(Context context, ViewGroup root) {
        initView(context, root);
    }

    private void initView(Context context, ViewGroup root) {
        // Inflating against root with attachToRoot false gives the view layout params for root's
        // type without adding it to root.
        View contentView = ((Activity) context).getLayoutInflater().inflate(R.layout.popup_read_autoread, root, false);
        popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.bottom_popupwindow);
        popupWindow.setBackgroundDrawable(null);

        Button bt_cover = contentView.findViewById(R.id.bt_autoread_cover);
        Button bt_scrool = contentView.findViewById(R.id.bt_autoread_scrool);
        bt_cover.setOnClickListener((v) -> {
            AutoReadManager.getInstance().setMode("cover");
            // Each mode button selects itself and deselects the other, so just one appears
            // selected after any tap.
            bt_cover.setSelected(true);
            bt_scrool.setSelected(false);
        });
        bt_scrool.setOnClickListener((v) -> {
            AutoReadManager.getInstance().setMode("scrool");
            bt_cover.setSelected(false);
            bt_scrool.setSelected(true);
        });
        String model = PreferenceHelper.getInstance().getString("auto_read_mode", "cover");
        // Any stored value other than "cover", such as "scrool", selects the scroll button.
        if (model.equals("cover")) {
            bt_cover.setSelected(true);
        } else {
            bt_scrool.setSelected(true);
        }

        SeekBar seekbar = contentView.findViewById(R.id.seekbar_autoread_speed);
        // The stored speed is used as the progress value directly; this runs before the listener
        // is attached, so it does not call setSpeed.
        seekbar.setProgress(PreferenceHelper.getInstance().getInt("auto_read_speed", 5));
        seekbar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    // the speed changes only while the user drags the bar
                    boolean istracking = false;

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // During a drag every reported progress value is sent, not just the final
                        // one.
                        if (istracking) {
                            AutoReadManager.getInstance().setSpeed(progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        istracking = true;
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        istracking = false;
                    }
                }
        );

        TextView tv_out = contentView.findViewById(R.id.tv_autoread_out);
        // Only stops auto-reading; the popup is not dismissed here.
        tv_out.setOnClickListener((v) -> AutoReadManager.getInstance().stop());

    }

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

}
