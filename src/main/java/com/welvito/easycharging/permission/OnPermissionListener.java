package com.welvito.easycharging.permission;

import java.util.List;

/**
 * onDenied has an empty default, so callers need only implement onGranted.
 */
public interface OnPermissionListener {

    /**
     * 获取权限成功
     *
     * @param permissions 成功申请的权限组
     * @param all         是否全部获取成功
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * 获取权限失败
     *
     * @param permissions 失败申请的权限组
     * @param never       是否选中了不再提示选项
     */
    default void onDenied(List<String> permissions, boolean never) {

    }
}
