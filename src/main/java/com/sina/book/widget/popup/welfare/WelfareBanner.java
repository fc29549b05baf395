/*
 * Shows a welfare banner with a cover and a title. Tapping anywhere on it opens the welfare page,
 * and the close button only calls the subclass's onClose.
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
 * 底部福利横幅：封面和标题，点击打开福利页，点关闭回调 onClose
 */
public abstract class WelfareBanner extends BasePopupWindow {
    private ImageView coverView;
    private TextView titleView;

    public WelfareBanner(Context context, ViewGroup parent) {
        super(context, parent);
        // Called here so the view fields exist before setContent is used.
        initViews();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        coverView = (ImageView) contentView.findViewById(R.id.iv_welfare_cover);
        titleView = (TextView) contentView.findViewById(R.id.tv_welfare_title);
        contentView.findViewById(R.id.tv_welfare_close).setOnClickListener(v -> onClose());
        // Tapping the banner body opens the welfare page and then also calls onClose, so the
        // banner is closed after navigating. The close button has its own listener and does not
        // open the page.
        contentView.setOnClickListener(v -> {
            WelfareActivity.start(context);
            onClose();
        });
    }

    /** 标题和封面 */
    public WelfareBanner setContent(String title, String cover) {
        titleView.setText(title);
        ImageLoader.loadImage(context, cover, coverView);
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_welfare_banner;
    }

    @Override
    public int getHeight() {
        // Only the height wraps its content. The width comes from the base popup.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimationStyle() {
        return -1;
    }

    /** 关闭横幅 */
    protected abstract void onClose();
}
