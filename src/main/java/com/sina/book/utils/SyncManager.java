/*
 * Keeps the shelf's chapter data current through a lazily created singleton. sync runs on the
 * calling thread: it first fetches the full chapter list of each online book restored from the
 * cloud, then checks all books for new chapters. refreshShelf only does the new-chapter check,
 * handed to the background executor.
 */
package com.sina.book.utils;

import com.sina.book.api.RetrofitManager;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.DBService;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.executor.BackgroundExecutor;

import org.greenrobot.greendao.Property;

import java.util.List;

/**
 * 书架刷新：refreshShelf 在后台为书架上的书检查新章节；sync 在云端书架恢复之后（云端书架只在用户确认后替换本地，见 ShelfActions.showSyncDialog）。
 */
public class SyncManager {

    /**
     * Created on first getInstance; the synchronized getter keeps two threads from making two
     * instances.
     */
    private static SyncManager instance;

    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    public void sync() {
        // 云端恢复的书只存了读到的那一章（IsUpdateList 为 -1）：先取回全部章节，新章节才从真正的末章数起
        for (Book book : DBService.queryAllBooks()) {
            // Only online books still marked -1 are fetched; local books and books already holding
            // a full list are skipped.
            if (book.getIsUpdateChapterList() == -1 && book.getIsOnlineBook()) {
                try {
                    // execute() blocks on the network, so sync must be called from a worker
                    // thread; each book is fetched one after another.
                    List<Chapter> chapters = RetrofitManager.getInstance().createApi()
                            .getChapterList(book.getBook_id(), 1, -1, "", "", UserSession.getWeiboAccessToken(), "", "", "")
                            .execute().body().getChapters();
                    for (Chapter chapter : chapters) {
                        chapter.setBook_id(book.getBook_id());
                        chapter.setTag(book.getBook_id());
                    }
                    // Chapters are stamped with the book id first so the saved rows belong to this
                    // book.
                    DBService.saveChapterInfo(chapters, false);
                    // Num becomes the fetched chapter count and IsUpdateList becomes 0, so the
                    // next sync skips this book and new chapters are counted from the true last
                    // chapter.
                    DBService.updateBooksByBookid(new Property[]{DbBookDao.Properties.Num, DbBookDao.Properties.IsUpdateList},
                            new String[]{chapters.size() + "", "0"}, book.getBook_id());
                } catch (Exception e) {
                    // A failure on one book is logged and the loop goes on; that book keeps -1 and
                    // is tried again on the next sync.
                    e.printStackTrace();
                }
            }
        }
        // Runs after every restored book has been handled, on the same thread as sync.
        UpdateChapterManager.getChapterManager().checkNewChapter();
    }

    public void refreshShelf() {
        // Unlike sync, returns at once; the check runs on the background executor.
        BackgroundExecutor.getInstance().execute(UpdateChapterManager.getChapterManager()::checkNewChapter);
    }
}
