/*
 * Answers whether the device has a connected active network and sorts it into Wi-Fi, a mobile
 * generation, unknown or none. Each query reads the active NetworkInfo from ConnectivityManager
 * afresh, so results follow the latest state without caching.
 */
package com.sina.book.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.sina.book.base.BaseApp;

/**
 * 网络状态。context 可为 null，此时用 BaseApp.appContext。
 */
public class NetworkUtils {

    /**
     * NETWORK_NO means no active or no connected network; NETWORK_UNKNOWN means connected but not
     * classified.
     */
    public enum NetType {
        NETWORK_WIFI, NETWORK_2_G, NETWORK_3_G, NETWORK_4_G, NETWORK_UNKNOWN, NETWORK_NO
    }

    private static NetworkInfo activeInfo(Context context) {
        Context c = context != null ? context : BaseApp.appContext;
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null when the service is missing or no network is active; every caller treats null as
        // not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        // Mobile data or any other connected type returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static NetType getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return NetType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.NETWORK_WIFI;
        }
        // A connected network that is neither Wi-Fi nor mobile, such as Ethernet, is reported as
        // unknown.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetType.NETWORK_UNKNOWN;
        }
        // The mobile subtype picks the generation: GPRS gives 2G, HSPAP gives 3G, LTE gives 4G,
        // and any subtype not listed, including NETWORK_TYPE_UNKNOWN, gives NETWORK_UNKNOWN.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetType.NETWORK_2_G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetType.NETWORK_3_G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetType.NETWORK_4_G;
            default:
                return NetType.NETWORK_UNKNOWN;
        }
    }
}
