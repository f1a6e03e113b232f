package com.welvito.easycharging.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Thin wrapper over XXPermissions that forwards its callbacks to OnPermissionListener.
 */
public class PermissionUtils {
    private final static String TAG = PermissionUtils.class.getSimpleName();

    /**
     * 申请权限
     */
    public static void permission(Context context, String permission, OnPermissionListener listener) {
        // A single permission is wrapped in a one-element array.
        permission(context, new String[]{permission}, listener);
    }

    /**
     * Both outcomes are forwarded unchanged to the listener, including the all and never flags.
     */
    public static void permission(Context context, String[] permissions, OnPermissionListener listener) {
        // 申请权限
        XXPermissions.with(context).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                listener.onGranted(permissions, all);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                listener.onDenied(permissions, never);
            }
        });
    }

    /**
     * Returns true if the Activity has access to all given permissions.
     * Always returns true on platform below M.
     *
     * @param context     The caller's execution context.
     * @param permissions The permission or permissions to check.
     * @return True if the Activity has access to all given permissions.
     * @see ContextCompat#checkSelfPermission(Context, String)
     */
    public static boolean hasPermissions(Context context,
                                         String... permissions) {
        // Below M, permissions are granted at install, so every check passes without consulting
        // the context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.w(TAG, "hasPermissions: API version < M, returning true by default");

            return true;
        }

        // The null check comes after the version check, so on pre-M a null context still returns
        // true.
        if(context == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }

        // Verify that all specified contexts are granted.
        for (String perm : permissions) {
            // Returns false at the first permission not granted. An empty list returns true.
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

}
