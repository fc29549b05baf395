/*
 * Bottom popup that holds a bitmap set by the caller and lets the user save it or cancel. The base
 * class takes the layout id, height and animation style from the overrides here, and initData
 * wires the two buttons. Save writes the bitmap through QrCodeSaver, toasts success or failure,
 * then dismisses; cancel only dismisses. setBitmap may be called again before each show, so a
 * reused popup saves whichever bitmap was set last.
 */
package com.sina.book.widget.followcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.utils.QrCodeSaver;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.widget.popup.BasePopupWindow;

/**
 * description : 展示关注码图片的弹窗，可保存图片
 */
public class FollowCodePopup extends BasePopupWindow {
    private TextView cancelButton, saveButton;

    public FollowCodePopup(Context context, ViewGroup root) {
        super(context, root);
    }

    /**
     * Set by the caller before showing; stays null if no bitmap was given.
     */
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    private Animation rotateAnim;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnim.setInterpolator(lir);

        saveButton = contentView.findViewById(R.id.tv_save);
        saveButton.setOnClickListener((v) -> {
            // With no bitmap the tap does nothing and the popup stays open.
            if (bitmap != null) {
                if (QrCodeSaver.saveBitmap(context, bitmap)) {
                    ToastUtil.show("保存成功");
                } else {
                    ToastUtil.show("保存失败");
                }
                // Dismisses after either outcome, so a failed save also closes the popup.
                dismiss();
            }
        });
        cancelButton = contentView.findViewById(R.id.tv_cancle);
        cancelButton.setOnClickListener((v) -> {
            dismiss();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_follow_code;
    }

    @Override
    public int getHeight() {
        // WRAP_CONTENT makes the panel only as tall as its layout rather than filling the window.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.bottom_popupwindow;
    }
}
