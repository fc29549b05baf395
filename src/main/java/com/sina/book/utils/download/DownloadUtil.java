/*
 * Wraps a DownloadHttpTool to report a file download's progress, and also holds static helpers for
 * network checks, foreground checks and queueing book downloads. start() runs the tool's ready()
 * on a background AsyncTask. Back on the main thread it reads the total and already-completed
 * sizes, reports downloadStart and calls the tool's start(). The tool is given mHandler: each
 * message's arg1 is added to downloadedSize and reported as progress, and an arg1 of -1 marks the
 * end, calling compelete() and then downloadEnd(). reset() deletes and then runs the same start()
 * path.
 */
package com.sina.book.utils.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.sina.book.api.CallBack;
import com.sina.book.db.table.DBService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.engine.entity.net.ChapterSinglePrice;
import com.sina.book.interfaces.DownloadBookListener;
import com.sina.book.interfaces.DownloadBookSetCheckListener;
import com.sina.book.interfaces.ScheduleListener;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.widget.toast.GlobalToast;

import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 用于对接文件下载的业务需求(比如显示进度条等...)
 */

public class DownloadUtil {
    /**
     * Created in the constructor with mHandler, and every call in this class passes through to it.
     */
    private DownloadHttpTool mDownloadHttpTool;    //CHECKSTYLE IGNORE THIS LINE

    /**
     * Set true by start() and false by pause(); not changed anywhere else here.
     */
    public boolean isStart = false;    //CHECKSTYLE IGNORE THIS LINE

    /**
     * Filled in onPostExecute from getFileSize() after ready() has run, then passed to
     * downloadStart().
     */
    private int fileSize;    //CHECKSTYLE IGNORE THIS LINE

    /**
     * Running progress total, seeded in onPostExecute with the tool's completed size rather than
     * zero. For example, if 4000 is already complete and messages carry 1000 then 500, progress
     * reports 5000 then 5500.
     */
    private int downloadedSize = 0;    //CHECKSTYLE IGNORE THIS LINE

    private OnDownloadListener onDownloadListener;

    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so DownloadUtil
     * must be created on a thread that has one, and messages are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int length = msg.arg1;
            synchronized (this) {
                // The -1 end marker adds nothing, so the last progress report repeats the final
                // total (5500 stays 5500) before downloadEnd fires.
                downloadedSize += length == -1 ? 0 : length;    // 当前进度
            }
            if (onDownloadListener != null) {
                onDownloadListener.downloadProgress(downloadedSize);
            }
            // -1 表示下载完成
            if (length == -1) {
                mDownloadHttpTool.compelete();
                if (onDownloadListener != null) {
                    onDownloadListener.downloadEnd();
                }
            }
        }

    };

    /**
     * @param threadCount 线程数
     * @param filePath    文件路径
     * @param fileName    文件名
     * @param url         url
     * @param mContext    上下文
     */
    public DownloadUtil(int threadCount, String filePath, String fileName, String url, Context mContext) {
        // The tool reports each finished chunk, and the end, by sending messages to mHandler.
        mDownloadHttpTool = new DownloadHttpTool(threadCount, url, filePath, fileName, mContext, mHandler);

    }

    public void start() {
        isStart = true;

        // ready() runs in doInBackground. The size reads, the listener call and the tool's start()
        // wait for onPostExecute, so getFileSize() and getCompeleteSize() are read only after
        // ready() has returned.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                mDownloadHttpTool.ready();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                fileSize = mDownloadHttpTool.getFileSize();
                downloadedSize = mDownloadHttpTool.getCompeleteSize();
                if (onDownloadListener != null) {
                    onDownloadListener.downloadStart(fileSize);
                }
                mDownloadHttpTool.start();
            }
        }.execute();
    }

    public void pause() {
        isStart = false;
        mDownloadHttpTool.pause();
    }

    public void delete() {
        mDownloadHttpTool.delete();
    }

    /**
     * start() reseeds downloadedSize from getCompeleteSize() after ready(), so progress after a
     * reset follows whatever the tool reports once the delete has run.
     */
    public void reset() {
        mDownloadHttpTool.delete();
        start();
    }

    public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    /**
     * Runs the listener only for WiFi, 2G, 3G or 4G; any other type shows a toast instead. The
     * context must be an Activity, because the toast path casts it.
     */
    public static void downloadNetCheck(Context context, DownloadBookSetCheckListener listener) {
        switch (NetworkUtils.getNetworkType(context)) {
            case NETWORK_WIFI:
            case NETWORK_2_G:
            case NETWORK_3_G:
            case NETWORK_4_G:
                listener.run();
                break;
            default:
                // Inside ReadActivity the toast also gets 105dp converted to pixels.
                if (context instanceof ReadActivity) {
                    GlobalToast.show((Activity) context, "请检查网络连接", DensityUtil.dp2px(105f));
                } else {
                    GlobalToast.show((Activity) context, "请检查网络连接");
                }
                break;
        }
    }

    /**
     * activity是否正在前台显示
     */
    public static boolean isForeground(Activity activity) {
        // Uses the runtime class name, so a subclass instance is matched by its own name.
        return isForeground(activity, activity.getClass().getName());
    }

    /**
     * Returns false for a null context or an empty name. Otherwise it compares the name with the
     * top activity of the most recent task from getRunningTasks(1). On newer Android that call
     * reports only the caller's own tasks.
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }

        return false;
    }


    /**
     * Queues a book download through the listener, and the arguments depend on the book. A local
     * book only gets a toast. An online book whose paytype is not "2" is queued with null options.
     * For paytype "2", a book with no cached chapters is also queued with null options. If its
     * last chapter's length is non-zero, a toast shows instead. Otherwise the first chapter marked
     * VIP "Y" is priced, and the response chooses the mode. If no chapter is VIP, nothing is
     * queued.
     */
    public static void downloadBook(final Context context, final Book book, View downloadView, final DownloadBookListener listener,
                                    final ScheduleListener scheduleListener) {
        if (book.getIsOnlineBook()) {
            if (book.getPaytype().equals("2")) {
                List<Chapter> chapters = DBService.queryChapterByTag(book.getBook_id());
                if (chapters != null && chapters.size() > 0) {
                    // A zero length on the last cached chapter is the only case that goes on to
                    // the price request.
                    if (chapters.get(chapters.size() - 1).getLength() == 0) {
                        for (Chapter chapter : chapters) {
                            // Only the first VIP chapter is checked; the break below stops the
                            // loop once its request has been started.
                            if (chapter.getVip().equals("Y")) {
                                final String cacheChapterId = chapter.getC_id();
                                ModelFactory.getChapterSinglePriceModel().getChapterSinglePriceData(
                                        book.getBook_id(), cacheChapterId,
                                        new CallBack<ChapterSinglePrice>() {

                                            @Override
                                            public void success(
                                                    Call<ChapterSinglePrice> call,
                                                    Response<ChapterSinglePrice> response) {
                                                // Bought ("Y") queues with "single" and the schedule
                                                // listener; any other value queues with nulls for
                                                // both.
                                                if (response.body().getChapter().getHas_buy().equals("Y")) {
                                                    listener.addDownloadBook(book
                                                                    .getBook_id(),
                                                            String.valueOf(book
                                                                    .getChapter_num()), "single",
                                                            scheduleListener);
                                                } else {
                                                    listener.addDownloadBook(book
                                                                    .getBook_id(),
                                                            String.valueOf(book
                                                                    .getChapter_num()), null, null);
                                                }
                                            }

                                            @Override
                                            public void noLogin(
                                                    Call<ChapterSinglePrice> call,
                                                    Response<ChapterSinglePrice> response) {
                                                // The shown branch differs from the unbought case in
                                                // passing scheduleListener after the login toast.
                                                super.noLogin(call, response);
                                                GlobalToast.show(
                                                        (Activity) context, "未登录，下载免费章节。如已付费，请登录后下载。");
                                                listener.addDownloadBook(book
                                                                .getBook_id(),
                                                        String.valueOf(book
                                                                .getChapter_num()), null,
                                                        scheduleListener);
                                            }
                                        });
                                break;
                            }
                        }
                    } else {
                        GlobalToast.show(
                                (Activity) context, "无可更新章节");
                    }
                } else {
                    listener.addDownloadBook(book
                                    .getBook_id(),
                            String.valueOf(book.getChapter_num()), null, null);
                }
            } else {
                listener.addDownloadBook(book
                                .getBook_id(),
                        String.valueOf(book.getChapter_num()), null, null);
            }
        } else {
            GlobalToast.show(
                    (Activity) context, "本地书籍不能下载");
        }
    }

    /**
     * 下载监听器
     *
     */
    public static interface OnDownloadListener {
        /**
         * 开始下载
         * <p/>
         *
         * @param dataLength
         */
        public void downloadStart(int dataLength);

        /**
         * 监听下载进度
         *
         * @param length
         */
        public void downloadProgress(int length);

        /**
         * 下载结束
         */
        public void downloadEnd();
    }
}
