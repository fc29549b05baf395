/*
 * Builds a vertical root with a fixed-height title bar holding three slots, plus a content frame
 * that fills the rest, then lets subclasses fill both in initViews. setContentView is redirected
 * into the content frame, so subclass layouts land under the title bar instead of replacing it.
 * The left and right slot setters wire clicks to goBack and onTitleRightClick. After initViews, an
 * error_layout view, if present, is wired to onRetry.
 */
package com.sina.book.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sina.book.R;

/**
 * 带标题栏的旧版页面：标题栏左、中、右三处由子类放入视图，内容放在标题栏下方。
 * 左侧视图点击调用 goBack()，右侧视图点击调用 onTitleRightClick()，
 * 内容中 id 为 error_layout 的出错视图点击调用 onRetry()。
 */
public abstract class CustomTitleActivity extends BaseFragmentActivity {

    private FrameLayout mTitleLeft;
    private FrameLayout mTitleMiddle;
    private FrameLayout mTitleRight;
    private FrameLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout titleBar = new FrameLayout(this);
        // 48 dp converted to pixels; at density 2.0 the bar is 96 px tall.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mTitleLeft = addTitleSlot(titleBar, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTitleMiddle = addTitleSlot(titleBar, Gravity.CENTER);
        mTitleRight = addTitleSlot(titleBar, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mContent = new FrameLayout(this);
        // Height 0 with weight 1 makes the content take all the space left below the title bar.
        root.addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // super is called directly because this class's own setContentView overrides only put
        // views inside mContent.
        super.setContentView(root);
        // initViews must run after mContent exists, since the setContentView calls it makes need
        // that frame. The error view lookup comes after it so that it finds views added there.
        initViews();
        View errorView = mContent.findViewById(R.id.error_layout);
        if (errorView != null) {
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetry();
                }
            });
        }
    }

    private FrameLayout addTitleSlot(FrameLayout titleBar, int gravity) {
        FrameLayout slot = new FrameLayout(this);
        titleBar.addView(slot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return slot;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Earlier content is dropped, so repeated calls replace layouts rather than stacking them.
        mContent.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, mContent, true);
    }

    @Override
    public void setContentView(View view) {
        mContent.removeAllViews();
        mContent.addView(view);
    }

    /**
     * 在 onCreate 中调用：设置内容与标题栏
     */
    protected abstract void initViews();

    /**
     * 加载失败后点击出错视图时调用
     */
    protected void onRetry() {
    }

    public void setTitleLeft(View view) {
        setTitleView(mTitleLeft, view);
        // Replaces any click listener the view already had with one that calls goBack.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    public void setTitleMiddle(View view) {
        setTitleView(mTitleMiddle, view);
    }

    public void setTitleRight(View view) {
        setTitleView(mTitleRight, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleRightClick();
            }
        });
    }

    private void setTitleView(FrameLayout slot, View view) {
        slot.removeAllViews();
        slot.addView(view);
    }

    /**
     * 标题栏返回
     */
    public void goBack() {
        finish();
    }

    public void onTitleRightClick() {
    }
}
