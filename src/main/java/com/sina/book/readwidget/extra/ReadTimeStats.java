/*
 * Lazily created singleton that tracks reading time in whole minutes and in ten-second units, and
 * answers whether a page should show lottery or recommend panels. The constructor opens a disk
 * cache under the app cache directory and leaves it null if opening fails.
 */
package com.sina.book.readwidget.extra;

import android.util.Log;

import com.sina.book.base.BaseApp;
import com.sina.book.readwidget.page2.TextPage;
import com.sina.book.useraction.task.ReadTimeCounter;
import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;

public class ReadTimeStats {

    public static int readTenSeconds = 0;
    public static int readMinutes = 0;
    private DiskLruCache lotteryCache;
    private static ReadTimeStats instance;

    private ReadTimeStats() {
        try {
            // App version 1, one value per entry, at most 2000 bytes on disk.
            lotteryCache = DiskLruCache.open(new File(BaseApp.appContext
                    .getCacheDir(), "lottery_history"), 1, 1, 2000L);
        } catch (Exception e) {
            Log.e("SmartCall", "", e);
            lotteryCache = null;
        }
    }

    /**
     * Double-checked creation. BaseApp.appContext must be set before the first call, because the
     * constructor reads its cache directory.
     */
    public static ReadTimeStats getInstance() {
        if (instance == null) {
            synchronized (ReadTimeStats.class) {
                if (instance == null) {
                    instance = new ReadTimeStats();
                }
            }
        }
        return instance;
    }

    /**
     * 更新阅读时间
     */
    public void updateReadTime() {
        // Integer division truncates: 125 read seconds give readMinutes 2 and readTenSeconds 12.
        readMinutes = ReadTimeCounter.getReadSeconds() / 60;
        readTenSeconds = ReadTimeCounter.getReadSeconds() / 10;
    }

    /**
     * 判定page是否展示抽奖面板
     * 
     * @return lottery: 0 video ad: 1 none: -1
     */
    public int queryLottery(TextPage page) {
        return -1;
    }

    /**
     * 判断page是否展示推荐
     */
    public boolean canShowLike(TextPage page) {
        return false;
    }

}
