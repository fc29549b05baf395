/*
 * Static helpers that read and cache app identity: version name, distribution channel from
 * manifest meta-data, and device id, alongside host URLs and build flags. Version, channel and
 * device id each use a static string that is filled lazily. The first call queries the platform
 * through BaseApp.appContext, and later calls return the cached value once it is non-empty.
 * Failures fall back to fixed defaults instead of throwing.
 */
package com.sina.book.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sina.book.base.BaseApp;
import com.sina.book.utils.display.LogUtil;

import org.apache.commons.lang3.StringUtils;

public class ApplicationUtils {

    /**
     * Cache for getChannel. It can end up null after a failed lookup, which TextUtils.isEmpty
     * treats as unset, so the lookup is retried.
     */
    public static String channel = "";
    public static String imei="";
    public static String version = "";

    public static final String FICTION_HOST_FORMAL = "http://read.example/interface/cv1/";
    public static final String FICTION_HOST_TEST = "http://203.0.113.10/prog/wapsite/read/interface/cv1/";
    /**
     * Chooses which host constant is in effect; pointing at the test host means changing this
     * assignment.
     */
    public static final String FICTION_HOST = FICTION_HOST_FORMAL;


    public static boolean isStatic = true;
    public static boolean isFreeApp = true;//true为免费版本
    public static boolean isOpenLogReport = true;
    public static final boolean isDebug = false;
    public static final boolean isExcetpionStatistics = true;

    /**
     * Returns null when context is null or the package cannot be found.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        if (null != context) {

            String packName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            try {

                pi = pm.getPackageInfo(packName, PackageManager.GET_PERMISSIONS);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return pi;
    }

    /**
     * If getPackageInfo returns null, reading versionName throws and the catch stores the fixed
     * fallback. The result is cached in both cases.
     */
    public static String getVersionName() {
        if (!TextUtils.isEmpty(version)) {
            return version;
        } else {
            try {

                version = getPackageInfo(BaseApp.appContext).versionName;


            } catch (Exception ex) {
                version = "3.3";
            }

            return version;
        }
    }

    /**
     * Reads the CHANNEL meta-data entry. When that entry is missing or the lookup throws, the
     * fixed default is returned and the manifest is read again on the next call.
     */
    public static String getChannel() {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        try {
            channel = getMetaData(BaseApp.appContext, "CHANNEL");
            if(StringUtils.isNotEmpty(channel)){
                return channel;
            }
            LogUtil.e(LogUtil.getTag() + "！！！！！！！！！channel为空");


        } catch (Exception e) {
            LogUtil.e(LogUtil.getTag());
        }
        // default channel is returned but not cached
        return "10000";
    }
    /*取AndroidManifest.xml中的某个值，通过Key得到Value*/
    private static String getMetaData(Context context, String key) throws PackageManager.NameNotFoundException {
        ApplicationInfo ai;
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            // NameNotFoundException propagates to getChannel. Calling toString lets non-string
            // meta-data, such as a numeric value, come back as text. The method returns null when
            // the manager, the meta-data bundle or the key is absent.
            ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                Object value = ai.metaData.get(key);
                if(value != null){
                    return value.toString();
                }
            }
        }
        return null;
    }

    /**
     * Prefers the default device id. If that is empty, API 23 and later ask for slot 0, and older
     * versions store the zero placeholder. Any exception, such as a missing phone-state
     * permission, also stores the placeholder.
     */
    public static String getIMEI()
    {
        if(!TextUtils.isEmpty(imei)){
            return imei;
        }
        try {
            TelephonyManager tm = (TelephonyManager)BaseApp.appContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (null == tm.getDeviceId() || tm.getDeviceId().equals(""))
            {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    // This can still yield null, and isEmpty then lets the next call query again.
                    imei = tm.getDeviceId(0);
                }else{
                    imei = "000000000000000";
                }
            }
            else
            {
                imei = tm.getDeviceId();
            }

        } catch (Exception ex) {
            imei = "000000000000000";
        }finally{
            // Returning from finally means no exception escapes and the current cache value is
            // always returned.
            return imei;
        }

    }

    public static void setIsStatic(boolean statics){
        isStatic = statics;
    }

}
