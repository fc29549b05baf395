/*
 * Gathers device and app facts for action statistics, caching most in static fields where an empty
 * string means not yet computed. getMetrics assembles device, OS, carrier, resolution, locale, app
 * version and channel, network type and device ID into a hand-built JSON object string. Only
 * getUDID is synchronized. sVersion and IMEI are public, so outside writes change what later calls
 * return.
 */
package com.sina.book.useraction.actionstatistic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.sina.book.base.BaseApp;
import com.sina.book.utils.ApplicationUtils;
import com.sina.book.util.Util;
import com.sina.book.utils.net.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class DeviceInfo {
    /**
     * Falls back to REPLACE_UDID when OpenUDIDManager is not initialized, and that fallback is
     * cached, so initializing the manager later does not change the returned value.
     */
    public static synchronized String getUDID() {
        if (sUUID.isEmpty()) {
            sUUID = OpenUDIDManager.isInitialized() ? OpenUDIDManager.getOpenUDID() : REPLACE_UDID;
        }
        return sUUID;
    }

    public static String getOS() {
        return sOS;
    }

    public static String getOSVersion() {
        if (sOSVersion.isEmpty()) {
            sOSVersion = Build.VERSION.RELEASE;
        }
        return sOSVersion;
    }

    public static String getDevice() {
        if (sDevice.isEmpty()) {
            sDevice = Build.MODEL;
        }
        return sDevice;
    }

    /**
     * Height comes first, so a portrait screen 1920 high and 1080 wide gives "1920x1080"; any
     * exception, such as a missing display service, stores that same string as a default.
     */
    public static String getResolution(Context context) {
        if (sResolution.isEmpty()) {
            try {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                sResolution = (metrics.heightPixels+"x"+metrics.widthPixels);
            }catch (Exception e){
                sResolution = "1920x1080";// 默认分辨率
            }
        }
        return sResolution;
    }

    /**
     * The subscriber ID prefix is checked first, then the SIM operator name case-insensitively,
     * else "N/A"; the label is URL-encoded as UTF-8, so "N/A" is stored as "N%2FA".
     */
    public static String getCarrier(Context context) {
        if (sCarrier.isEmpty()) {
            try {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String iNetOperator = manager.getSubscriberId();
                String infomation = manager.getSimOperatorName();
                if (iNetOperator != null) {
                    if (iNetOperator.startsWith("46000") || iNetOperator.startsWith("46002") || iNetOperator.startsWith("46007")) {
                        iNetOperator = "中国移动";
                    } else if (iNetOperator.startsWith("46001")) {
                        iNetOperator = "中国联通";
                    } else if (iNetOperator.startsWith("46003")) {
                        iNetOperator = "中国电信";
                    } else if (infomation != null) {
                        if ("CMCC".equalsIgnoreCase(infomation))
                            iNetOperator = "中国移动";
                        else if ("China Unicom".equalsIgnoreCase(infomation))
                            iNetOperator = "中国联通";
                        else if ("China Telecom".equalsIgnoreCase(infomation))
                            iNetOperator = "中国电信";
                        else
                            iNetOperator = "N/A";
                    } else {
                        iNetOperator = "N/A";
                    }
                } else {
                    iNetOperator = "N/A";
                }
                sCarrier = URLEncoder.encode(iNetOperator, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // Storing an empty string leaves the cache unset, so the next call tries again.
                sCarrier = "";
            }
        }
        return sCarrier;
    }

    public static String getLocale() {
        if (sLocale.isEmpty()) {
            Locale locale = Locale.getDefault();
            // An empty country gives a trailing underscore, for example "en_".
            sLocale = (locale.getLanguage()) + "_" + (locale.getCountry());
        }
        return sLocale;
    }

    public static String appVersion(Context context) {
        // Also checks null because sVersion is public and can be reassigned; "1.0" is kept only
        // when the package lookup throws.
        if (sVersion == null || sVersion.isEmpty()) {
            String version = "1.0";
            try {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
            sVersion = version;

        }
        return sVersion;
    }
    /**
     * Values are concatenated as they are, so any quote inside a field becomes part of the JSON
     * text.
     */
    public static String getMetrics(Context context) {
        String metrics = "{";

        metrics += "\"device\":\"" + getDevice() + "\"";
        metrics += ",\"os\":\"" + getOS() + "\"";
        metrics += ",\"os_version\":\"" + getOSVersion() + "\"";
        metrics += ",\"carrier\":\"" + getCarrier(context) + "\"";
        metrics += ",\"resolution\":\"" + getResolution(context) + "\"";
        metrics += ",\"locale\":\"" + getLocale() + "\"";
        metrics += ",\"app_version\":\"" + ApplicationUtils.getVersionName() + "\"";
        metrics += ",\"app_channel\":\"" + ApplicationUtils.getChannel() + "\"";

        String apn_access = "";
        // apn_access is "none" when offline; when connected it stays empty if the type matches
        // none of the listed cases.
        if (NetworkUtils.isConnected(context)) {
            switch (NetworkUtils.getNetworkType(context)) {
                case NETWORK_WIFI:
                    apn_access = "wifi";
                    break;
                case NETWORK_3_G:
                    apn_access = "3G";
                    break;
                case NETWORK_2_G:
                    apn_access = "2G";
                    break;
                case NETWORK_4_G:
                    apn_access = "4G";
                    break;
                case NETWORK_UNKNOWN:
                    apn_access = "unKnown";
                    break;
            }
        } else {
            apn_access = "none";
        }
        metrics += ",\"apn_access\":\"" + apn_access + "\"";
        // getDeviceId may return an empty string, which is written as "".
        metrics += ",\"phone_imei\":\"" + getDeviceId() + "\"";
        metrics += "}";
        return metrics;
    }

    // 添加手机设备号
    public static String getDeviceId() {
        // Null or empty triggers a lookup, so a failed read that stored "" is retried on every
        // call.
        if (Util.isNullOrEmpty(IMEI)) {
            try {
                TelephonyManager mTelephonyMgr = (TelephonyManager) BaseApp.instance.getSystemService(Context.TELEPHONY_SERVICE);
                IMEI = mTelephonyMgr.getDeviceId();
            } catch (Exception e) {
                IMEI = "";
            }
        }
        return IMEI;
    }

    private static final String sOS = "Android";
    /**
     * An empty string marks a value not yet looked up, for every getter that tests isEmpty.
     */
    private static String sUUID = "";
    private static String sOSVersion = "";
    private static String sDevice = "";
    private static String sResolution = "";
    private static String sCarrier = "";
    private static String sLocale = "";
    /**
     * Read by appVersion only; getMetrics reports the version from ApplicationUtils instead.
     */
    public static String sVersion = "";
    public static String IMEI = "";
    public static final String REPLACE_UDID = "REPLACE_UDID";
}
