/*
 * Bridges an in-app web page to native code. Its JavascriptInterface methods let page script
 * record events, read device, login and version values, open native screens, add, read or download
 * books, and start payments. Book JSON from the page is parsed with Gson on a worker thread and
 * written to the local database, and then either a reader screen is opened or a chapter download
 * starts. Worker threads send their results to the single Handler field, which sets the title,
 * runs a start-up progress count up to 20, forwards real download progress to H5SendData and
 * reacts to Alipay results. Fields such as title, downloadBookid, downloadNum and payType carry
 * values from one call to a later Handler message or call, so choosePayType has to come before
 * choosePayNum.
 */
package com.sina.book.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sina.book.R;
import com.sina.book.api.RetrofitManager;
import com.sina.book.api.CallBack;
import com.sina.book.db.table.DBService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.entity.custom.BookinfoFromH5;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.engine.entity.net.ChapterList;
import com.sina.book.engine.entity.pay.Pay;
import com.sina.book.engine.model.ChapterModel;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.interfaces.H5SendData;
import com.sina.book.interfaces.ScheduleListener;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.bookstore.H5SecondaryActivity;
import com.sina.book.ui.activity.bookstore.SignActivity;
import com.sina.book.ui.activity.bookstore.TaskActivity;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.ui.activity.user.AccountActivity;
import com.sina.book.ui.activity.user.account.PayActivity;
import com.sina.book.ui.activity.user.login.NewLoginActivity;
import com.sina.book.useraction.actionstatistic.ConnectionQueue;
import com.sina.book.useraction.actionstatistic.UserActionManager;
import com.sina.book.widget.eventbus.EventBusEvent;
import com.sina.book.widget.feedback.Feedback;
import com.sina.book.widget.toast.GlobalToast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;

import retrofit2.Call;
import retrofit2.Response;

public class H5UserActionHelp {
    /**
     * Handler message codes. The three download codes mark the start-up progress loop, the
     * hand-off to the real download, and the end, which sends 101 to the page.
     */
    public static final int H5_DOWNLOAD_START = 0;
    public static final int H5_DOWNLOAD = 1;
    public static final int H5_DOWNLOAD_END = 2;
    public static final int H5_SET_TITLE = 3;
    public static final int SDK_PAY_FLAG = 4;
    /**
     * The values choosePayType is expected to receive; choosePayNum does nothing for any other
     * value.
     */
    public static final String PAY_SYPE_WX = "weixin";
    public static final String PAY_SYPE_ZHIFUBAO = "zhifubao";

    /**
     * One-shot value for the page: getBookString returns it and resets it to "undefined", so a
     * second read without a new setBookString gets "undefined".
     */
    private String bookString = "undefined";
    private Context context;
    private TextView titlebarTvCenter;

    /**
     * Last real download percentage forwarded to the page; the progress listener compares new
     * values against it.
     */
    private int downloadProgress = 0;
    /**
     * Start-up progress counter, from 0 to 20. Once the real download begins it becomes the floor
     * that real progress is scaled onto.
     */
    private int downloadStartProgress = 0;

    private String title;
    /**
     * While this is true, H5_DOWNLOAD_START keeps re-posting itself every 100 ms; H5_DOWNLOAD and
     * H5_DOWNLOAD_END set it to false to end that loop.
     */
    private boolean waitChapterList = true;
    /**
     * Set on a worker thread just before H5_DOWNLOAD is sent, together with downloadNum, and read
     * by the Handler when that message runs.
     */
    private String downloadBookid;
    private String downloadNum;
    /**
     * Stays null until the page calls choosePayType.
     */
    private String payType;
    private H5SendData h5SendData;

    /**
     * context is cast to Activity for toasts, the Alipay task and finish(), so it has to be an
     * Activity. titlebarTvCenter may be null, in which case setTitle does nothing.
     */
    public H5UserActionHelp(Context context, TextView titlebarTvCenter, H5SendData h5SendData) {
        this.context = context;
        this.titlebarTvCenter = titlebarTvCenter;
        this.h5SendData = h5SendData;
    }

    public void setBookString(String bookString) {
        this.bookString = bookString;
    }

    @JavascriptInterface
    public void recordEvent(String key) {
        // Event keys from the page are passed unchanged to UserActionManager.
        UserActionManager.getInstance().recordEvent(key);
    }

    @JavascriptInterface
    public void recordEventNew(String key, String extra) {
        UserActionManager.getInstance().recordEventNew(key, extra);
    }

    @JavascriptInterface
    public void stopTimer() {
        if (h5SendData != null) h5SendData.stopTimer();
    }

    @JavascriptInterface
    public void rendererEnd() {
        if (h5SendData != null) {
            h5SendData.loadingFinish();
        }
    }

    @JavascriptInterface
    public void ignoreScrool(boolean ignore) {
        if (h5SendData != null) {
            h5SendData.ignoreScrool(ignore);
        }
    }

    @JavascriptInterface
    public void skipNewH5Activity(String urlString) {
        // Opens the URL in a secondary web screen, then notifies the host through
        // startNewActivity.
        H5SecondaryActivity.start(context, urlString);
        h5SendData.startNewActivity();
    }

    @JavascriptInterface
    public void skipActivity(String type) {
        // Maps a page keyword to a native screen. The handpick and free tab indices swap when
        // ApplicationUtils.isFreeApp is set: "bookstore_free" opens tab 1 in the free app and tab
        // 2 otherwise. Unknown keywords do nothing, and startNewActivity is not called for them.
        switch (type) {
            case "bookstore_shelf":
                BookstoreActivity.startAtTab(context, 0);
                h5SendData.startNewActivity();
                break;
            case "bookstore_handpick":
                if (ApplicationUtils.isFreeApp) {
                    BookstoreActivity.startAtTab(context, 2);
                } else {
                    BookstoreActivity.startAtTab(context, 1);
                }
                h5SendData.startNewActivity();
                break;
            case "bookstore_free":
                if (ApplicationUtils.isFreeApp) {
                    BookstoreActivity.startAtTab(context, 1);
                } else {
                    BookstoreActivity.startAtTab(context, 2);
                }
                h5SendData.startNewActivity();
                break;
            case "bookstore_classify":
                BookstoreActivity.startAtTab(context, 3);
                h5SendData.startNewActivity();
                break;
            case "bookstore_user":
                BookstoreActivity.startAtTab(context, 4);
                h5SendData.startNewActivity();
                break;
            case "login":
                NewLoginActivity.start(context);
                h5SendData.startNewActivity();
                break;
            case "sign":
                SignActivity.start(context);
                h5SendData.startNewActivity();
                break;
            case "pay":
                PayActivity.start(context);
                h5SendData.startNewActivity();
                break;
            case "task":
                TaskActivity.start(context);
                h5SendData.startNewActivity();
                break;
            case "feedback":
                Feedback.start();
                h5SendData.startNewActivity();
                break;
            case "account":
                AccountActivity.launch(context);
                h5SendData.startNewActivity();
                break;
        }
    }

    @JavascriptInterface
    public String getBookString() {
        String give = bookString;
        bookString = "undefined";
        return give;
    }

    @JavascriptInterface
    public String getLastReadBookid() {
        return PreferenceHelper.getInstance().getString("last_read_bookid", "");
    }

    @JavascriptInterface
    public boolean checkLogin() {
        return LoginHelp.isValidAccessToken();
    }

    @JavascriptInterface
    public String getChannel() {
        return ApplicationUtils.getChannel();
    }

    @JavascriptInterface
    public String getVersionName() {
        return ApplicationUtils.getVersionName();
    }


    @JavascriptInterface
    public String getDeviceid() {
        return ConnectionQueue.getUDID();
    }

    /**
     * Has no JavascriptInterface annotation, so page script cannot call it on API 17 and later.
     * The IMEI reaches the page only through getParameters.
     */
    public String getImei() {
        return ApplicationUtils.getIMEI();
    }

    @JavascriptInterface
    public String getToken() {
        return UserUtils.getToken();
    }

    @JavascriptInterface
    public String getParameters() {
        // Builds one query string joined with '&'. Each value is appended exactly as its getter
        // returns it, with no URL encoding.
        return "from_client=android" +
                "&authcode=YOUR_AUTHCODE" +
                "&app_channel=" + ApplicationUtils.getChannel() +
                "&version=" + ApplicationUtils.getVersionName() +
                "&phone_imei=" + ApplicationUtils.getIMEI() +
                "&device_id=" + ConnectionQueue.getUDID() +
                "&access_token=" + UserUtils.getToken();
    }

    @JavascriptInterface
    public boolean getIsCollect(String bookid) {
        // Uses the same database query that saveBookWithRead and saveBookWithDownLoad use to
        // decide whether a book already exists.
        return DBService.queryBooksInfoBybookidAndFlag(bookid) != null;
    }

    @JavascriptInterface
    public void updateApp() {
        // Shows the update dialog when an update is pending, otherwise shows a toast.
        if (UpdateAppManager.isUpdate()) {
            UpdateAppManager.getUpdateAppManager().showDialog(context, false, true);
        } else {
            GlobalToast.show((Activity) context, "暂无更新");
        }
    }

    @JavascriptInterface
    public void setTitle(String title) {
        // JavascriptInterface calls arrive on a background thread. The title is therefore stored
        // in a field and posted as H5_SET_TITLE, so the TextView changes on the Handler's thread.
        // Null, empty and "undefined" titles are ignored.
        if (null == titlebarTvCenter) {
            return;
        }
        if (null == title || title.isEmpty() || title.equals("undefined")) {
            return;
        }
        this.title = title;
        handler.sendEmptyMessage(H5_SET_TITLE);
    }

    @JavascriptInterface
    public synchronized void addBook(final String jsonString) {
        // Each call starts its own thread, so synchronized covers only starting the thread, not
        // the parse and save. Any exception in the parse or in the three save steps shows a retry
        // toast instead of the success toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BookinfoFromH5 bookinfo = RetrofitManager.getGson().fromJson(jsonString, BookinfoFromH5.class);
                    saveBook(bookinfo);
                    saveFirstChapter(bookinfo);
                    //获取书籍当前章节
                    ModelFactory.getSaveBookModel().saveBookData(bookinfo.getBookId());
                    GlobalToast.show((Activity) context, context.getString(R.string.add_book_success));
                } catch (Exception e) {
                    GlobalToast.show((Activity) context, "数据异常，请刷新页面重试");
                }
            }
        }).start();
    }

    @JavascriptInterface
    public synchronized void downloadBook(final String jsonString) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reset before H5_DOWNLOAD_START is posted, so the progress loop runs until
                    // saveBookWithDownLoad leads to H5_DOWNLOAD or H5_DOWNLOAD_END.
                    waitChapterList = true;
                    handler.sendEmptyMessage(H5_DOWNLOAD_START);
                    BookinfoFromH5 bookinfo = RetrofitManager.getGson().fromJson(jsonString, BookinfoFromH5.class);
                    saveBookWithDownLoad(bookinfo);
                } catch (Exception e) {
                    GlobalToast.show((Activity) context, "数据异常，请刷新页面重试");
                    // On a parse or save error, this stops the start-up loop and sends 101 to the
                    // page.
                    handler.sendEmptyMessage(H5_DOWNLOAD_END);
                }
            }
        }).start();
    }

    @JavascriptInterface
    public synchronized void readBook(final String jsonString) {
        // Parses on a worker thread and hands the result to saveBookWithRead, which stores it and
        // opens a reading screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BookinfoFromH5 bookinfo = RetrofitManager.getGson().fromJson(jsonString, BookinfoFromH5.class);
                    saveBookWithRead(bookinfo);
                } catch (Exception e) {
                    GlobalToast.show((Activity) context, "数据异常，请刷新页面重试");
                }
            }
        }).start();
    }

    /**
     * Builds a Book from the page data and saves it, then sets Flag to "addfail" and IsUpdateList
     * to "-1" for that book id. saveBookWithDownLoad reads that -1 back through
     * getIsUpdateChapterList to know the chapter list still has to be fetched.
     */
    public void saveBook(BookinfoFromH5 bookinfo) {
        Book book = new Book();
        book.setBook_id(bookinfo.getBookId());
        book.setPaytype(bookinfo.getChargeMode());
        book.setIntro(bookinfo.getIntro());
        book.setTitle(bookinfo.getTitle());
        book.setImg(bookinfo.getCover());
        book.setChapter_num(bookinfo.getChapterNum());
        DBService.saveBook(book, false);
        DBService.updateBooksByBookid(new Property[]{
                        DbBookDao.Properties.Flag,
                        DbBookDao.Properties.IsUpdateList},
                new String[]{
                        "addfail",
                        "-1"}
                , bookinfo.getBookId());
    }

    private void saveFirstChapter(BookinfoFromH5 bookinfo) {
        // Stores the first chapter only when the page sent one, tagged with the book id. An isVip
        // of "1" becomes "Y"; any other value becomes "N".
        if (bookinfo.getFirstChapter() != null) {
            Chapter chapter = new Chapter();
            chapter.setBook_id(bookinfo.getBookId());
            chapter.setTag(bookinfo.getBookId());
            chapter.setTitle(bookinfo.getFirstChapter().getTitle());
            chapter.setS_num(bookinfo.getFirstChapter().getS_num());
            chapter.setVip(bookinfo.getFirstChapter().getIsVip().equals("1") ? "Y" : "N");
            chapter.setC_id(bookinfo.getFirstChapter().getChapterId());
            DBService.saveChapterInfo(chapter);
        }
    }

    public void saveBookWithRead(final BookinfoFromH5 bookinfo) {
        // The book row is saved only when it is absent. The first chapter, and the chapter the
        // page points at when present, are stored either way. isExis is passed on to the screen
        // that opens.
        boolean isExis = DBService.queryBooksInfoBybookidAndFlag(bookinfo.getBookId()) != null;
        if (!isExis) {
            saveBook(bookinfo);
        }
        saveFirstChapter(bookinfo);
        if (bookinfo.getChapters() != null) {
            ChapterModel.saveChapter(
                    bookinfo.getBookId(),
                    bookinfo.getChapters().getChapterId(),
                    bookinfo.getChapters().getIsVip().equals("1") ? "Y" : "N",
                    bookinfo.getChapters().getTitle(),
                    String.valueOf(bookinfo.getChapters().getS_num()));
        }

        String c_id = null;
        // When the page's flag is set the chapter id stays null; otherwise getChapters supplies it
        // and has to be present.
        if (bookinfo.isFlag()) {
            c_id = null;
        } else {
            c_id = bookinfo.getChapters().getChapterId();
        }
        // With ActivityStack.count at 0 the reader starts directly; otherwise BookstoreActivity
        // starts with the same arguments.
        if (ActivityStack.count == 0) {
            ReadActivity.startReader(context, bookinfo.getBookId(), c_id, null, null, isExis);
        } else {
            BookstoreActivity.startWithBook(context, bookinfo.getBookId(), c_id, null, null, isExis);
        }
    }

    /**
     * Runs on the downloadBook worker thread. A new book is saved, its data is requested through
     * SaveBookModel, and it is re-read by id alone. A book that cannot be read back, or whose
     * download status is already set, ends the download with a toast. Otherwise the chapter list
     * is fetched first when IsUpdateList is -1; if not, the stored chapter count goes straight to
     * H5_DOWNLOAD.
     */
    public void saveBookWithDownLoad(BookinfoFromH5 bookinfo) {
        Book book = DBService.queryBooksInfoBybookidAndFlag(bookinfo.getBookId());
        boolean isExis = book != null;
        if (!isExis) {
            saveBook(bookinfo);
            //获取书籍当前章节
            ModelFactory.getSaveBookModel().saveBookData(bookinfo.getBookId());
            book = DBService.queryBooksInfoBybookid(bookinfo.getBookId());
        }
        if (book == null || book.getDownloadstatus()) {
            handler.sendEmptyMessage(H5_DOWNLOAD_END);
            GlobalToast.show((Activity) context, "书籍已存在");
        } else {
            if (book.getIsUpdateChapterList() == -1) {
                // The anonymous callback needs an effectively final copy of book.
                final Book finalBook = book;
                ModelFactory.getChapterListModel().getChapterListData(bookinfo.getBookId(), new CallBack<ChapterList>() {
                    @Override
                    public void success(final Call<ChapterList> call, final Response<ChapterList> response) {
                        // The chapter save and the book update run on a fresh thread, not on the
                        // thread that runs the callback.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                List<Chapter> chapterList = response.body().getChapters();
                                // Each chapter from the network gets the book id as both book_id
                                // and tag, so it is linked to this book when saved.
                                for (int i = 0; i < chapterList.size(); i++) {
                                    chapterList.get(i).setBook_id(finalBook.getBook_id());
                                    chapterList.get(i).setTag(finalBook.getBook_id());
                                }
                                DBService.saveChapterInfo(chapterList, false);
                                // Num becomes the chapter count and IsUpdateList becomes 0. A
                                // later download of the same book then takes the else branch and
                                // skips this fetch.
                                DBService.updateBooksByBookid(new Property[]{
                                                DbBookDao.Properties.Num,
                                                DbBookDao.Properties.IsUpdateList},
                                        new String[]{chapterList.size() + "",
                                                "0"}
                                        , finalBook.getBook_id());
                                EventBus.getDefault().post(new EventBusEvent(1));
                                // Both fields are set before H5_DOWNLOAD is sent, because the
                                // Handler reads them when it builds the download event.
                                downloadBookid = finalBook.getBook_id();
                                downloadNum = String.valueOf(chapterList.size());
                                handler.sendEmptyMessage(H5_DOWNLOAD);
                            }
                        }).start();
                    }

                    @Override
                    public void other(Call<ChapterList> call, Response<ChapterList> response) {
                        GlobalToast.show((Activity) context, "下载失败");
                        handler.sendEmptyMessage(H5_DOWNLOAD_END);
                    }

                    @Override
                    public void onFailure(Call<ChapterList> call, Throwable t) {
                        GlobalToast.show((Activity) context, "下载失败");
                        handler.sendEmptyMessage(H5_DOWNLOAD_END);
                    }
                });
            } else {
                downloadBookid = book.getBook_id();
                // Uses the stored chapter count; a book with chapter_num 120 gives a downloadNum
                // of "120".
                downloadNum = String.valueOf(book.getChapter_num());
                handler.sendEmptyMessage(H5_DOWNLOAD);
            }
        }
    }


    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates
     * this object. Title changes, progress and pay results all go through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case H5_SET_TITLE:
                    titlebarTvCenter.setText(title);
                    break;
                case H5_DOWNLOAD_START:
                    if (h5SendData != null) {
                        // Start-up progress: sends the counter, raises it by 1 until it reaches
                        // 20, and re-posts every 100 ms until waitChapterList turns false. After
                        // about two seconds it keeps sending 20.
                        if (waitChapterList) {
                            h5SendData.sendProgress(downloadStartProgress);
                            if (downloadStartProgress < 20) {
                                downloadStartProgress++;
                            }
                            handler.sendEmptyMessageDelayed(H5_DOWNLOAD_START, 100);
                        }
                    }
                    break;
                case H5_DOWNLOAD:
                    // Ends the start-up loop and posts a download event for downloadBookid and
                    // downloadNum, whose listener reports real progress.
                    waitChapterList = false;
                    EventBus.getDefault().post(new EventBusEvent(0,
                            downloadBookid, downloadNum, null, new ScheduleListener() {
                        @Override
                        public void start() {
                        }

                        @Override
                        public void progress(int progress) {
                            // Forwards only changes of more than 1 point, and scales 0–100 onto
                            // the range above the start value. With downloadStartProgress 20 and
                            // progress 50, the page gets (100-20)*50/100+20 = 60; progress 100
                            // gives 100.
                            if (Math.abs(downloadProgress - progress) > 1) {
                                h5SendData.sendProgress((100 - downloadStartProgress) * progress / 100 + downloadStartProgress);
                                downloadProgress = progress;
                            }
                        }

                        @Override
                        public void end(boolean ok) {
                            // Posts H5_DOWNLOAD_END instead of resetting here, so the end value
                            // and counter resets happen in one place.
                            handler.sendEmptyMessage(H5_DOWNLOAD_END);
                            GlobalToast.show((Activity) context, ok ? "下载成功" : "下载失败");
                        }
                    }));
                    break;
                case H5_DOWNLOAD_END:
                    waitChapterList = false;
                    if (h5SendData != null) {
                        h5SendData.sendProgress(101);
                    }
                    // Both counters are reset so the next download starts from 0.
                    downloadStartProgress = 0;
                    downloadProgress = 0;
                    break;
                case SDK_PAY_FLAG: {
                    // The result string comes from pay() and is matched by substring: "9000"
                    // finishes the activity, "8000" shows one toast, and anything else shows
                    // another.
                    String result = (String) msg.obj;
                    if (result.contains("9000")) {
                        ((Activity) context).finish();
                    } else {
                        if (result.contains("8000")) {
                            GlobalToast.show((Activity) context, "支付结果确认中");
                        } else {
                            GlobalToast.show((Activity) context, "支付失败");
                        }
                    }
                    break;
                }
            }
        }
    };

    @JavascriptInterface
    public void choosePayType(String type) {
        // Only stores the type; nothing is paid until choosePayNum is called.
        payType = type;
    }

    @JavascriptInterface
    public String getAppCode() {
        return ApplicationUtils.getVersionName();
    }

    @JavascriptInterface
    public void choosePayNum(int num) {
        // Dispatches on the stored payType and passes num on as the price.
        switch (payType) {
            case PAY_SYPE_WX:
                weixinPay(num);
                break;
            case PAY_SYPE_ZHIFUBAO:
                zhifubaoPay(num);
                break;
        }
    }

    private void zhifubaoPay(int price) {
        // Asks the server for order parameters for this price and passes them to pay. Only the
        // success callback is overridden here.
        ModelFactory.getWxPayModel().getAliPayKvp(price, new CallBack<Pay>() {
            @Override
            public void success(Call<Pay> call, Response<Pay> response) {
                pay(response.body().getData().getPay_data().getParams());
            }

        });
    }

    private void pay(final String orderInfo) {
        // PayTask.pay blocks until the payment flow ends, so it runs on its own thread and its
        // result returns to the Handler as SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void weixinPay(int price) {
        // Asks the server for WeChat payment fields for this price and passes the response body on
        // to parseWXpayArgs.
        ModelFactory.getWxPayModel().getWxPayKvp(price, new CallBack<Pay>() {
            @Override
            public void success(Call<Pay> call, Response<Pay> response) {
                parseWXpayArgs(response.body());
            }
        });
    }

    private void parseWXpayArgs(Pay args) {
        // If WeChat is not installed, only a toast is shown. Otherwise the app id is registered,
        // the server's pay data is copied field by field into a PayReq, and the request is sent.
        // Any error while reading the fields shows a toast with the exception message.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        if (!msgApi.isWXAppInstalled()) {
            GlobalToast.show((Activity) context, "没有安装微信，无法完成支付");
        } else {
            //此处为对应appid
            msgApi.registerApp("YOUR_WX_APP_ID");
            try {
                PayReq req = new PayReq();
                req.appId = args.getData().getPay_data().getAppId();
                req.partnerId = args.getData().getPay_data().getPartnerId();
                req.prepayId = args.getData().getPay_data().getPrepayId();
                req.nonceStr = args.getData().getPay_data().getNonceStr();
                req.timeStamp = args.getData().getPay_data().getTimeStamp();
                req.packageValue = args.getData().getPay_data().getPackageX();
                req.sign = args.getData().getPay_data().getSign();
                msgApi.sendReq(req);
            } catch (Exception e) {
                GlobalToast.show((Activity) context, "返回错误，异常：" + e.getMessage());
            }
        }
    }
}
