/*
 * Owns the popups and tip views shown over the reader screen. Each popup is created lazily on its
 * first show. Each hide dismisses the popup and drops the reference, so the next show builds a
 * fresh one. The two TTS popups swap with each other through their callbacks, and the welfare
 * banner is shown once before later calls fall back to a red-bag animation on the tip views.
 */
package com.sina.book.readwidget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.book.tts.TTSManager;
import com.sina.book.utils.ChapterDownloader;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.display.ViewAnimationHelper;
import com.sina.book.widget.popup2.AutoReadPopup;
import com.sina.book.widget.popup2.MobileDownloadPopup;
import com.sina.book.ui.view.TtsSetPopupWindow;
import com.sina.book.ui.view.TtsTimerPopupWindow;
import com.sina.book.widget.popup.welfare.WelfareBanner;
import com.sina.book.widget.toast.ToastUtil;

public class ReadPopupManager {

    private Activity activity;
    private ViewGroup parentView;

    /**
     * The tip views are supplied by the caller and are only toggled or animated here. They back
     * the red-bag animation and count in isShowing.
     */
    private View tipView;
    private ImageView tipImage;
    private TextView tipText;

    /**
     * The popup fields are null until first shown, and are set back to null when hidden through
     * this class.
     */
    private TtsSetPopupWindow ttsPopup;
    private TtsTimerPopupWindow ttsSettingPopup;
    private AutoReadPopup bottomPopup;
    private MobileDownloadPopup centerPopup;
    private WelfareBanner welfarePopup;

    public ReadPopupManager(Activity activity, ViewGroup parentView, View tipView, ImageView tipImage, TextView tipText) {
        this.activity = activity;
        this.parentView = parentView;
        this.tipView = tipView;
        this.tipImage = tipImage;
        this.tipText = tipText;
    }

    public boolean isShowing() {
        // Only the welfare banner, the download popup and the two tip views count here. The
        // auto-read and TTS popups are not checked.
        return (welfarePopup != null && welfarePopup.isShowing())
                || (centerPopup != null && centerPopup.isShowing())
                || (tipView.getVisibility() == View.VISIBLE)
                || (tipImage.getVisibility() == View.VISIBLE);
    }

    public void hideAll() {
        // Each popup is dismissed only if it is showing. One that exists but is hidden keeps its
        // instance.
        if (welfarePopup != null && welfarePopup.isShowing()) {
            welfarePopup.dismiss();
            welfarePopup = null;
        }
        if (tipView.getVisibility() == View.VISIBLE) {
            tipView.setVisibility(View.GONE);
        }
        if (tipImage.getVisibility() == View.VISIBLE) {
            tipImage.setVisibility(View.GONE);
        }


        if (bottomPopup != null && bottomPopup.isShowing()) {
            bottomPopup.dismiss();
            bottomPopup = null;
        }
        if (centerPopup != null && centerPopup.isShowing()) {
            centerPopup.dismiss();
            centerPopup = null;
        }

        if (ttsPopup != null && ttsPopup.isShowing()) {
            ttsPopup.dismiss();
            ttsPopup = null;
        }

        if (ttsSettingPopup != null && ttsSettingPopup.isShowing()) {
            ttsSettingPopup.dismiss();
            ttsSettingPopup = null;
        }
    }

    public void showWelfare(String btnTitle, String bagTxt) {
        if (!activity.isFinishing()) {
            // The preference defaults to true and is cleared before showing, so only the first
            // call across app runs gets the full banner. Later calls play the tip animation
            // instead.
            if (PreferenceHelper.getInstance().getBoolean("key_welfare_read", true)) {
                PreferenceHelper.getInstance().putBoolean("key_welfare_read", false);
                if (welfarePopup == null) {
                    createWelfarePopup();
                }

                welfarePopup.setContent(btnTitle, bagTxt).showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            } else {
                ViewAnimationHelper.showRedBagAnimation(activity, tipView, tipImage, tipText, bagTxt, btnTitle);
            }
        }
    }

    public void hideWelfare() {
        if (welfarePopup != null && welfarePopup.isShowing()) {
            welfarePopup.dismiss();
            welfarePopup = null;
        }
    }

    private void createWelfarePopup() {
        welfarePopup = new WelfareBanner(activity, parentView) {
            @Override
            protected void onClose() {
                // Closing from the banner itself goes through hideWelfare, so the reference is
                // dropped as well.
                hideWelfare();
            }
        };
    }

    public void showBottomPopup() {
        if (!activity.isFinishing()) {
            if (bottomPopup == null) {
                bottomPopup = new AutoReadPopup(activity, parentView);
            }

            bottomPopup.showAt(parentView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void hideBottomPopup() {
        if (bottomPopup != null && bottomPopup.isShowing()) {
            bottomPopup.dismiss();
            bottomPopup = null;
        }
    }

    public void showCenterPopup(String bookId, String chapterId, String chapterCount) {
        try {
            if (!activity.isFinishing()) {
                if (centerPopup == null) {
                    createCenterPopup();
                }

                // Integer.valueOf throws for a non-numeric count such as "" or "12a". The catch
                // then shows an error toast, and the popup, which may have just been created, is
                // not shown.
                centerPopup.setDownloadInfo(bookId, Integer.valueOf(chapterCount),chapterId);
                centerPopup.showAt(parentView, Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {
            ToastUtil.show(activity, "数据异常，请重试");
        }
    }

    public void hideCenterPopup() {
        if (centerPopup != null && centerPopup.isShowing()) {
            centerPopup.dismiss();
            centerPopup = null;
        }
    }

    private void createCenterPopup() {
        centerPopup = new MobileDownloadPopup(activity, parentView) {
            @Override
            public void onConfirm() {
                hideCenterPopup();
            }

            @Override
            public void download(int num, String chapterId, String bookId) {
                // The count is passed on as text; for example, 20 becomes "20".
                ChapterDownloader.downloadChapterRange(bookId, chapterId, num + "");
            }
        };
    }

    public void showTtsPopup() {
        if (!activity.isFinishing()) {
            if (ttsPopup == null) {
                createTtsPopup();
            }

            ttsPopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void hideTtsPopup() {
        if (ttsPopup != null && ttsPopup.isShowing()) {
            ttsPopup.dismiss();
            ttsPopup = null;
        }
    }

    private void createTtsPopup() {
        // The cast requires parentView to be a RelativeLayout. Any other ViewGroup makes this
        // throw ClassCastException on the first show.
        ttsPopup = new TtsSetPopupWindow(activity, (RelativeLayout) parentView, TTSManager.getInstance()) {
            @Override
            protected void viewClick() {
                // Hiding first drops the playback popup, and then the timer popup opens in its
                // place. setShow in the timer popup does the reverse.
                hideTtsPopup();
                showTtsSettingPopup();
            }
        };
    }

    public void showTtsSettingPopup() {
        if (!activity.isFinishing()) {
            if (ttsSettingPopup == null) {
                createTtsSettingPopup();
            }

            ttsSettingPopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void hideTtsSettingPopup() {
        if (ttsSettingPopup != null && ttsSettingPopup.isShowing()) {
            ttsSettingPopup.dismiss();
            ttsSettingPopup = null;
        }
    }

    private void createTtsSettingPopup() {
        ttsSettingPopup = new TtsTimerPopupWindow(activity, (RelativeLayout) parentView, TTSManager.getInstance()) {
            @Override
            protected void setShow() {
                hideTtsSettingPopup();
                showTtsPopup();
            }
        };
    }

    public void setTtsProgress(long time) {
        // Progress is dropped while the playback popup has not been created, or after it was
        // hidden, since hiding clears the field.
        if (ttsPopup != null) {
            ttsPopup.setTime(time);
        }
    }

}
