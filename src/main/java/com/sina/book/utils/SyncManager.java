package com.sina.book.utils;

import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.NetBookShelf;
import com.sina.book.engine.model.BookShelfModel;

/**
 * 书架与云端同步：refreshShelf 取回云端书架写入本地，sync 再为书架上的书检查新章节。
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
        ModelFactory.getBookShelfModel().down(new BookShelfModel.BookShelfDownListener() {
            @Override
            public void downListener(NetBookShelf.DataBean.BooklistBean booklistBean) {
                ModelFactory.getBookShelfModel().analysisDown(booklistBean, true, null);
            }

            @Override
            public void responseEmpty() {
            }

            @Override
            public void responseEnd() {
            }

            @Override
            public void error() {
            }
        }, false);
    }
}
