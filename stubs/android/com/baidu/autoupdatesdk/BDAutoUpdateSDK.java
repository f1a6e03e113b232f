// Stand-in for Baidu's app-update SDK (BDAutoUpdateSDK): the newest version comes from a setting instead of Baidu's update service.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * The newest published version name is read, in this order, from the SharedPreferences file
 * "stand_in_update", key "versionName" (e.g. "1.1"), or the Java system property
 * "update.versionName". With neither set nothing newer is published. The answer is delivered on
 * the main thread after the call returns, as a network answer would be.
 */
public class BDAutoUpdateSDK {

    private static final String SETTINGS_NAME = "stand_in_update";
    private static final String KEY_VERSION_NAME = "versionName";
    private static final String PROPERTY_VERSION_NAME = "update.versionName";

    /** Hands the callback the newest version when it is newer than the installed one, else null. */
    public static void cpUpdateCheck(Context context, final CPCheckUpdateCallback callback) {
        String newest = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_VERSION_NAME, System.getProperty(PROPERTY_VERSION_NAME));
        String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            installed = "0";
        }
        final AppUpdateInfo info = newest != null && compare(newest, installed) > 0 ? new AppUpdateInfo(newest) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCheckUpdateCallback(info);
            }
        });
    }

    /** Compares dotted version names part by part as numbers ("1.10" is newer than "1.9"). */
    private static int compare(String a, String b) {
        String[] left = a.trim().split("\\.");
        String[] right = b.trim().split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt(left[i]) : 0;
            int r = i < right.length ? Integer.parseInt(right[i]) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return 0;
    }
}
