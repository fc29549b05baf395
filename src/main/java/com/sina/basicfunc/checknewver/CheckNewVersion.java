/*
 * Checks a server for a newer build, caches its reply and prompts the user to update. Both the
 * manual check and the weekly alarm go through _checkNewVersionFromNet. That method parses the
 * reply with NewVersionInfo.createData and saves the raw bytes to a private file.
 * checkNewVersionFromCache later reads that file and, guided by the popup and dont_popup_ver
 * preferences, offers the download. start sets up the alarm and receiver that stop removes.
 */
package com.sina.basicfunc.checknewver;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;

import com.sina.basicfunc.App;
import com.sina.basicfunc.utility.DlgUtility;
import com.sina.basicfunc.utility.EnvUtil;
import com.sina.basicfunc.utility.NetworkUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public final class CheckNewVersion {
    /**
     * 604,800,000 ms; the int product fits below Integer.MAX_VALUE before it is widened to long.
     * start uses it as both the first delay and the repeat interval.
     */
    public static long ONE_WEEK = 7 * 24 * 60 * 60 * 1000;
    /**
     * Progress dialog shared with the worker thread, which dismisses and clears it both on success
     * and on IOException.
     */
    static ProgressDialog gPd;

    private CheckNewVersion() {
    }

    @Deprecated
    public static void setUrl(String url) {
    }

    /**
     * Runs an interactive check. A non-cancellable progress dialog stays up while a worker thread
     * queries the server with showDlg true, so the up-to-date and network-failure messages come
     * from _checkNewVersionFromNet. Only a newer version is handled here.
     */
    public static void checkNewVersionFromNet(final Activity activity, final Handler uiHandler) {
        gPd = new ProgressDialog(activity);
        gPd.setCancelable(false);
        gPd.setIndeterminate(true);
        gPd.setTitle("检查新版本");
        gPd.show();

        new Thread() {
            @Override
            public void run() {
                try {
                    final NewVersionInfo nvi = _checkNewVersionFromNet(activity, uiHandler, true);

                    gPd.dismiss();
                    gPd = null;

                    // A null result (failed request or parse) or a version not above the running
                    // one ends here; a newer one gets a download dialog posted to the UI thread.
                    if (!(nvi == null || nvi.mVersion <= App.getCurVer())) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                DlgUtility.showMsgDlg(activity, "检测到更新的版本", nvi.mIntro,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                nvi.click(activity);
                                            }
                                        }, "立即下载");
                            }
                        });

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    gPd.dismiss();
                    gPd = null;
                }

            }

        }.start();

    }

    /**
     * Offers an update from the reply last cached by _checkNewVersionFromNet, with no network
     * access; nothing happens when no cache file exists. Any failure, including a null result from
     * createData, is caught and only printed.
     */
    public static void checkNewVersionFromCache(Activity activity) {
        try {
            File files = activity.getFilesDir();
            File f = new File(files, Constants.FN);
            if (f.exists()) {
                BufferedInputStream bis = new BufferedInputStream(new FileInputStream(f));
                final NewVersionInfo nvi;
                try {
                    nvi = NewVersionInfo.createData(activity, bis);
                } finally {
                    bis.close();
                }
                SharedPreferences sp = activity.getSharedPreferences(Constants.SPNAME, 0);
                boolean popup = sp.getBoolean(Constants.SPKEY_BOOLEAN_POPUP, true);
                float dontpopupVer = sp.getFloat(Constants.SPKEY_FLOAT_DONTPOPUP_VER, 1f);

                // Suppression needs both conditions. Example: with popup false and dont_popup_ver
                // 2.1, a cached 2.1 stays silent. With popup still true, the same 2.1 is shown
                // whenever it exceeds the running version.
                if (nvi.mVersion <= dontpopupVer && !popup) {
                    // do nothing
                } else if (nvi.mVersion > App.getCurVer()) {
                    showUpdteDlg(activity, nvi);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Schedules the weekly background check and registers mBr at runtime, so the broadcast only
     * arrives while the process runs. The action is the package name, a dot and
     * ALARM_ACTION_CHECK_NEW, which gives each host app its own action.
     */
    public static void start() {
        long cur = System.currentTimeMillis();
        String pkgname = App.getApplication().getApplicationContext().getPackageName();

        Intent intent = new Intent(pkgname + "." + Constants.ALARM_ACTION_CHECK_NEW);

        PendingIntent pi = PendingIntent.getBroadcast(App.getApplication(), 0, intent, 0);

        AlarmManager am = (AlarmManager) App.getApplication().getSystemService(Context.ALARM_SERVICE);

        am.setRepeating(1, cur + ONE_WEEK, ONE_WEEK, pi);

        IntentFilter filter = new IntentFilter(pkgname + "." + Constants.ALARM_ACTION_CHECK_NEW);
        App.getApplication().registerReceiver(mBr, filter);

    }

    /**
     * Rebuilds an intent equal to the one in start so the matching PendingIntent is cancelled.
     * start must have run first, because unregisterReceiver throws for a receiver that was never
     * registered.
     */
    public static void stop() {

        String pkgname = App.getApplication().getApplicationContext().getPackageName();
        Intent intent = new Intent(pkgname + "." + Constants.ALARM_ACTION_CHECK_NEW);
        PendingIntent pi = PendingIntent.getBroadcast(App.getApplication(), 0, intent, 0);
        AlarmManager am = (AlarmManager) App.getApplication().getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);

        App.getApplication().unregisterReceiver(mBr);
    }

    /**
     * Handles the alarm by running a silent check (showDlg false) on a new thread, since onReceive
     * runs on the main thread. The result only refreshes the cache file and dont_popup_ver for
     * checkNewVersionFromCache.
     */
    private final static BroadcastReceiver mBr = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        _checkNewVersionFromNet(context, App.getHandler(), false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }.start();

        }
    };

    /**
     * Shows the cached update with a do-not-remind checkbox; the first button starts the download,
     * and the second records the offered version and the checkbox state.
     */
    private static void showUpdteDlg(final Activity activity, final NewVersionInfo nvi) {
        DlgUtility.showCheckBoxMessageDialog(activity, "检查新版本", nvi.mIntro, "不再提醒", false, true,
                new DlgUtility.CheckBoxMessageListener() {

                    @Override
                    public void onClicked(DialogInterface dialog, int which, boolean checkBoxIsOn) {

                        if (which == DialogInterface.BUTTON1) {
                            nvi.click(activity);
                        } else if (which == DialogInterface.BUTTON2) {
                            SharedPreferences sp = activity.getSharedPreferences(Constants.SPNAME, 0);
                            sp.edit().putFloat(Constants.SPKEY_FLOAT_DONTPOPUP_VER, nvi.mVersion).commit();

                            // A checked box stores popup false, so checkNewVersionFromCache stays
                            // silent for versions up to the one just stored.
                            sp.edit().putBoolean(Constants.SPKEY_BOOLEAN_POPUP, checkBoxIsOn ? false : true)
                                    .commit();
                        }
                    }

                    @Override
                    public void onCancel(DialogInterface dialog, boolean checkBoxIsOn) {

                    }

                }, "立即下载", "我知道了");

    }

    /**
     * Sends the request and updates the cache. Returns null, after an optional failure message,
     * when the HTTP code is not 200 or the body does not parse; otherwise returns the parsed info,
     * newer or not. uiHandler is used only when showDlg is true.
     */
    static NewVersionInfo _checkNewVersionFromNet(final Context activity, final Handler uiHandler, boolean showDlg)
            throws IOException {

        HashMap<String, String> getArgs = new HashMap<String, String>();
        getArgs.put("pd", App.getPd());
        getArgs.put("pt", "5010");
        getArgs.put("pv", "" + App.getCurVer());
        getArgs.put("pid", App.getPid());
        getArgs.put("uid", EnvUtil.getIMEI(activity));

        getArgs.put("resolution", "*");

        NetworkUtil.HttpResponse hr = NetworkUtil.sendHttp(activity, Constants.gUrl, getArgs, null);

        BufferedInputStream bis = new BufferedInputStream(new ByteArrayInputStream(hr.content));
        final NewVersionInfo nvi = NewVersionInfo.createData(activity, bis);
        bis.close();

        if (hr.code == 200 && nvi != null) {
            File files = activity.getFilesDir();

            File f = new File(files, Constants.FN);
            boolean save2F = false;

            // An up-to-date reply is cached only when no cache file exists yet; a newer reply
            // always overwrites the file.
            if (nvi.mVersion <= App.getCurVer()) {

                if (showDlg) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            DlgUtility.showMsgDlg(activity, "检查新版本", "当前版本最新");
                        }
                    });
                }

                if (!f.exists()) {
                    save2F = true;
                }
            } else {
                save2F = true;
            }

            if (save2F) {
                f.createNewFile();
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
                bos.write(hr.content);
                bos.close();

                SharedPreferences sp = activity.getSharedPreferences(Constants.SPNAME, 0);
                // Each save sets dont_popup_ver to the saved version, so that version stays
                // suppressed if popup was already turned off.
                sp.edit().putFloat(Constants.SPKEY_FLOAT_DONTPOPUP_VER, nvi.mVersion).commit();

            }

        } else {
            if (showDlg) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DlgUtility.showMsgDlg(activity, "检查新版本", "联网失败");
                    }
                });
            }

            return null;
        }

        return nvi;
    }

}
