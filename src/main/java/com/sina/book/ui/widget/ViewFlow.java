/*
 * A ViewPager with its two standard constructors. Its only addition is the ViewSwitchListener
 * callback type, which receives the view switched to and its position.
 */
package com.sina.book.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向逐屏切换的View，切换时通知 ViewSwitchListener（如 FlowIndicator）
 */
public class ViewFlow extends ViewPager {

    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    public ViewFlow(Context context) {
        super(context);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
