/*
 * Wraps a PopupWindow built from a subclass layout: the constructor inflates the view, sizes the
 * window from getWidth and getHeight, then applies the background, the animation and back-key
 * handling before calling initData. The show methods open the window and then call onShown.
 * dismiss closes the window, clears the reference and calls onDismiss, which is also registered as
 * the window's dismiss listener.
 */
package com.sina.book.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow  基类
 * 子产品可以继承此类，封装自己的业务
 *
 */
public abstract class  BasePopupWindow {


    protected Context context;
    protected PopupWindow popupWindow;
    protected View contentView;

    public PopupWindow getPopupWindow(){
        return popupWindow;
    }
    /**
     * 构造方法，子类需要实现initData和initViews方法
     */
    public BasePopupWindow(final Context context, ViewGroup parent) {
        // The context must be an Activity because its inflater is used. Every overridable hook
        // here runs during construction, before subclass field initializers, so those hooks must
        // not depend on subclass fields.
        this.context =  context;

        contentView = ((Activity) context).getLayoutInflater().inflate(getLayoutId(), parent, false);
        contentView.setFocusable(true);
        popupWindow = new PopupWindow(contentView,
                getWidth(),
                getHeight(),
                true);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setupBackground();

        popupWindow.setOnDismissListener(this::onDismiss);


        //设置动画
        if(getAnimationStyle() != -1)
            popupWindow.setAnimationStyle(getAnimationStyle());


        //是否拦截back键
        if(isBackDismissible()) {

            // When back dismissal is enabled, the window is made non-focusable and the content
            // view's key listener consumes BACK presses by returning true.
            popupWindow.setFocusable(false);
            contentView.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isBackDismissible())
                        return true;

                }
                return false;
            });

        }

        initData();

    }


    public boolean isBackDismissible(){
        return false;
    }

    /**
     * 设置背景
     * 子类可重写
     */
    protected void setupBackground() {
        popupWindow.setBackgroundDrawable(null);
    }

    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }


    /**
     * 子类初始化数据
     */
    protected abstract void initData();

    /**
     * 子类初始化Views
     */
    protected abstract void initViews();

    /**
     * 返回的资源文件布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 返回弹出动画ID
     */
    protected abstract int getAnimationStyle();

    public void showAtLocation(View parent, int gravity, int x, int y) {

        popupWindow.showAtLocation(parent, gravity, x, y);
        onShown();
    }


    public void showAsDropDown(View anchor,int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor,xoff,yoff);
        onShown();
    }

    public boolean isShowing(){
        // The reference is null after dismiss, so this reports false once the popup has been
        // closed.
        return popupWindow!=null&&popupWindow.isShowing();
    }
    /**
     * 关闭弹窗
     */
    public void dismiss() {
        if(popupWindow!=null){
            popupWindow.dismiss();
            // Dropping the reference means this wrapper cannot be shown again, and getPopupWindow
            // returns null afterwards.
            popupWindow = null;
        }

        onDismiss();
    }

    protected void onShown() {
    }

    protected void onDismiss() {
    }
}
