// Stand-in for Baidu's app-update SDK's AppUpdateInfo: the newer version an update check found.
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {

    private final String appVersionName;

    AppUpdateInfo(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }
}
