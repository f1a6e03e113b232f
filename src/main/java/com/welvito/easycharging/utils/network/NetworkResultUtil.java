/*
 * Sorts a parsed fastjson response into resultType 0, 1 or 2 and fills in its error or result
 * text; a null object gives 2.
 */
package com.welvito.easycharging.utils.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 解析返回结果
 */

public class NetworkResultUtil {

    private static final String ERROR_MSG = "数据格式错误";

    public int resultType;//0失败 1正确 2数据格式错误
    public String error;
    public String result;
    public String msg;


    public NetworkResultUtil(JSONObject jsonObject) {
        if (jsonObject == null) {
            resultType = 2;
            return;
        }

        String lError = jsonObject.getString("error");
        String lResult = jsonObject.getString("result");
        msg = jsonObject.getString("msg");
        int code = jsonObject.getIntValue("code");

        // Key presence picks the branch, checked in the order error, result, code. An error key
        // with an empty value still gives type 0 and error "".
        if (jsonObject.containsKey("error")) {
            resultType = 0;
            error = lError;
            if (lError == null || "".equals(lError)) {
                error = "";
            }
        } else if (jsonObject.containsKey("result")) {
            resultType = 1;
            result = lResult;
            if (lResult == null || "".equals(lResult)) {
                result = "";
            }
        } else if (jsonObject.containsKey("code")) {
            // Example: code 1 with a data object gives type 1 and the data as a string. Code 0
            // with msg "x" gives type 2 and error "x".
            if (code == 1) {
                resultType = 1;
                result = jsonObject.getString("data");
            } else {
                resultType = 2;
                error = !TextUtils.isEmpty(msg) ? msg : ERROR_MSG;
            }
        } else {
            resultType = 2;
            error = ERROR_MSG;
        }
    }


}
