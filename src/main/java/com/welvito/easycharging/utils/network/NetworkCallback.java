package com.welvito.easycharging.utils.network;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.MainApplication;
import com.welvito.easycharging.ui.activity.LoginActivity;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.ActivityUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NetworkCallback implements Callback {

    private NetworkResponse mResponse;

    public static boolean IS_SHOW_LOGIN = false;

    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    public NetworkCallback(NetworkResponse response) {
        this.mResponse = response;
    }

    @Override
    public void onFailure(Call call, final IOException e) {

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                NetworkUtils.NetworkErrorCode code = handleExceptionErrorCode(e);
                mResponse.onFailure(code);
            }
        });

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // A non-2xx response (closed unread) or an empty body becomes an empty object, which has no
        // code or error and so reaches onSuccess.
        final JSONObject jsonObject;
        if (response.isSuccessful()) {
            String result = response.body().string();
            jsonObject = result.trim().isEmpty() ? new JSONObject() : JSON.parseObject(result);
        } else {
            response.close();
            jsonObject = new JSONObject();
        }

        String code = jsonObject.getString("code");
        String error = jsonObject.getString("error");
        // A 401 or 400 code, or the server's login-expired message, counts as a lost session. Any
        // other body is handed to onSuccess.
        if ((!TextUtils.isEmpty(code) && (code.equals("401") || code.equals("400"))) || (!TextUtils.isEmpty(error) && error.equals("未登录或登录过期，请登录后重试!"))) {

            // The caller still gets a failure callback, reported as CONNECT, so its loading state
            // can end.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mResponse.onFailure(NetworkUtils.NetworkErrorCode.CONNECT);
                }
            });


            // The static flag, checked and set under one lock, makes sure that when several
            // requests hit a lost session at once, only one of them clears the account and opens
            // the login screen. A successful login resets it. No login screen opens while the login
            // activity is already current.
            synchronized (NetworkCallback.class) {
                if (!IS_SHOW_LOGIN && !(ActivityUtils.getInstance().getCurrent() instanceof LoginActivity)) {

                    IS_SHOW_LOGIN = true;
                    // Stored account data is cleared before the login screen opens.
                    AccountUtils.cleanAll(MainApplication.applicationContext);

                    Intent intent = new Intent(MainApplication.applicationContext, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MainApplication.applicationContext.startActivity(intent);

                }
            }
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mResponse.onSuccess(jsonObject);
                }
            });

        }


    }

    /**
     * The order of these checks matters only if an exception matches more than one type. Anything
     * unmatched maps to UNKNOWN.
     */
    private NetworkUtils.NetworkErrorCode handleExceptionErrorCode(IOException e) {
        if (e instanceof SocketTimeoutException)   //判断超时异常
        {
            return NetworkUtils.NetworkErrorCode.SOCKETTIMEOUT;
        }
        if (e instanceof ConnectException)       //连接异常
        {
            return NetworkUtils.NetworkErrorCode.CONNECT;
        }
        if (e instanceof UnknownHostException) {

            return NetworkUtils.NetworkErrorCode.UNKNOWNHOST;
        }
        return NetworkUtils.NetworkErrorCode.UNKNOWN;

    }
}
