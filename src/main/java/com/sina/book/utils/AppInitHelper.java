package com.sina.book.utils;

import android.app.Application;

import com.github.moduth.blockcanary.BlockCanary;
import com.sina.book.base.AppBlockCanaryContext;

/**
 * Start-up work of BaseApp that is not needed before the first page.
 */
public class AppInitHelper {

    private static AppInitHelper instance;

    public static AppInitHelper getInstance() {
        if (instance == null) {
            instance = new AppInitHelper();
        }
        return instance;
    }

    public void init(Application app) {
        // 卡顿监测只在调试版开启
        if (ApplicationUtils.isDebug) {
            BlockCanary.install(app, new AppBlockCanaryContext()).start();
        }
    }
}
