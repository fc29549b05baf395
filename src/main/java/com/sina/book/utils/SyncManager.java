package com.sina.book.utils;

import com.sina.book.widget.executor.BackgroundExecutor;

/**
 * 书架刷新：refreshShelf 在后台为书架上的书检查新章节（sync；云端书架只在用户确认后替换本地，见 ShelfActions.showSyncDialog）。
 */
public class SyncManager {

    private static SyncManager instance;

    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    public void sync() {
        UpdateChapterManager.getChapterManager().checkNewChapter();
    }

    public void refreshShelf() {
        BackgroundExecutor.getInstance().execute(this::sync);
    }
}
