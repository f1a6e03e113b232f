package com.welvito.easycharging.utils.baidu.autoUpdate;

import android.app.ProgressDialog;
import android.content.Context;

public class AutoUpdateUtils {
    private static ProgressDialog progressDialog;

    public static void checkNewApp(Context context) {
    }

    public static void update(Context context) {
    }

}
