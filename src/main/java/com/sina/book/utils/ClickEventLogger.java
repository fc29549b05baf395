/*
 * Thin wrapper over Umeng's MobclickAgent: init sets the normal scenario type, and onEvent counts
 * one click under an event id.
 */
package com.sina.book.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 点击事件统计（友盟）。
 */
public class ClickEventLogger {

    public static void init(Context context) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
