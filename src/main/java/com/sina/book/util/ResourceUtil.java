/*
 * Resolves app resources through BaseApp.appContext: colours by id, ids from full names, and names
 * back from ids.
 */
package com.sina.book.util;

import android.content.res.Resources;
import android.support.v4.content.ContextCompat;

import com.sina.book.base.BaseApp;

/**
 * 按 id 或全名（如 com.sina.book:drawable/readbg_04）取资源
 */
public class ResourceUtil {

    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApp.appContext, resId);
    }

    /**
     * @return 资源 id，找不到时为 -1
     */
    public static int getIdByName(String name) {
        int id = BaseApp.appContext.getResources().getIdentifier(name, null, null);
        // getIdentifier returns 0 when nothing matches, and that is mapped to -1; with a null type
        // and package, name must be the full form.
        return id == 0 ? -1 : id;
    }

    /**
     * @return 资源全名，id 不存在时为 null
     */
    public static String getAllNameById(int resId) {
        try {
            return BaseApp.appContext.getResources().getResourceName(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
