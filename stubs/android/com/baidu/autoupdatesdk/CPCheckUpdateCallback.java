// Stand-in for Baidu's app-update SDK's CPCheckUpdateCallback: told the answer of an update check.
package com.baidu.autoupdatesdk;

public interface CPCheckUpdateCallback {
    /** info is null when nothing newer than the installed version is published. */
    void onCheckUpdateCallback(AppUpdateInfo info);
}
