/*
 * Checks the server for a newer app build, then downloads the package through the system
 * DownloadManager and offers to install it. onlineCheckAppUpdate stores the server's answer in
 * static flags (isUpdate, isMust, digest settings) and in instance fields (downLoadUrl, message),
 * so it must succeed before showDialog, initDownLoadDialog or downloadFile are used. showDialog
 * derives filePath from the URL and then picks one outcome: a silent Wi-Fi download, a download
 * dialog, an install dialog or a toast. The id of the tracked download task is kept in preferences
 * under DMID, where -1 means no task is being tracked. When the server asks for it, a downloaded
 * file is checked against an MD5 digest, and a file that does not match is deleted.
 */
package com.sina.book.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.sina.book.R;
import com.sina.book.api.CallBack;
import com.sina.book.base.BaseApp;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.CheckAppVersion;
import com.sina.book.interfaces.ScheduleListener;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.widget.dialog.ButtonListener;
import com.sina.book.widget.dialog.DialogActionListener;
import com.sina.book.widget.dialog.DialogManager;
import com.sina.book.widget.dialog.UpdateAppDialog;
import com.sina.book.widget.dialog.UpdateAppDialogNew;
import com.sina.book.widget.toast.GlobalToast;

import java.io.File;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Use the singleton from getUpdateAppManager. The static flags are shared by every instance, but
 * downLoadUrl, filePath, name and message belong to each instance.
 */
public class UpdateAppManager {

    /**
     * Preference key for the id of the tracked DownloadManager task. It is read with a default of
     * -1, and a stored -1 means no task is tracked, so the existing file is handled directly.
     */
    public static final String DMID = "DownloadManagerID";

    /**
     * Fetched again from the context before each enqueue or query.
     */
    private DownloadManager downloadManager;
    /**
     * Update description from the server, shown in both dialogs; only replaced when a check
     * reports an update.
     */
    private String message;
    /**
     * Full path of the package in the app's external Downloads directory. showDialog sets it and
     * the install intents and downloadFile read it.
     */
    public String filePath;
    /**
     * Package URL from the last check that reported an update.
     */
    public String downLoadUrl;
    /**
     * File name given to DownloadManager. It is the URL tail and still includes its leading slash.
     */
    public String name;
    /**
     * True while an update dialog is queued or showing; CommonDialog then keeps its own dialog.
     */
    public static boolean isNewAppUpdateDialogShown = false;

    /**
     * Id returned by the last enqueue on this instance; clearId resets only this field, not the
     * stored preference.
     */
    public long id;
    //更新app
    private static final String HAVE = "Y";

    private static final String NOT = "N";

    /**
     * Set by each successful check from the server's update flag.
     */
    private static boolean isUpdate = false;

    /**
     * Forced-update flag, set by every successful check whether or not an update is reported. It
     * makes showDialog always show the download dialog.
     */
    private static boolean isMust = false;

    /**
     * Set to true whenever a download is enqueued; only setIsDownLoad clears it.
     */
    private static boolean isDownLoad = false;

    private String ApkPath;

    /**
     * Expected digest. It is compared with the lowercase digest of the file, so it only matches if
     * the server sends lowercase.
     */
    private static String mMd5 = "";

    /**
     * Whether the server asked for the digest check; the check also needs a non-empty mMd5.
     */
    private static boolean mUseMd5Check = false;

    //单例
    private static UpdateAppManager instance;

    /**
     * Created on the first call and reused afterwards, so the URL, path and message stored by a
     * check stay available to later calls.
     */
    public static UpdateAppManager getUpdateAppManager() {
        if (instance == null) {
            instance = new UpdateAppManager();
        }
        return instance;
    }

    public UpdateAppManager() {
    }

    /**
     * 在线检测是否有更新
     *
     * @param listener 检测开始和结束的回调,可为空
     */
    public void onlineCheckAppUpdate(final ScheduleListener listener) {
        // With no connection nothing is requested and the listener gets neither start nor end.
        if (NetworkUtils.isConnected(null)) {
            if (listener != null) {
                listener.start();
            }

            ModelFactory.getCheckAppVersionModel().getCheckAppVersionData(new CallBack<CheckAppVersion>() {
                        // Becomes true only inside success, so listener.end receives false for
                        // responses routed to unKnowCode or other.
                        private boolean checked;

                        @Override
                        public void success(Call<CheckAppVersion> call, Response<CheckAppVersion> response) {
                            // Update "Y" stores URL, intro and digest settings. Any other value
                            // only clears isUpdate and leaves the earlier values in place.
                            CheckAppVersion.DataBean dataBean = response.body().getData();
                            if (HAVE.equals(dataBean.getUpdate())) {
                                isUpdate = true;
                                downLoadUrl = dataBean.getUrl();
                                message = dataBean.getIntro();
                                mMd5 = dataBean.getMd5();
                                mUseMd5Check = dataBean.isUse_md5_check();
                            } else {
                                isUpdate = false;
                            }
                            // Evaluated even when no update is reported.
                            isMust = HAVE.equals(dataBean.getForce());
                            checked = true;
                        }

                        @Override
                        public void unKnowCode(Call<CheckAppVersion> call, Response<CheckAppVersion> response) {
                        }

                        @Override
                        public void other(Call<CheckAppVersion> call, Response<CheckAppVersion> response) {

                        }

                        // Reports to the listener from mustRun, passing checked, so end(true)
                        // happens only if success ran before it.
                        @Override
                        public void mustRun(Call<CheckAppVersion> call) {
                            super.mustRun(call);
                            if (listener != null) {
                                listener.end(checked);
                            }
                        }
                    },
                    null);
        }
    }

    /**
     * backDownLoad allows a hidden background download on Wi-Fi; showToast controls the toast
     * shown while a tracked task is unfinished.
     */
    public void showDialog(Context mContext, boolean backDownLoad, boolean showToast) {
        String url = downLoadUrl;
        if (downLoadUrl.contains("/")) {
            name = url.substring(downLoadUrl.lastIndexOf("/"));
        } else {
            name = url;
        }
        // Only set when external storage is mounted or not removable; otherwise filePath keeps its
        // previous value, which may be null.
        if ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            filePath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + name;
        }
        //之前是否下载过
        if (filePath == null || filePath.isEmpty() || !new File(filePath).exists() || isMust) {
            //自动下载
            if (NetworkUtils.isConnected(mContext)//有网
                    && NetworkUtils.getNetworkType(mContext) == NetworkUtils.NetType.NETWORK_WIFI//是wifi
                    && filePath != null
                    && !filePath.isEmpty()
                    && !isMust
                    && backDownLoad) {
                // Silent path, taken when the file is missing, the update is not forced, Wi-Fi is
                // connected, the path is known and the caller allows it. The task is hidden,
                // limited to Wi-Fi and saved under name, so it lands at filePath.
                DownloadManager.Request down = new DownloadManager.Request(Uri.parse(downLoadUrl));
                down.setDestinationInExternalFilesDir(BaseApp.instance, Environment.DIRECTORY_DOWNLOADS, name);
                down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                // The id is persisted so the next showDialog queries this task instead of trusting
                // a partly written file.
                id = downloadManager.enqueue(down);
                PreferenceHelper.getInstance().putLong(DMID, id);
                isDownLoad = true;
            } else {
                // Forced updates always come here, even with the file present, because the silent
                // condition excludes isMust.
                initDownLoadDialog(mContext);
            }
        } else {
            //下载的安装包MD5有效检验
            if (PreferenceHelper.getInstance().getLong(DMID, -1L) == -1) {
                // The file exists and no task is tracked. The digest is checked only when the
                // server enabled it and sent one: a match shows the install dialog, and a mismatch
                // deletes the file so the next call downloads again.
                if (mUseMd5Check && !TextUtils.isEmpty(mMd5)) {
                    File file = new File(filePath);
                    String downloadFileMd5 = SignUtils.md5File(file).toLowerCase();
                    if (!TextUtils.isEmpty(mMd5) && !TextUtils.isEmpty(downloadFileMd5) &&
                            mMd5.equals(downloadFileMd5)) {
                        initUpdateDialog(mContext);
                    } else {
                        GlobalToast.show("新版本文件下载失败,请尝试重新下载");
                        try {
                            // Errors from delete are ignored; the method returns without a dialog
                            // either way.
                            file.delete();
                        } catch (Exception e) {
                        }
                        return;
                    }
                } else {
                    initUpdateDialog(mContext);
                }
                return;
            } else {
                //判断是否有下载任务
                DownloadManager.Query query = new DownloadManager.Query();
                // If the task no longer exists, the cursor has no row and status becomes -1, which
                // falls through to the toast branch.
                query.setFilterById(PreferenceHelper.getInstance().getLong(DMID, -1L));
                downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor c = downloadManager.query(query);
                int status = c.moveToFirst() ? c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) : -1;
                c.close();
                // On a finished task the file is checked as above, then DMID is reset to -1 so
                // later calls use the direct-file branch. A mismatch leaves DMID set but deletes
                // the file.
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    if (mUseMd5Check && !TextUtils.isEmpty(mMd5)) {
                        File file = new File(filePath);
                        String downloadFileMd5 = SignUtils.md5File(file).toLowerCase();
                        if (!TextUtils.isEmpty(mMd5) && !TextUtils.isEmpty(downloadFileMd5) &&
                                mMd5.equals(downloadFileMd5)) {
                            initUpdateDialog(mContext);
                            PreferenceHelper.getInstance().putLong(DMID, -1L);
                        } else {
                            GlobalToast.show("新版本文件下载失败,请尝试重新下载");
                            try {
                                file.delete();
                            } catch (Exception e) {
                            }
                            return;
                        }
                    } else {
                        initUpdateDialog(mContext);
                        PreferenceHelper.getInstance().putLong(DMID, -1L);
                    }
                } else {
                    // Pending, failed or missing task. The cast needs mContext to be an Activity
                    // whenever showToast is true.
                    if (showToast) {
                        GlobalToast.show((Activity) mContext, mContext.getResources().getString(R.string.isDownLoad));
                    }
                }
            }
        }
    }

    /**
     * Builds the install prompt and queues it through JumpViewUtils instead of showing it
     * directly. The left button has no action of its own here.
     */
    public void initUpdateDialog(final Context mContext) {
        final UpdateAppDialogNew updateAppDialog = DialogManager.getUpdateAppDialogNew(mContext);
        updateAppDialog.setMessage(message);
        updateAppDialog.setLiftButtonListener(new ButtonListener() {
            @Override
            public void buttonOkClick(Dialog dialog) {
            }
        });
        updateAppDialog.setRightButtonListener(new ButtonListener() {
            @Override
            public void buttonOkClick(Dialog dialog) {
                //立即安装
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                // Clears the app's activity stack after handing off to the installer.
                ActivityStack.getInstance().clear();
            }
        });
        // Cancelling removes the queued dialogs and clears the flag, so CommonDialog may show its
        // own dialog again.
        updateAppDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                JumpViewUtils.delJumpDialogs();
                isNewAppUpdateDialogShown = false;
            }
        });

        // Set before queueing, so the flag is already true by the time the dialog can appear.
        isNewAppUpdateDialogShown = true;
        JumpViewUtils.addJumpDialogs(updateAppDialog);
    }

    /**
     * Offers the download. The OK button always calls downloadFile; the cancel behaviour depends
     * on isMust.
     */
    public void initDownLoadDialog(final Context mContext) {
        final UpdateAppDialog updateAppDialog = DialogManager.getUpdateAppDialog(mContext);
        updateAppDialog.setMessage(message);
        updateAppDialog.setOkText(mContext.getString(R.string.update_app_new));
        //立即更新
        updateAppDialog.setOkListener(new DialogActionListener() {
            @Override
            public void onAction(Dialog dialog) {
                downloadFile(mContext);
            }
        });
        //点击取消更新或者退出
        if (isMust) {
            // Forced update: the dialog cannot be dismissed with back, and the quit button clears
            // the activity stack instead of continuing without the update.
            updateAppDialog.setCancelText(mContext.getString(R.string.update_app_quit));
            updateAppDialog.setCancelable(false);
            updateAppDialog.setCancelListener(new DialogActionListener() {
                @Override
                public void onAction(Dialog dialog) {
                    ActivityStack.getInstance().clear();
                }
            });
            // Registered even though setCancelable(false) is used, so the flag is still reset if
            // the dialog gets cancelled some other way.
            updateAppDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    JumpViewUtils.delJumpDialogs();
                    isNewAppUpdateDialogShown = false;
                }
            });
        } else {
            // Optional update: "not now" still starts a hidden Wi-Fi-only download when on Wi-Fi
            // and the file is absent, so the package is ready for the next showDialog.
            updateAppDialog.setCancelText(mContext.getString(R.string.update_app_not));
            updateAppDialog.setCancelListener(new DialogActionListener() {
                @Override
                public void onAction(Dialog dialog) {
                    if (NetworkUtils.isConnected(mContext)//有网
                            && NetworkUtils.getNetworkType(mContext) == NetworkUtils.NetType.NETWORK_WIFI//是wifi
                            && filePath != null
                            && !filePath.isEmpty()) {
                        File file = new File(filePath);
                        // An existing file at the path is left as it is and no new task is
                        // started.
                        if (!file.exists()) {
                            DownloadManager.Request down = new DownloadManager.Request(Uri.parse(downLoadUrl));
                            down.setDestinationInExternalFilesDir(BaseApp.instance, Environment.DIRECTORY_DOWNLOADS, name);
                            down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                            down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                            id = downloadManager.enqueue(down);
                            PreferenceHelper.getInstance().putLong(DMID, id);
                            isDownLoad = true;
                        }
                    }
                }
            });
            updateAppDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    JumpViewUtils.delJumpDialogs();
                    isNewAppUpdateDialogShown = false;
                }
            });
        }

        isNewAppUpdateDialogShown = true;
        JumpViewUtils.addJumpDialogs(updateAppDialog);
    }

    /**
     * If the file exists, it is installed (after an optional digest check) or the tracked task's
     * status is reported. Only when the path is unknown or the file is missing is a visible
     * download started.
     */
    public void downloadFile(final Context mContext) {
        if (filePath != null && !filePath.isEmpty()) {
            File file = new File(filePath);
            if (file.exists()) {
                //下载的安装包MD5有效检验
                if (PreferenceHelper.getInstance().getLong(DMID, -1L) == -1) {
                    // Same digest rule as in showDialog, but a match launches the installer at
                    // once instead of showing a dialog.
                    if (mUseMd5Check && !TextUtils.isEmpty(mMd5)) {
                        String downloadFileMd5 = SignUtils.md5File(file).toLowerCase();
                        if (!TextUtils.isEmpty(mMd5) && !TextUtils.isEmpty(downloadFileMd5) &&
                                mMd5.equals(downloadFileMd5)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                            ActivityStack.getInstance().clear();
                        } else {
                            GlobalToast.show("新版本文件下载失败,请尝试重新下载");
                            try {
                                file.delete();
                            } catch (Exception e) {
                            }
                            return;
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        ActivityStack.getInstance().clear();
                    }
                } else {
                    //判断是否有下载任务
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(PreferenceHelper.getInstance().getLong(DMID, -1L));
                    downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                    Cursor c = downloadManager.query(query);
                    int status = c.moveToFirst() ? c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) : -1;
                    c.close();
                    // A task that finished successfully installs without a digest check on this
                    // path, then DMID is reset to -1.
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        ActivityStack.getInstance().clear();
                        PreferenceHelper.getInstance().putLong(DMID, -1L);
                    } else {
                        // The cast requires mContext to be an Activity.
                        GlobalToast.show((Activity) mContext, mContext.getResources().getString(R.string.isDownLoad));
                    }
                }
                // Returning here means an existing file never leads to a second enqueue.
                return;
            }
        }
        // Visible download allowed on mobile data or Wi-Fi. It is titled and listed in the system
        // downloads UI, unlike the hidden Wi-Fi-only tasks.
        DownloadManager.Request down = new DownloadManager.Request(Uri.parse(downLoadUrl));
        down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        down.setTitle(mContext.getString(R.string.update_app_loading));
        down.setDescription(mContext.getString(R.string.update_app_load));
        down.setAllowedOverRoaming(false);
        down.setVisibleInDownloadsUi(true);
        down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // This later call overrides the earlier setAllowedOverRoaming(false), so roaming is
        // allowed.
        down.setAllowedOverRoaming(true);
        // Same directory and name that showDialog used to build filePath, so the install intents
        // point at this download.
        down.setDestinationInExternalFilesDir(BaseApp.instance, Environment.DIRECTORY_DOWNLOADS, name);
        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        id = downloadManager.enqueue(down);
        // Stored so that later showDialog or downloadFile calls query this task's status.
        PreferenceHelper.getInstance().putLong(DMID, id);
        isDownLoad = true;
    }

    public static boolean isUpdate() {
        return isUpdate;
    }

    public static boolean isMust() {
        return isMust;
    }

    public static String getMd5() {
        return mMd5;
    }

    public static boolean ismUseMd5Check() {
        return mUseMd5Check;
    }

    /**
     * The only way to clear isDownLoad.
     */
    public static void setIsDownLoad(boolean isDown) {
        isDownLoad = isDown;
    }

    public static boolean isDownLoad() {
        return isDownLoad;
    }

    /**
     * Does not touch the DMID preference, so the tracked task is still queried afterwards.
     */
    public void clearId() {
        id = -1;
    }
}
