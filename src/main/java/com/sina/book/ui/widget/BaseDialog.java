/*
 * Base for dialogs that share one themed layout holding a title view and a content area. onCreate
 * inflates that layout, looks up the title and content views, then calls the subclass's init.
 * Until onCreate runs, both references are null, and setTitle and setContent quietly do nothing.
 * show sets the window animation style each time before showing.
 */
package com.sina.book.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.book.R;

public abstract class BaseDialog extends Dialog {

    private TextView mTitle;
    protected Context mContext;
    protected LinearLayout mContentLayout;

    public BaseDialog(Activity context) {
        super(context, R.style.BaseDialog);
        mContext = context;
    }

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vw_base_dialog);
        initView();
        // init runs after the views are found, so subclasses can set the title and content inside
        // it.
        init(savedInstanceState);
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.dialog_title);
        mContentLayout = (LinearLayout) findViewById(R.id.dialog_content_layout);
    }

    protected abstract void init(Bundle savedInstanceState);

    @Override
    public void setTitle(int resId) {

        // Looks up the string through the stored context and passes it to the String overload, so
        // the text goes to the layout's own title view.
        setTitle(mContext.getString(resId));
    }

    public void setTitle(String title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    @Deprecated
    public void setContent(View contentView) {

        // A view can have only one parent, so an attached view is rejected. Any earlier content is
        // removed before the new view is added.
        if (contentView.getParent() != null) {
            throw new RuntimeException("The content view has parent.");
        }
        if (mContentLayout != null) {
            mContentLayout.removeAllViews();
            mContentLayout.addView(contentView);
        }
    }

    public void setContent(View contentView, ViewGroup.LayoutParams param) {
        if (contentView.getParent() != null) {
            throw new RuntimeException("The content view has parent.");
        }
        if (mContentLayout != null) {
            mContentLayout.removeAllViews();
            mContentLayout.addView(contentView, param);
        }
    }

    @Override
    public void show() {
        getWindow().setWindowAnimations(R.style.PopWindowAnimation);
        super.show();
    }
}
