package com.sina.book.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.sina.book.engine.entity.AppInfo;
import com.sina.book.ui.fragment.popopdialogfragment.AppMarketPopopDialogFragment;
import com.sina.book.utils.display.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用市场：列出能打开 market:// 的应用，让用户选一个，在其中打开本应用的详情页。
 */
public class AppMarketHelper {

    private static AppMarketHelper instance;

    /**
     * Synchronized, so concurrent first calls create a single instance.
     */
    public static synchronized AppMarketHelper getInstance() {
        if (instance == null) {
            instance = new AppMarketHelper();
        }
        return instance;
    }

    public List<ResolveInfo> queryActivities(Intent intent, PackageManager pm) {
        // Flags 0 apply no filtering, and an empty list means no app can handle the intent.
        return pm.queryIntentActivities(intent, 0);
    }

    /**
     * Shows the markets to choose from; listener hears whether one was opened.
     */
    public void startMarket(FragmentActivity activity, List<ResolveInfo> markets,
                            AppMarketPopopDialogFragment.DismissListener listener) {
        PackageManager pm = activity.getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo info : markets) {
            apps.add(new AppInfo(String.valueOf(info.loadLabel(pm)), info.activityInfo.packageName, info.loadIcon(pm)));
        }
        new AppMarketPopopDialogFragment(activity, apps, listener).show(activity.getSupportFragmentManager(), "app_market");
    }

    public void openMarket(Context context, String appPackage, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
        // Limiting the intent to marketPackage skips the system chooser.
        intent.setPackage(marketPackage);
        // Needed when context is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e(LogUtil.getTag() + e.getMessage());
        }
    }
}
