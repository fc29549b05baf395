/*
 * Keeps the local bookshelf in step with the user's server-side book collection. login runs
 * syncTo, which uploads the IDs of finished downloads that have no owner and stamps the owner uid
 * on the ones the server accepts. It then runs syncFrom, which sends the owned book IDs with a
 * stored etag; handleSyncBooks merges the returned delete and update lists into DownBookManager
 * and the database. The singleton holds the two in-flight request tasks and a quit/logout flag
 * that the merge checks several times. logout aborts a running pull, clears the etag and drops
 * owned books, while add2Cloud, add2CloudAndShelves and delCloud call the single-book collect
 * endpoints.
 */
package com.sina.book.data.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sina.book.R;
import com.sina.book.base.BaseApp;
import com.sina.book.control.GenericTask;
import com.sina.book.control.ITaskFinishListener;
import com.sina.book.control.RequestTask;
import com.sina.book.control.TaskParams;
import com.sina.book.control.TaskResult;
import com.sina.book.control.download.DownBookJob;
import com.sina.book.control.download.DownBookManager;
import com.sina.book.data.Book;
import com.sina.book.data.CloudSyncData;
import com.sina.book.data.ConstantData;
import com.sina.book.db.table.DBService;
import com.sina.book.parser.BatchCollectParser;
import com.sina.book.parser.SimpleParser;
import com.sina.book.parser.SyncDataParser;
import com.sina.book.utils.display.LogUtil;
import com.sina.book.util.LoginUtil;
import com.sina.book.util.StorageUtil;
import com.sina.book.util.Util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.htmlcleaner.Utils;

/** ***********
 * 同步云书架
 * **************/
public class CloudSyncUtil {
    /**
     * login() broadcasts ACTION_LOGIN_SYNC_SUCCESS once a login pull finishes; this class does not
     * send the other two actions.
     */
    public static String ACTION_LOGIN_SYNC_SUCCESS = "com.sina.book.action.loginsync";
    public static String ACTION_SHELF_SYNC_SUCCESS = "com.sina.book.action.bookshelfsync.success";
    public static String ACTION_SHELF_SYNC = "com.sina.book.action.bookshelfsync";
    /**
     * 10 * 60 * 1000 = 600000 ms, i.e. ten minutes; nothing in this class reads it.
     */
    public static final long SHELF_SYNC_INTERVAL = 10 * 60 * 1000;
    /**
     * Non-null only while a pull is running; isSyncing reports on it, and it is cleared by the
     * finish listener, cancelSyncFrom, logout and each new syncFrom.
     */
    private RequestTask mSyncFromTask;
    /**
     * Non-null while a push is running; syncTo starts no second push until the finish listener
     * sets it back to null.
     */
    private RequestTask mSyncToTask;
    private static CloudSyncUtil mInstance;
    /**
     * Starts true, so handleSyncBooks does nothing until setIsQuitAppOrLogoutAcount(false) has
     * been called.
     */
    private boolean isQuitAppOrLogoutAcount = true;

    private CloudSyncUtil() {
    }

    /**
     * Carries per-request data from syncFrom to its finish listener through the RequestTask extra:
     * the encoded ID string, the etag that was sent and how many IDs the string holds.
     */
    private class SyncExtraHolder {
        public String bookIdsString;
        public String etag;
        public int countOfBookids;
    }

    /**
     * Creates the instance lazily, taking the class lock only while it is still null.
     */
    public static CloudSyncUtil getInstance() {
        if (mInstance == null) {
            synchronized (CloudSyncUtil.class) {
                if (mInstance == null) {
                    mInstance = new CloudSyncUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 把本地未关联账号的已下载书籍同步到服务器
     */
    public void syncTo(String from) {
        LogUtil.d("SinaReaderLog", "CloudSyncUtil >> syncTo >> {log=" + from + "}");
        // Only runs when isValidAccessToken returns 0, i.e. the user is logged in; otherwise the
        // call does nothing.
        if (LoginUtil.isValidAccessToken(BaseApp.appContext) == 0) {
            String ownerUID = LoginUtil.getLoginInfo().getUID();
            StringBuilder url = new StringBuilder();
            // The books parameter is the URL-encoded "id1|id2|" list built by
            // generateNoUidBookIds, so it is empty when no finished download lacks an owner.
            url.append(String.format("http://books.example/interface/c/collect_batch.php?books=%s", generateNoUidBookIds(ownerUID)));
            String syncToUrl = ConstantData.addLoginInfoToUrl(url.toString());
            LogUtil.d("SinaReaderLog", "CloudSyncUtil >> syncTo >> {syncToUrl=" + syncToUrl + "}");
            // If a push is already running the call is dropped rather than queued, so its ID list
            // is not sent.
            if (mSyncToTask == null) {
                mSyncToTask = new RequestTask(new BatchCollectParser());
                mSyncToTask.setTaskFinishListener(new ITaskFinishListener() {
                    @Override
                    public void onTaskFinished(TaskResult taskResult) {
                        // Cleared first so a later syncTo can start even if the result below is
                        // not a map.
                        mSyncToTask = null;
                        if (taskResult.retObj instanceof HashMap) {
                            final HashMap<String, Integer> request = (HashMap<String, Integer>) taskResult.retObj;
                            ArrayList<DownBookJob> jobs = DownBookManager.getInstance().getAllJobs();
                            final ArrayList<Book> updateBooks = new ArrayList<Book>();
                            for (DownBookJob job : jobs) {
                                if (job.getBook() == null || Utils.isEmptyString(job.getBook().getBookId())) {
                                    continue;
                                }
                                Book book = job.getBook();
                                Integer result = request.get(book.getBookId());
                                // The parser yields book ID to result code; only codes 1 and 2
                                // count as accepted, and missing IDs are skipped. ownerUID is the
                                // one captured when syncTo was called.
                                if (result != null && (result == 1 || result == 2)) {
                                    job.getBook().setOwnerUid(ownerUID);
                                    updateBooks.add(job.getBook());
                                }
                            }
                            // 更新成功的之后本地保存到数据库
                            new GenericTask() {
                                @Override
                                protected TaskResult doInBackground(TaskParams... taskParams) {
                                    DBService.saveBooksChange(updateBooks);
                                    return null;
                                }
                            }.execute(new TaskParams[]{});
                        }
                    }
                });
                TaskParams param = new TaskParams();
                param.put("url", syncToUrl);
                param.put("httpmethod", "GET");
                mSyncToTask.execute(param);
            }
        }
    }

    /**
     * 取消正在进行的syncFrom
     */
    public void cancelSyncFrom() {
        if (mSyncFromTask != null) {
            // Removing the listener before abort keeps the aborted request from running its
            // callback and clearing a newer task.
            mSyncFromTask.setTaskFinishListener(null);
            mSyncFromTask.abort();
            mSyncFromTask = null;
        }
    }

    /**
     * 是否在同步中
     * @return true同步中
     */
    public boolean isSyncing() {
        return mSyncFromTask != null;
    }

    /**
     * 从服务器同步数据
     * @param context
     * @param listener
     */
    public synchronized boolean syncFrom(Context context, final ITaskFinishListener listener, String from) {
        // Returns false and sends nothing when not logged in; otherwise it always starts a request
        // and returns true.
        if (LoginUtil.isValidAccessToken(context) == 0) {
            SyncExtraHolder counterHolder = new SyncExtraHolder();
            final String ownerUID = LoginUtil.getLoginInfo().getUID();
            String allBookIds = generateBookIds(ownerUID, counterHolder);
            counterHolder.bookIdsString = allBookIds;
            String etag = "";
            // With no owned books the etag is reset and stored empty, so handleSyncBooks takes its
            // first-sync branch and merges the local cache.
            if (Util.isNullOrEmpty(counterHolder.bookIdsString)) {
                etag = "";
                StorageUtil.saveString("etag", etag);
            } else {
                etag = StorageUtil.getString("etag", "");
            }
            counterHolder.etag = etag;
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(String.format("http://books.example/interface/c/collectlist_sync.php?etag=%s&books=%s", etag, allBookIds));
            final String syncFromUrl = ConstantData.addLoginInfoToUrl(urlBuilder.toString());
            // A running pull is aborted and replaced, so only the listener of the latest call ever
            // fires.
            if (mSyncFromTask != null) {
                mSyncFromTask.setTaskFinishListener(null);
                mSyncFromTask.abort();
                mSyncFromTask = null;
            }
            mSyncFromTask = new RequestTask(new SyncDataParser());
            mSyncFromTask.setExtra(counterHolder);
            mSyncFromTask.setTaskFinishListener(new ITaskFinishListener() {
                @Override
                public void onTaskFinished(TaskResult taskResult) {
                    // The field is cleared before any handling so isSyncing turns false and a new
                    // pull can start.
                    mSyncFromTask.setTaskFinishListener(null);
                    mSyncFromTask = null;
                    //确保现在已登录
                    if (LoginUtil.isValidAccessToken(BaseApp.appContext) == 0) {
                        RequestTask rt = (RequestTask) (taskResult.task);
                        Object tag = rt.getExtra();
                        SyncExtraHolder extraObject = (SyncExtraHolder) tag;
                        if (taskResult.retObj instanceof CloudSyncData) {
                            CloudSyncData syncData = (CloudSyncData) taskResult.retObj;
                            handleSyncBooks(syncData, ownerUID, extraObject);
                        }
                        // The caller's listener is called with null whether or not the response
                        // parsed into CloudSyncData.
                        if (listener != null) {
                            listener.onTaskFinished(null);
                        }
                    }
                }
            });
            TaskParams params = new TaskParams();
            params.put("url", syncFromUrl);
            params.put("httpmethod", "GET");
            mSyncFromTask.execute(params);
            return true;
        }
        return false;
    }

    /**
     * 当切换账号和登出做的处理
     */
    public synchronized void logout() {
        // Same abort sequence as cancelSyncFrom, so a pending pull cannot merge the old account's
        // books afterwards.
        if (mSyncFromTask != null) {
            mSyncFromTask.setTaskFinishListener(null);
            mSyncFromTask.abort();
            mSyncFromTask = null;
        }
        //清除etag
        StorageUtil.saveString("etag", "");
        // Only books that carry an owner uid are removed; unowned local downloads stay on the
        // shelf.
        ArrayList<DownBookJob> needDeleteJobs = new ArrayList<DownBookJob>();
        final ArrayList<Book> needDeleteBooks = new ArrayList<Book>();
        ArrayList<DownBookJob> jobs = DownBookManager.getInstance().getAllJobs();
        for (DownBookJob job : jobs) {
            if (job.getBook() == null || Utils.isEmptyString(job.getBook().getBookId())) {
                continue;
            }
            if (!Utils.isEmptyString(job.getBook().getOwnerUid())) {
                needDeleteJobs.add(job);
                needDeleteBooks.add(job.getBook());
            }
        }
        for (DownBookJob delJob : needDeleteJobs) {
            // Memory removal happens at once on the calling thread, while the database work below
            // runs later in the background.
            DownBookManager.getInstance().removeJobMemory(delJob);
        }
        List<Book> deleteBooks = needDeleteBooks;
        //从数据库删除或转入缓存
        new GenericTask() {
            @Override
            protected TaskResult doInBackground(TaskParams... taskParams) {
                DBService.delBooksOrToCache(deleteBooks);
                return null;
            }
        }.execute(new TaskParams[]{});
    }

    /**
     * 登录成功后调用，与服务器双向同步书架
     */
    public void login() {
        // Push and pull both run asynchronously, so the push result may arrive before or after the
        // pull's. The broadcast is sent only if syncFrom starts and finishes while still logged
        // in.
        syncTo("CloudSyncUtil-login");
        syncFrom(BaseApp.appContext, new ITaskFinishListener() {

            @Override
            public void onTaskFinished(TaskResult taskResult) {
                Intent intent = new Intent();
                intent.setAction(ACTION_LOGIN_SYNC_SUCCESS);
                BaseApp.appContext.sendBroadcast(intent);
            }
        }, "CloudSyncUtil-login");
    }

    public boolean isQuitAppOrLogoutAcount() {
        return isQuitAppOrLogoutAcount;
    }

    public void setIsQuitAppOrLogoutAcount(boolean isQuitAppOrLogoutAcount) {
        this.isQuitAppOrLogoutAcount = isQuitAppOrLogoutAcount;
    }

    /**
     * Logged in, the book is stamped with the uid and saved before the server replies; reply "0"
     * saves it again, "11" shows a toast, and other replies keep the local stamp. Either way the
     * book is added to the shelf, with a null owner when logged out, and the listener runs at
     * once, not on the server reply.
     */
    public void add2CloudAndShelves(final Context context, final Book book, final ITaskFinishListener listener) {
        final String ownerUid;
        if (LoginUtil.isValidAccessToken(context) == 0) {
            ownerUid = LoginUtil.getLoginInfo().getUID();
            // 对服务器的操作（这里要更新Book 对应的ownerUid）
            final RequestTask mCollectTask =  new RequestTask(new SimpleParser());
            String collectUrl = String.format("http://books.example/interface/c/collect.php?access_token=%s&bid=%s&sid=%s&src=%s",
                    LoginUtil.getLoginInfo().getAccessToken(),
                    book.getBookId(),
                    book.getSid(),
                    book.getBookSrc());
            book.setOwnerUid(ownerUid);
            DBService.saveBook(book);
            final String  collectUid = ownerUid;
            mCollectTask.setTaskFinishListener(new ITaskFinishListener() {
                @Override
                public void onTaskFinished(TaskResult taskResult) {
                    if (taskResult != null && taskResult.retObj != null) {
                        if ("0".equals(taskResult.retObj)) {
                            book.setOwnerUid(collectUid);
                            DBService.saveBook(book);
                        } else if ("11".equals(taskResult.retObj)) {
                            Toast.makeText(BaseApp.appContext,
                                    R.string.cloud_sync_fail_tip,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            TaskParams param = new TaskParams();
            param.put("url", collectUrl);
            param.put("httpmethod", "GET");
            mCollectTask.execute(param);
        } else {
            ownerUid = null;
        }
        addOnlineBook2Shelves(book, ownerUid);
        if (listener != null) {
            listener.onTaskFinished(null);
        }
    }

    /**
     * 从云书架中删除一本书籍
     * @param context
     * @param book
     */
    public void delCloud(Context context, final Book book) {
        // Fire-and-forget request with no listener; the local shelf and database are not touched,
        // and nothing happens when logged out.
        if (LoginUtil.isValidAccessToken(context) == 0) {
            String url = String.format("http://books.example/interface/c/del_collect.php?access_token=%s&bid=%s&sid=%s&src=%s&bag_id=%s",
                    LoginUtil.getLoginInfo().getAccessToken(),
                    book.getBookId(),
                    book.getSid(),
                    book.getBookSrc(),
                    book.getBagId()
            );
            RequestTask task = new RequestTask(new SimpleParser());
            TaskParams param = new TaskParams();
            param.put("url", url);
            param.put("httpmethod", "GET");
            task.execute(param);
        }
    }

    /**
     * Works like add2CloudAndShelves but does not add the book to the shelf. On reply "0" it also
     * stamps the uid on the copy DownBookManager holds, which may be a different object.
     */
    public void add2Cloud(Context context, final Book book) {
        if (LoginUtil.isValidAccessToken(context) == 0) {
            String url = String.format("http://books.example/interface/c/collect.php?access_token=%s&bid=%s&sid=%s&src=%s",
                    LoginUtil.getLoginInfo().getAccessToken(),
                    book.getBookId(),
                    book.getSid(),
                    book.getBookSrc()
            );
            final String ownerUid = LoginUtil.getLoginInfo().getUID();
            book.setOwnerUid(ownerUid);
            DBService.saveBook(book);
            RequestTask task = new RequestTask(new SimpleParser());
            task.setTaskFinishListener(new ITaskFinishListener() {
                @Override
                public void onTaskFinished(TaskResult taskResult) {
                    if (taskResult != null && taskResult.retObj != null) {
                        if ("0".equals(taskResult.retObj)) {
                            book.setOwnerUid(ownerUid);
                            DBService.saveBook(book);
                            Book downedBook = DownBookManager.getInstance().getBook(book);
                            if (downedBook != null) {
                                downedBook.setOwnerUid(ownerUid);
                            }
                        } else if ("11".equals(taskResult.retObj)) {
                            Toast.makeText(BaseApp.appContext,
                                    R.string.cloud_sync_fail_tip,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            TaskParams param = new TaskParams();
            param.put("url", url);
            param.put("httpmethod", "GET");
            task.execute(param);
        }
    }

    private void handleSyncBooks(CloudSyncData syncData, String ownerUid, SyncExtraHolder extra) {
        // Returns before the etag is saved, so a sync received while the flag is set changes
        // nothing.
        if (isQuitAppOrLogoutAcount()) {
            return;
        }
        // Saved before the ignore check below, so even a skipped response advances the stored
        // etag.
        StorageUtil.saveString("etag", syncData.getEtag());
        Book book = null;
        ArrayList<DownBookJob> jobs = DownBookManager.getInstance().getAllJobs();

        ArrayList<DownBookJob> needDelJobs = new ArrayList<DownBookJob>();
        ArrayList<Book> needDelBooks = new ArrayList<Book>();
        List<String> delBooks = syncData.getDelBooks();
        // When the server deletes at least as many books as were sent, more than one were sent and
        // this is not a first sync, only the first such reply is skipped. For example, with 3
        // owned IDs sent and 3 deleted, the first reply returns here and the next identical one is
        // applied. Any other reply re-arms the flag.
        if (delBooks != null && extra.countOfBookids > 1
                && delBooks.size() >= extra.countOfBookids
                && !Utils.isEmptyString(extra.etag)) {
            boolean ignoreThisSync = StorageUtil.getBoolean("etagForIgnoreSync", true);
            if (ignoreThisSync) {
                StorageUtil.saveBoolean("etagForIgnoreSync", false);
                return;
            }
        } else {
            StorageUtil.saveBoolean("etagForIgnoreSync", true);
        }

        //判断哪些需要删除本地
        for (DownBookJob job : jobs) {
            if (job.getBook() == null
                    || Utils.isEmptyString(job.getBook().getOwnerUid())
                    || Utils.isEmptyString(job.getBook().getBookId())) {
                continue;
            }
            book = job.getBook();
            if (delBooks != null && delBooks.contains(book.getBookId())) {
                if (!book.getDownloadInfo().getFilePath().contains("file://")) {

                    needDelJobs.add(job);
                    needDelBooks.add(job.getBook());
                }
            }
        }

        for (DownBookJob delJob : needDelJobs) {
            // Deleted jobs leave memory here; their database rows are removed by the background
            // task below.
            DownBookManager.getInstance().removeJobMemory(delJob);
        }
        List<Book> updateBooks = syncData.getUpdateBooks();
        //判断哪些需要新增
        for (DownBookJob job : jobs) {
            if (job.getBook() == null
                    || Utils.isEmptyString(job.getBook().getBookId())) {
                continue;
            }
            book = null;
            for (Book tmpBook : updateBooks) {
                if (job.getBook().getBookId().equals(tmpBook.getBookId())) {
                    book = tmpBook;
                    break;
                }
            }
            if (book != null) {
                updateBooks.remove(book);
            }
        }
        long nowTime = new Date().getTime();
        ArrayList<Book> cacheDelBooks = new ArrayList<Book>();
        // Cache entries with a tag other than 0 whose file is missing or empty are deleted. Any
        // exception from that file check is swallowed, and the entry goes on to matching.
        if (Utils.isEmptyString(extra.etag)) { //第一次同步
            //合并本地缓存与服务器书籍，无效或服务器没有的缓存待删除
            List<Book> cacheBooks = DBService.getAllBookCache(ownerUid);
            for (Book b : cacheBooks) {
                Book findUpdateBook = null;
                try {
                    String filePath = b.getDownloadInfo().getFilePath();
                    File file = new File(filePath);
                    if (b.getTag() == 0 || (file.exists() && file.length() > 0)) {
                        //重新查找
                    } else {
                        cacheDelBooks.add(b); //这本书无法看
                        continue;
                    }
                } catch (Exception ex) {
                }
                for (Book tmpBook : updateBooks) {
                    // Matching uses Book.equals, not the ID compare used above. A matched server
                    // book takes the cache row's id, file, progress, read position and page state,
                    // so it reuses that row; an unmatched entry is deleted.
                    if (tmpBook.equals(b)) {
                        findUpdateBook = tmpBook;
                        break;
                    }
                }
                if (findUpdateBook == null) {
                    cacheDelBooks.add(b);
                } else {
                    findUpdateBook.setId(b.getId());
                    findUpdateBook.getDownloadInfo().setFilePath(b.getDownloadInfo().getFilePath());
                    findUpdateBook.getDownloadInfo().setFileSize(b.getDownloadInfo().getFileSize());
                    findUpdateBook.getDownloadInfo().setProgress(b.getDownloadInfo().getProgress());
                    findUpdateBook.getDownloadInfo().setDownLoadState(b.getDownloadInfo().getDownLoadState());
                    findUpdateBook.getReadInfo().setLastPos(b.getReadInfo().getLastPos());
                    findUpdateBook.getDownloadInfo().setOriginalFilePath(b.getDownloadInfo().getOriginalFilePath());
                    findUpdateBook.getReadInfo().setLastReadPercent(b.getReadInfo().getLastReadPercent());
                    findUpdateBook.setBookContentType(b.getBookContentType());
                    findUpdateBook.setSuiteId(b.getSuiteId());
                    findUpdateBook.getBookPage().setFontSize(b.getBookPage().getFontSize());
                    findUpdateBook.getBookPage().setTotalPage(b.getBookPage().getTotalPage());
                    findUpdateBook.getBookPage().setCurPage(b.getBookPage().getCurPage());
                }
            }
        }
        // Checked again because the flag can change while the cache merge runs.
        if (isQuitAppOrLogoutAcount()) {
            return;
        }
        for (Book b : updateBooks) {
            // Only books that did not take a cache id above still have a negative id; they are
            // marked as online books with progress 1.0 and state 4.
            if (b.getId() < 0) {
                b.setOnlineBook(true);
                b.getDownloadInfo().setProgress(1.0);
                b.getDownloadInfo().setDownLoadState(4);
            }
            if (!b.getDownloadInfo().getFilePath().contains("file://")) {
                b.setTag(1);
            }
            b.setOwnerUid(ownerUid);
            b.getDownloadInfo().setLocationType(0);
            // Pre-decrement gives each added book a distinct time one millisecond earlier than the
            // last, e.g. now-1, now-2, now-3, so the server's order survives sorting by download
            // time.
            b.getDownloadInfo().setDownloadTime(--nowTime);
            DownBookManager.getInstance().addBookToShelves(b);
        }

        final List<Book> deleteBooks = needDelBooks;
        final List<Book> insertBooks = updateBooks;
        final List<Book> cacheDeleteBooks = cacheDelBooks;
        //本地保存到数据库
        new GenericTask() {
            @Override
            protected TaskResult doInBackground(TaskParams... taskParams) {
                // The background task may run after a logout, so it checks the flag again before
                // writing to the database.
                if (CloudSyncUtil.this.isQuitAppOrLogoutAcount()) {
                    return null;
                }
                DBService.saveBooksChange(deleteBooks, insertBooks);
                if (!cacheDeleteBooks.isEmpty()) {
                    DBService.delBookCaches(cacheDeleteBooks); //本地保存到数据库
                }
                return null;
            }
        }.execute(new TaskParams[]{});

        // Once the token is no longer valid, the saved login info is cleared after the merge.
        if (LoginUtil.isValidAccessToken(BaseApp.appContext) != 0) {
            // 已不在登录状态则清除登录信息
            LoginUtil.clearLoginInfo(BaseApp.appContext, "CloudSyncUtil");
        }
    }

    //本地书架加入一本在线书
    private void addOnlineBook2Shelves(Book book, String ownerUid) {
        // Does nothing when the shelf already holds the book. Otherwise it sets the same
        // online-book values handleSyncBooks uses and saves the book right away.
        if (!DownBookManager.getInstance().hasBook(book)) {
            book.setOnlineBook(true);
            book.getDownloadInfo().setProgress(1.0);
            long nowTime = new Date().getTime();
            book.getDownloadInfo().setDownloadTime(nowTime);
            book.getDownloadInfo().setDownLoadState(4);
            book.setTag(1);
            book.getDownloadInfo().setLocationType(0);
            DownBookManager.getInstance().addBookToShelves(book);
            DBService.saveBook(book);
        }
    }

    /**
     * The count is reset before the uid check, so the holder reads 0 when an empty string is
     * returned.
     */
    private String generateBookIds(String ownerUID, SyncExtraHolder holder) {
        holder.countOfBookids = 0;
        if (Util.isNullOrEmpty(ownerUID)) {
            return "";
        }
        StringBuilder bookIds = new StringBuilder();
        ArrayList<DownBookJob> jobs = DownBookManager.getInstance().getAllJobs();
        for (DownBookJob job : jobs) {
            if (job.getBook() == null || Utils.isEmptyString(job.getBook().getBookId())) {
                continue;
            }
            // Only books owned by this uid, ignoring case, are listed. For example, owned IDs 101
            // and 205 give "101|205|", encoded as "101%7C205%7C", with a count of 2.
            if (!ownerUID.equalsIgnoreCase(job.getBook().getOwnerUid())) {
                continue;
            }
            holder.countOfBookids++;
            bookIds.append(job.getBook().getBookId()).append("|");
        }
        try {
            return URLEncoder.encode(bookIds.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Lists only finished downloads (state 4) with an empty owner uid, in the same "|"-terminated,
     * URL-encoded form as generateBookIds.
     */
    private String generateNoUidBookIds(String ownerUID) {
        StringBuilder bookIds = new StringBuilder();
        ArrayList<DownBookJob> jobs = DownBookManager.getInstance().getAllJobs();
        for (DownBookJob job : jobs) {
            if (job.getBook() == null || Utils.isEmptyString(job.getBook().getBookId())) {
                continue;
            }
            if (job.getBook().getDownloadInfo().getDownLoadState() != 4 ||
                    !Utils.isEmptyString(job.getBook().getOwnerUid())) {
                continue;
            }
            bookIds.append(job.getBook().getBookId()).append("|");
        }
        try {
            return URLEncoder.encode(bookIds.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
