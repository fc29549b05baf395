/*
 * Wraps one private SharedPreferences file, named by the sr_prefreence string resource, behind a
 * lazily created singleton built from BaseApp.instance. A single Editor is created in the
 * constructor and reused by every put method. Each put calls commit, so the value is written
 * synchronously before the method returns. Getters read straight from the preferences and fall
 * back to the caller's default.
 */
package com.sina.book.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.book.R;
import com.sina.book.base.BaseApp;

public class PreferenceHelper {
    private static PreferenceHelper instance;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    public static PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper(BaseApp.instance);
        }
        return instance;
    }

    private PreferenceHelper(Context context) {
        this.preferences = context.getSharedPreferences(context.getString(R.string.sr_prefreence), Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
    }

    public void putString(String key, String value) {
        this.editor.putString(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return this.preferences.getString(key, defaultValue);
    }

    /**
     * value is unboxed, so it must not be null; the same holds for getLong's default.
     */
    public void putLong(String key, Long value) {
        this.editor.putLong(key, value.longValue()).commit();
    }

    public Long getLong(String key, Long defaultValue) {
        return Long.valueOf(this.preferences.getLong(key, defaultValue.longValue()));
    }

    public void putInt(String key, int value) {
        this.editor.putInt(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        return this.preferences.getInt(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value).commit();
    }

    public Boolean getBoolean(String key, boolean b) {
        return Boolean.valueOf(this.preferences.getBoolean(key, b));
    }
}
