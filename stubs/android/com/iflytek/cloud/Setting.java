// Stand-in for the iFlytek speech SDK's Setting: whether the speech stand-ins write their log lines.
package com.iflytek.cloud;

public class Setting {

    static boolean showLog;

    public static void setShowLog(boolean show) {
        showLog = show;
    }
}
