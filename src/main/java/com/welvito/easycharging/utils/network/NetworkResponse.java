package com.welvito.easycharging.utils.network;

import com.alibaba.fastjson.JSONObject;

/**
 * 封装网络请求结果集合
 */

public interface NetworkResponse {

    /**
     * 网络请求成功调用
     *
     * @param jsonObject
     */
    void onSuccess(JSONObject jsonObject);

    /**
     * 网络请求失败调用
     */
    void onFailure(NetworkUtils.NetworkErrorCode err);
}
