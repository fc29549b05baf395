/*
 * Describes a reading background by its resource id. Only the type check reads resources; the
 * other three return fixed values whatever the id.
 */
package com.sina.book.util;

import android.content.res.Resources;

import com.sina.book.base.BaseApp;

/**
 * 阅读背景主题：背景是图片还是颜色、图片的画法，以及背景自带的文字颜色
 */
public class ThemeUtil {

    /**
     * 背景资源是否为图片（否则是颜色）
     */
    public static boolean isDrawable(int resId) {
        try {
            // A colour resource has the type name "color", so it yields false, and an unknown id
            // is caught and also gives false.
            return "drawable".equals(BaseApp.appContext.getResources().getResourceTypeName(resId));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    /**
     * 背景图的画法：0 平铺，1 拉伸；背景图都是平铺的纹理
     */
    public static int getDrawMethod(int resId) {
        return 0;
    }

    /**
     * 背景没有自带正文颜色，返回 -1，沿用当前阅读模式的颜色
     */
    public static int getTextColor(int resId) {
        return -1;
    }

    /**
     * 背景没有自带标题颜色，返回 -1，沿用当前阅读模式的颜色
     */
    public static int getTitleTextColor(int resId) {
        return -1;
    }
}
