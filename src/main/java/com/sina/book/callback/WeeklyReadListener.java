/*
 * Receives a WeeklyReadBean both when weekly reading data first loads and when it updates.
 */
package com.sina.book.callback;

import com.sina.book.engine.entity.custom.WeeklyReadBean;

public interface WeeklyReadListener {

    void onWeeklyReadLoaded(WeeklyReadBean weeklyReadBean);

    void onWeeklyReadUpdated(WeeklyReadBean weeklyReadBean);
}
