/*
 * Shows a small welfare window with a cover, a title and a remaining-time label. Tapping its body
 * opens the welfare page and calls onClose, while the close button calls onClose only. Unlike the
 * banner, it overrides both width and height to wrap its content.
 */
package com.sina.book.widget.popup.welfare;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.ui.activity.user.welfare.WelfareActivity;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.widget.popup.BasePopupWindow;

/**
 * 屏幕边上的福利小窗：封面、标题和剩余时间，点击打开福利页，点关闭回调 onClose
 */
public abstract class WelfareToast extends BasePopupWindow {
    private ImageView coverView;
    private TextView titleView;
    private TextView timeView;

    public WelfareToast(Context context, ViewGroup parent) {
        super(context, parent);
        // Finds the three views and wires the clicks, so setData can be called right after
        // construction.
        initViews();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        coverView = (ImageView) contentView.findViewById(R.id.iv_welfare_cover);
        titleView = (TextView) contentView.findViewById(R.id.tv_welfare_title);
        timeView = (TextView) contentView.findViewById(R.id.tv_welfare_time);
        contentView.findViewById(R.id.tv_welfare_close).setOnClickListener(v -> onClose());
        // The page is started before onClose, so the subclass can close the window after
        // navigation has begun.
        contentView.setOnClickListener(v -> {
            WelfareActivity.start(context);
            onClose();
        });
    }

    /** 标题、封面和剩余时间 */
    public void setData(String title, String cover, String remainingTime) {
        titleView.setText(title);
        timeView.setText(remainingTime);
        ImageLoader.loadImage(context, cover, coverView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_welfare_toast;
    }

    @Override
    public int getWidth() {
        // Together with getHeight, this makes the window only as large as its layout.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimationStyle() {
        return -1;
    }

    /** 关闭小窗 */
    protected abstract void onClose();
}
