package com.sina.book.control.download;

/**
 * DownFileTask calls this from both onPostExecute and onCancelled, passing null for cancel.
 */
public interface IDownTaskFinishListener {
    /**
     * 下载任务完成
     *
     * @param result 任务执行的结果 = null时表示cancel或失败
     */
    void onTaskFinished(DownResult result);
}
