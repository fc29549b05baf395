/*
 * Checks at startup that storage and phone-state permissions are granted, requests the missing
 * ones, and helps the activity read the answer and show a hint.
 */
package com.sina.book.utils.display;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.sina.book.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动时需要的权限：读写存储（书籍、缓存）与读取手机状态（设备号）。
 */
public class PermissionUtil {

    /**
     * Both are runtime permissions; hasPermissions checks each one separately and requests only
     * those still missing.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * True when all are granted; otherwise asks for the missing ones (request code 0, answered in
     * onRequestPermissionsResult) and returns false.
     */
    public static boolean hasPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String p : PERMISSIONS) {
            // Collects only the ungranted ones, so a request never re-asks for a permission
            // already held.
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Request code 0; the activity's onRequestPermissionsResult must match it and can pass the
        // results to isAllGranted.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 0);
        return false;
    }

    public static boolean isAllGranted(int[] grantResults) {
        // An empty results array gives true, since there is nothing to reject.
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void showPermissionTip(Activity activity) {
        ToastUtil.show(activity, "需要存储和电话权限才能使用，请在系统设置中开启后重新打开");
    }
}
