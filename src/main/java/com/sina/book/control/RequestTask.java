/*
 * Runs one HTTP GET or POST in the background, parses the body with an IParser and returns a
 * TaskResult, optionally serving or reporting cached data first. doInBackground reads the URL and
 * method from TaskParams and adds the auth code. When caching is on, it checks DBService. It then
 * sends the request with device parameters, in the query for GET or as form fields for POST with
 * an optional bitmap upload, and caches a successfully parsed body. mHttpClient is shared between
 * the worker thread and abort, which cancels the task and shuts the client down. onPostExecute
 * drops results for cancelled tasks and for a bound activity that is gone or destroyed.
 */
package com.sina.book.control;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.book.base.BaseApp;
import com.sina.book.data.ConstantData;
import com.sina.book.db.table.DBService;
import com.sina.book.parser.IParser;
import com.sina.book.base.BaseActivity;
import com.sina.book.ui.BaseFragmentActivity;
import com.sina.book.useraction.actionstatistic.DeviceInfo;
import com.sina.book.util.HttpUtil;
import com.sina.book.utils.display.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.htmlcleaner.Utils;

public class RequestTask extends GenericTask {
    public static final String PARAM_URL = "url";
    public static final String PARAM_HTTP_METHOD = "httpmethod";
    public static final String HTTP_POST = "POST";
    public static final String HTTP_GET = "GET";
    private static final String TAG = "RequestTask";

    private IParser mParser;
    private HttpClient mHttpClient;
    private TaskParams mParams;
    private Object mExtra;
    private String mUrl;// request
    /**
     * 从缓存中加载数据
     */
    private boolean mEnableCache = false;
    private ITaskCacheLoadedListener mCacheListener;
    /**
     * Passed to DBService.setDataCache when a parsed body is cached. It is -1 when set through the
     * listener overload of executeWitchCache.
     */
    private long mCacheTime;
    /**
     * 是否只使用缓存
     */
    private boolean mOnlyUseCache;

    private List<NameValuePair> mPostParams;

    private Bitmap mImage;
    private String mImageName;
    /**
     * Held weakly so a running task does not keep the activity alive. Null means onPostExecute
     * skips the activity check.
     */
    private WeakReference<Activity> mActivityReference;

    protected static final int MESSAGE_CACHE_RESULT = 1;
    /**
     * Posts cache results to the UI thread.
     */
    protected static final Handler mUiHandler = new Handler(
            Looper.getMainLooper());

    public RequestTask(int threadPriority, IParser parser) {
        super(threadPriority);
        mParser = parser;
    }

    /**
     * The image is sent only on the POST path, as a file upload. A GET ignores it.
     */
    public RequestTask(IParser parser, Bitmap image) {
        mParser = parser;
        mImage = image;
    }

    public RequestTask(IParser parser, Bitmap image, String bitmapName) {
        mParser = parser;
        mImage = image;
        mImageName = bitmapName;
    }

    public RequestTask(IParser parser) {
        mParser = parser;
    }

    public void bindActivity(Activity activity) {
        mActivityReference = new WeakReference<Activity>(activity);
    }

    /**
     * Runs doInBackground on the caller's thread and returns its result directly. onPostExecute is
     * not involved, so no activity check or cancel check applies to the result.
     */
    public final TaskResult syncExecute(TaskParams params) {
        mActivityReference = null;
        return doInBackground(params);
    }

    /**
     * The cache fields must be set before execute, since doInBackground reads them on the worker
     * thread.
     */
    private final void executeWitchCache(TaskParams params,
                                         ITaskCacheLoadedListener cacheListener, long cacheTime,
                                         boolean onlyCache) {
        mCacheListener = cacheListener;
        mEnableCache = true;
        mCacheTime = cacheTime;
        mOnlyUseCache = onlyCache;
        execute(params);
    }

    /**
     * Cache hits are reported to the listener, and the network request still runs afterwards. A
     * cache time of -1 is stored with the response.
     */
    public final void executeWitchCache(TaskParams params,
                                        ITaskCacheLoadedListener cacheListener) {
        executeWitchCache(params, cacheListener, -1, false);
    }

    /**
     * Only-cache mode with no listener: a valid cached entry ends the task without a request,
     * otherwise the network is used and its result cached for cacheTime.
     */
    public final void executeWitchCache(TaskParams params, long cacheTime) {
        executeWitchCache(params, null, cacheTime, true);
    }

    public void abort() {
        cancel(true);
        // Copied to a local because doInBackground's finally block may null the field
        // concurrently. Shutting down the connection manager interrupts an in-flight request, and
        // doInBackground catches and logs the resulting exception.
        HttpClient client = mHttpClient;
        if (null != client) {
            client.getConnectionManager().shutdown();
        }
    }

    public void setPostParams(List<NameValuePair> params) {
        mPostParams = params;
    }

    public IParser getParser() {
        return mParser;
    }

    public void setParser(IParser mParser) {
        this.mParser = mParser;
    }

    public TaskParams getParams() {
        return mParams;
    }

    public String getRequestUrl() {
        return mUrl;
    }

    public Object getExtra() {
        return mExtra;
    }

    public void setExtra(Object relativeObj) {
        mExtra = relativeObj;
    }

    @Override
    protected void onCancelled() {
        mActivityReference = null;
    }

    @Override
    protected void onPostExecute(TaskResult result) {
        // A cancelled task never reaches super.onPostExecute.
        if (!isCancelled()) {
            if (null != mActivityReference) {
                Activity relateActivity = mActivityReference.get();
                // The result is dropped when the bound activity was collected, or when it reports
                // itself destroyed through isDestroyed or isBeDestroyed.
                if (null == relateActivity
                        || (relateActivity instanceof BaseActivity && ((BaseActivity) relateActivity)
                        .isDestroyed())
                        || (relateActivity instanceof BaseFragmentActivity && ((BaseFragmentActivity) relateActivity)
                        .isBeDestroyed())) {
                    return;
                }
            }
            super.onPostExecute(result);
        }
        // Cleared on every path, including dropped and cancelled results.
        mActivityReference = null;
    }

    // Drops the query string so tokens and device ids stay out of the log.
    static String stripQuery(String url) {
        if (url == null) {
            return null;
        }
        int queryStart = url.indexOf('?');
        return queryStart < 0 ? url : url.substring(0, queryStart);
    }

    /**
     * This adds to the list given to setPostParams, creating one if none was set.
     * BasicNameValuePair equality compares name and value, so a caller pair with the same name but
     * another value does not block the add. For example, version=1 and APP_VERSION_VALUE both stay
     * in the list.
     */
    private void checkPostParams(String carrier, String netType,
                                 String phoneImei, String deviceId, String appChannel) {
        // POST的时候，设备信息需要作为参数。
        if (mPostParams == null)
            mPostParams = new ArrayList<NameValuePair>();

        if (!mPostParams.contains(new BasicNameValuePair(
                "phone_imei", phoneImei)))
            mPostParams.add(new BasicNameValuePair(
                    "phone_imei", phoneImei));
        if (!mPostParams.contains(new BasicNameValuePair(
                "app_channel", appChannel)))
            mPostParams.add(new BasicNameValuePair(
                    "app_channel", appChannel));
        if (!mPostParams.contains(new BasicNameValuePair(
                "device_id", deviceId)))
            mPostParams.add(new BasicNameValuePair(
                    "device_id", deviceId));
        // The version field comes from ConstantData.APP_VERSION_VALUE. The GET path adds no
        // version parameter.
        if (!mPostParams.contains(new BasicNameValuePair(
                "version", ConstantData.APP_VERSION_VALUE)))
            mPostParams.add(new BasicNameValuePair(
                    "version",
                    ConstantData.APP_VERSION_VALUE));
        if (!mPostParams.contains(new BasicNameValuePair(
                "carrier", carrier)))
            mPostParams.add(new BasicNameValuePair("carrier",
                    carrier));
        if (!mPostParams.contains(new BasicNameValuePair(
                "apn_access", netType)))
            mPostParams.add(new BasicNameValuePair(
                    "apn_access", netType));

    }

    @Override
    protected TaskResult doInBackground(TaskParams... params) {
        // State -1 and a null object are what callers get when params are missing or any exception
        // is thrown.
        final TaskResult result = new TaskResult(-1, this, null);
        // Only the first TaskParams is used.
        mParams = params[0];
        if (mParams == null) {
            LogUtil.e(TAG, "params is null");
            return result;
        }
        mUrl = mParams.getString(PARAM_URL);

        // mUrl keeps the URL as passed in. requestUrl, with the auth code, is both the cache key
        // and the base of the sent URL.
        String requestUrl = mUrl;
        requestUrl = HttpUtil.addAuthCode2Url(requestUrl);
        LogUtil.i(TAG, stripQuery(requestUrl));

        if (mEnableCache && mParser != null) {
            DataCacheBean cacheBean = DBService.getDataCache(requestUrl);
            // 如果缓存向未失效，直接解析后返回缓存结果。
            if (cacheBean != null && cacheBean.isValid()) {
                // A cached entry that parses to null is treated like no cache, and the request
                // proceeds.
                final Object retObj = mParser.parseString(cacheBean.getData());
                if (retObj != null) {
                    // In only-cache mode a hit returns 200 with the cached object immediately.
                    if (mOnlyUseCache) {
                        result.stateCode = HttpStatus.SC_OK;
                        result.retObj = retObj;
                        return result;
                    }
                    // cacheAlreadySuccess marks that cached data was delivered, while the network
                    // request still follows. The listener runs on the main thread through
                    // mUiHandler.
                    result.cacheAlreadySuccess = true;
                    // 通知监听缓存加载完成
                    if (mCacheListener != null) {
                        mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCacheListener.onTaskCacheLoaded(retObj);
                            }
                        });
                    }
                }
            }
        }

        HttpResponse response = null;
        String url = requestUrl;
        HttpEntity entity = null;
        try {
            String carrier = DeviceInfo.getCarrier(BaseApp.appContext);
            String apn = HttpUtil.getNetworkType(BaseApp.appContext);
            String imei = ConstantData.getDeviceId();
            String deviceId = DeviceInfo.getUDID();
            String appChannel = String.valueOf(ConstantData.getChannelCode(BaseApp.appContext));
            mHttpClient = HttpUtil.getHttpClient(BaseApp.appContext);

            // Any other method value, including a missing one, takes the GET branch.
            if (HTTP_POST.equals(mParams.getString(PARAM_HTTP_METHOD))) {
                checkPostParams(carrier, apn, imei, deviceId, appChannel);
                if (mImage == null) {
                    response = HttpUtil.doPostRequest(mHttpClient, url,
                            mPostParams);
                } else {
                    // An empty upload name defaults to "uploadfile" and is written back to the
                    // field.
                    if (Utils.isEmptyString(mImageName)) {
                        mImageName = "uploadfile";
                    }
                    response = HttpUtil.doFilePostRequest(mHttpClient, url,
                            mPostParams, mImage, mImageName);
                }
            } else {
                // For GET the device values go into the query of url, while requestUrl, the cache
                // key, stays without them.
                url = HttpUtil.setURLParams(url,
                        "carrier", carrier);
                url = HttpUtil.setURLParams(url,
                        "apn_access", apn);
                url = HttpUtil.setURLParams(url,
                        "phone_imei", imei);
                url = HttpUtil.setURLParams(url,
                        "device_id", deviceId);
                url = HttpUtil.setURLParams(url,
                        "app_channel", appChannel);
                response = HttpUtil.doGetRequest(mHttpClient,
                        url);
            }

            // If no response comes back, the NullPointerException here is caught below and the
            // result keeps state -1.
            int stateCode = response.getStatusLine().getStatusCode();
            result.stateCode = stateCode;

            // Both 200 and 206 are accepted. Any other status is returned as its raw code with a
            // null object.
            if (stateCode == HttpStatus.SC_OK
                    || stateCode == HttpStatus.SC_PARTIAL_CONTENT) {
                entity = response.getEntity();
                InputStream inputStream = entity.getContent();
                // With no stream or no parser, the raw 200 or 206 code stays and the object is
                // null.
                if (inputStream != null && mParser != null) {
                    String jsonString = HttpUtil
                            .inputStream2String(inputStream);
                    Object obj = null;
                    // Parsing is skipped when the task was cancelled or the body is empty. The
                    // result still reports 200 with a null object, so callers must check retObj.
                    if (!isCancelled() && !TextUtils.isEmpty(jsonString)) {
                        obj = mParser.parseString(jsonString);
                    }
                    // Only bodies that parsed to a non-null object are cached, under requestUrl
                    // rather than the device-extended url.
                    if (obj != null && mEnableCache) { // 缓存数据
                        DBService.setDataCache(requestUrl, jsonString,
                                mCacheTime);
                    }
                    result.stateCode = HttpStatus.SC_OK;
                    result.retObj = obj;
                }
            }

            LogUtil.d(TAG, "Url -> " + stripQuery(url));
            LogUtil.d(TAG, "Code -> " + stateCode);

        } catch (IOException e) {
            LogUtil.w(TAG, "IO exception " + stripQuery(url), e);
        } catch (Exception e) {
            LogUtil.w(TAG, "exception " + stripQuery(url), e);
        } finally {
            if (entity != null) {
                try {
                    // Consuming the entity releases the connection before the client is shut down
                    // below.
                    entity.consumeContent();
                } catch (IOException e) {
                    LogUtil.w(TAG, "request fail IOerror:", e);
                }
            }
            if (mHttpClient != null) {
                // A client is obtained per request and shut down here. Nulling it leaves a later
                // abort with nothing to shut down.
                mHttpClient.getConnectionManager().shutdown();
                mHttpClient = null;
            }
        }
        return result;
    }
}
