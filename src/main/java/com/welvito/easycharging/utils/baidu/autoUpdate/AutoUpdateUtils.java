/*
 * Checks for a newer app build through the update SDK and shows its version name in a dialog.
 * checkNewApp is the user-facing check: it shows a non-cancelable progress dialog, dismisses it
 * when the callback arrives, and shows a toast when no update is reported. update is the silent
 * variant and reacts only when an update exists. Both paths end in showNewVersion.
 */
package com.welvito.easycharging.utils.baidu.autoUpdate;

import android.app.ProgressDialog;
import android.content.Context;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.welvito.easycharging.utils.AlertDialog;
import com.welvito.easycharging.utils.ToastUtils;

public class AutoUpdateUtils {
    private static ProgressDialog progressDialog;

    public static void checkNewApp(final Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在检查新版本...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        BDAutoUpdateSDK.cpUpdateCheck(context, new CPCheckUpdateCallback() {
            @Override
            public void onCheckUpdateCallback(AppUpdateInfo info) {
                progressDialog.dismiss();
                // A null info is treated as no update being available.
                if (info == null) {
                    ToastUtils.show(context, "已是最新版本");
                } else {
                    showNewVersion(context, info);
                }
            }
        });
    }

    public static void update(final Context context) {
        BDAutoUpdateSDK.cpUpdateCheck(context, new CPCheckUpdateCallback() {
            @Override
            public void onCheckUpdateCallback(AppUpdateInfo info) {
                if (info != null) {
                    showNewVersion(context, info);
                }
            }
        });
    }

    private static void showNewVersion(Context context, AppUpdateInfo info) {
        new AlertDialog(context).builder().setMsg("发现新版本 V" + info.getAppVersionName()).setPositiveButton("确定", null).show();
    }

}
