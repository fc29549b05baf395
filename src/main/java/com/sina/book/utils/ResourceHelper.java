/*
 * Looks up a string resource by id through the application context's resources.
 */
package com.sina.book.utils;

import com.sina.book.base.BaseApp;

public class ResourceHelper {
    public static String getStringById(int id) {
        return BaseApp.appContext.getResources().getString(id);
    }
}
