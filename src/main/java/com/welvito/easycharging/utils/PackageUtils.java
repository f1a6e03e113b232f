/*
 * Reads package facts through PackageManager. Both lookups turn NameNotFoundException into a
 * fallback value instead of throwing.
 */
package com.welvito.easycharging.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * "" when the package information cannot be read
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 request only the basic package fields, which include versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 是否安装了该应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // From Android 11, a package that is not visible to this app also raises
            // NameNotFoundException, so it reads as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
