/*
 * Downloads a URL over HttpURLConnection on a background thread into a temporary file, appending
 * when that file already holds bytes. The constructors record the existing file length.
 * doInBackground then calls downloadData, which opens the connection through initHttpConnection,
 * adds the response length to the expected size, and hands the stream to writeData2File. The first
 * chunk read is checked for an XML encoding declaration and for a leading JSON status object; a
 * nonzero status code stops the write and is kept in the shared mResult. Each written chunk
 * publishes the temp and total sizes, and the finish listener gets mResult on success or null on
 * failure or cancellation.
 */
package com.sina.book.control.download;

import com.sina.book.base.BaseApp;
import com.sina.book.control.TaskParams;
import com.sina.book.util.FileUtils;
import com.sina.book.util.HttpUtil;
import com.sina.book.utils.display.LogUtil;
import com.sina.book.util.StorageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class DownFileTask extends
        AbsDownloadAsyncTask<TaskParams, Object, DownResult> {
    private static final String TAG = "DownFileTask";
    /**
     * Read buffer of 8 KiB, so each loop pass writes at most this many bytes.
     */
    protected static final int BYTE_SIZE = 8 * 1024;
    protected static final int RANGE = 102400;
    protected String mUrl;
    protected float mTempFileSize = 0F; // the size of temp file has been download
    /**
     * downloadData adds the response Content-Length to the constructor value, e.g. 40000 plus a
     * 60000-byte body gives 100000; writeData2File raises it whenever the written count passes it.
     */
    protected float mFileSize = 0F; // the file size
    protected String mTempFilePath = null; // the temporary file path
    protected boolean mIsWriting = false;
    /**
     * Result handed back on success; stateCode starts at -1 and is replaced by a JSON status code
     * and message if the first chunk carries them.
     */
    protected DownResult mResult = new DownResult(-1, this, null);
    /**
     * Volatile so that cancel(), called from another thread, sees the connection the background
     * thread sets in downloadData; downloadData's finally nulls it again.
     */
    protected volatile HttpURLConnection mUrlConnection;// mUrlConnection
    protected IDownTaskFinishListener mTaskFinishListener;
    protected boolean cancelable = true;

    public boolean isCancelable() {
        LogUtil.d("SinaXmlHandler", "DownFileTask >> isCancelable=" + cancelable);
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Constructor
     *
     * @param tempPath - temporary file path
     * @param fileSize - the file size
     */
    public DownFileTask(String tempPath, float fileSize) {
        // remember store path
        mTempFilePath = tempPath;
        mFileSize = fileSize;

        // An existing file's length becomes the starting count, which later makes writeData2File
        // append; otherwise the file is created so the path exists.
        File file = new File(mTempFilePath);
        LogUtil.d("BugID=21413", "DownFileTask >> {filePath=" + mTempFilePath + ", fileSize=" + fileSize + "}");
        if (file.exists()) {
            mTempFileSize = file.length();
            LogUtil.d("BugID=21413", "DownFileTask >> {file exists and mTempFileSize=" + mTempFileSize + "}");
        } else {
            LogUtil.d("BugID=21413", "DownFileTask >> {file not exists and checkAndCreateFile}");
            FileUtils.checkAndCreateFile(mTempFilePath);
        }
    }

    /**
     * Same setup as the two-argument constructor plus the URL; with the other constructor setUrl
     * must run before execution, because initHttpConnection parses mUrl.
     */
    public DownFileTask(String url, String tempPath, float fileSize) {
        mUrl = url;
        // remember store path
        mTempFilePath = tempPath;
        mFileSize = fileSize;

        File file = new File(mTempFilePath);
        if (file.exists()) {
            mTempFileSize = file.length();
        } else {
            FileUtils.checkAndCreateFile(mTempFilePath);
        }
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    /*
     * (non-Javadoc)
     * @see AsyncTask#cancel(boolean)
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        LogUtil.i("SinaXmlHandler", "DownFileTask >> cancel");
        // Reads the volatile field once, so downloadData nulling it in between cannot cause a
        // NullPointerException; disconnecting ends the transfer before the inherited cancel runs.
        HttpURLConnection conn = mUrlConnection;
        if (conn != null) {
            conn.disconnect();
        }
        return super.cancel(mayInterruptIfRunning);
    }

    /**
     * get temp file size
     *
     * @return
     */
    public float getTempFileSize() {
        return mTempFileSize;
    }

    /**
     * get file size
     *
     * @return
     */
    public float getFileSize() {
        return mFileSize;
    }

    /**
     * Fraction of the total already written, e.g. 25000 of 100000 gives 0.25; a total of zero or
     * less returns 0 instead of dividing.
     */
    public float getProgress() {
        float percent = 0.0f;
        if (mFileSize > 0) {
            percent = mTempFileSize / mFileSize;
        }
        return percent;
    }

    /**
     * A failed download returns null, which onPostExecute passes to the listener; a nonzero JSON
     * status also ends as null here. A task already cancelled skips the download and returns
     * mResult untouched.
     */
    @Override
    protected DownResult doInBackground(TaskParams... params) {
        // skip the download if the task has been cancelled
        if (!isCancelled()) {
            LogUtil.d(TAG, "Before download temp file size：" + mTempFileSize + " -- " + mFileSize + ", mTempFilePath=" + mTempFilePath);
            // download data
            boolean isSucc = downloadData();

            // fail
            if (!isSucc)
                return null;

            LogUtil.d(TAG, "After download temp tile size：" + mTempFileSize + " -- " + mFileSize + ", mTempFilePath=" + mTempFilePath);
        }

        return mResult;
    }

    @Override
    protected void onPostExecute(DownResult result) {
        super.onPostExecute(result);
        if (mTaskFinishListener != null) {
            mTaskFinishListener.onTaskFinished(result);
        }
    }

    /**
     * Sends null, so the listener sees cancellation the same way as failure.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (mTaskFinishListener != null) {
            mTaskFinishListener.onTaskFinished(null);
        }
    }

    public IDownTaskFinishListener getTaskFinishListener() {
        return mTaskFinishListener;
    }

    public void setTaskFinishListener(IDownTaskFinishListener listener) {
        this.mTaskFinishListener = listener;
    }

    /**
     * download data
     *
     * @return true:success false:fail
     */
    protected boolean downloadData() {
        boolean isSucc = false;

        InputStream in = null;
        try {
            // init HttpURLConnection
            mUrlConnection = initHttpConnection();

            // Only 200 and 206 are accepted; any other status leaves isSucc false and the body
            // unread.
            int code = mUrlConnection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                // read stream
                in = mUrlConnection.getInputStream();

                // get the stream length
                int fileRemaining = mUrlConnection.getContentLength();
                LogUtil.d(TAG, "文件流长度 : " + fileRemaining);
                // An unknown length (-1) leaves the size alone; after a failed write the same
                // amount is taken back off, so a retry does not count it twice.
                if (fileRemaining >= 0)
                    // remember the file size
                    mFileSize += fileRemaining;

                // write read data to file
                isSucc = writeData2File(in);
                // this task is failed, so reset original file size
                if (!isSucc && fileRemaining >= 0)
                    // reset the file size
                    mFileSize -= fileRemaining;
            }
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
            isSucc = false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil.w(TAG, "downloadData() close stream", e);
                }
            }

            // Runs on every path and clears the field, so a later cancel() does not touch a
            // finished connection.
            if (mUrlConnection != null) {
                mUrlConnection.disconnect();
                mUrlConnection = null;
            }
        }

        return isSucc;
    }

    /**
     * init HttpURLConnection
     *
     * @return HttpURLConnection object
     * @throws IOException
     */
    protected HttpURLConnection initHttpConnection() throws IOException {
        LogUtil.i("RequestTask-DownFileTask", mUrl);
        // A null or malformed mUrl throws MalformedURLException here, which downloadData catches
        // and reports as failure.
        URL url = new URL(mUrl);
        HttpURLConnection con = HttpUtil.getHttpUrlConnection(url, BaseApp.appContext);
        con.connect();
        return con;
    }


    /**
     * get data from InputStream and write Data to file
     *
     * @param is - the stream to read from
     * @return write result
     */
    protected boolean writeData2File(InputStream is) {
        boolean isWriteSuccess = false;
        // open file
        FileOutputStream fos = null;

        try {
            byte[] data = new byte[BYTE_SIZE];
            // The header check decodes the whole buffer rather than only readRet bytes, so after a
            // short first read the tail holds these zeros.
            Arrays.fill(data, (byte) 0);
            int readRet = 0;
            // SD卡是否存在标记位
            boolean isSdCardExist = true;
            // 默认编码
            String mEncoding = "GBK";
            // 编码头是否已定位
            boolean bDoEncoding = false;
            // 是否检查错误元素
            boolean bCheckError = true;
            // Cancellation is checked after each read returns; a cancelled task leaves the loop
            // just as it would at end of stream.
            while ((readRet = is.read(data, 0, data.length)) != -1
                    && !isCancelled()) {
                // Every branch below clears bCheckError, so the header inspection runs on the
                // first chunk only.
                if (bCheckError) {
                    // 获得文件头字符串
                    String fileHeader = new String(data, mEncoding);
                    // 修正编码信息
                    if (!bDoEncoding) {
                        // 搜索"encoding="的位置
                        int start = fileHeader.indexOf("encoding=\"");
                        // For encoding="UTF-8" the value between the opening quote and the next
                        // quote, UTF-8, replaces GBK and the chunk is decoded again; an unknown
                        // name throws UnsupportedEncodingException, an IOException, so the write
                        // fails.
                        if (start >= 0) {
                            // 搜索编码头尾 ("\"")
                            int end = fileHeader.indexOf("\"",
                                    start + "encoding=\"".length() + 1);
                            if (end >= 0) {
                                // 锁定为编码头
                                bDoEncoding = true;

                                // 设定新编码头
                                String dstEncode = fileHeader.substring(start
                                                + "encoding=\"".length(),
                                        end);

                                if (!mEncoding.equals(dstEncode)) {
                                    mEncoding = dstEncode;

                                    // 重新按照新编码初始化字符串
                                    fileHeader = new String(data, mEncoding);
                                }
                            }
                        }
                    }

                    // 判断是否有错误
                    int jsonEnd = fileHeader.lastIndexOf("}");
                    // Text up to the last '}' is parsed as JSON; a status with a nonzero code
                    // stores code and msg in mResult and returns false before anything is written.
                    // A code of 0 or text that is not JSON falls through and the chunk is written
                    // as file data; a non-numeric code throws NumberFormatException, which leaves
                    // this method and makes downloadData fail.
                    if (jsonEnd >= 0) {
                        String valid = fileHeader.substring(0, jsonEnd + 1);
                        bCheckError = false;

                        try {
                            JSONObject json = new JSONObject(valid);
                            JSONObject status = json.optJSONObject("status");
                            if (status != null) {
                                int code = Integer.parseInt(status.optString("code", "0"));
                                mResult.stateCode = code;

                                String msg = status.optString("msg", "成功");
                                mResult.retObj = msg;

                                if (code != 0) {
                                    bCheckError = false;
                                    return isWriteSuccess;
                                }
                            }
                        } catch (JSONException e) {
                            // not a JSON status header, treat as file data
                        }
                    } else {
                        bCheckError = false;
                    }
                }

                // check sdcard
                if (!StorageUtil.isSDCardExist()
                        && mTempFilePath.contains("sdcard")) {
                    isSdCardExist = false;
                    break;
                }

                // Recreates the file if it was removed between chunks.
                File file = new File(mTempFilePath);
                if (file == null || !file.exists()) {
                    FileUtils.checkAndCreateFile(mTempFilePath);
                }

                // Appends once bytes exist, so a fresh download truncates on its first chunk and
                // appends after that; the stream is opened and closed for each chunk, so each
                // chunk is written out before mTempFileSize counts it.
                if (mTempFileSize > 0) {
                    // open file for append
                    fos = new FileOutputStream(mTempFilePath, true);
                } else {
                    // create file for writing
                    fos = new FileOutputStream(mTempFilePath, false);
                }
                // write data
                fos.write(data, 0, readRet);

                fos.flush();
                fos.close();
                fos = null;

                mTempFileSize += readRet;

                // Keeps the total at least the written count, e.g. when Content-Length was
                // unknown, so progress stays at or below 1 once writing has begun.
                if (mFileSize < mTempFileSize) {
                    mFileSize = mTempFileSize;
                }
                publishProgress(mTempFileSize, mFileSize);

            } // end of while

            // set the write result
            if (isSdCardExist)
                isWriteSuccess = true;
            else {
                isWriteSuccess = false;
                mResult.stateCode = -1;
            }
        } catch (FileNotFoundException e) {
            LogUtil.w(TAG, "writeData2File() filenotfound", e);
        } catch (IOException e) {
            LogUtil.w(TAG, "writeData2File() io", e);
        } finally {
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtil.w(TAG, "writeData2File() fos.close", e);
                }
        }

        return isWriteSuccess;
    }

}
