package com.welvito.easycharging.utils.network;

import com.welvito.easycharging.MainApplication;
import com.welvito.easycharging.utils.AccountUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 网络请求. Every call is asynchronous; its NetworkResponse is called on the main thread through
 * NetworkCallback.
 * - get: the params go into the query string (each value as String.valueOf).
 * - post: the params go in the body as one JSON object (application/json; UTF-8); null params send {}.
 * - postCommonHead: as post, plus the stored user token in the "Authorization" header.
 */
public class NetworkUtils {

    public enum NetworkErrorCode {
        UNKNOWN,        //未知错误
        CONNECT,        //连接失败
        SOCKETTIMEOUT,  //超时
        UNKNOWNHOST     //找不到服务器
    }

    private static final String TOKEN_HEADER = "Authorization";

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(new LogInterceptor())
            .build();

    public static void get(String url, NetworkResponse response) {
        get(url, null, response);
    }

    public static void get(String url, NetworkParams params, NetworkResponse response) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.getMap().entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Request request = new Request.Builder().url(urlBuilder.build()).get().build();
        client.newCall(request).enqueue(new NetworkCallback(response));
    }

    public static void post(String url, NetworkParams params, NetworkResponse response) {
        Request request = new Request.Builder().url(url).post(jsonBody(params)).build();
        client.newCall(request).enqueue(new NetworkCallback(response));
    }

    public static void postCommonHead(String url, NetworkParams params, NetworkResponse response) {
        Request request = new Request.Builder()
                .url(url)
                .header(TOKEN_HEADER, AccountUtils.get(MainApplication.applicationContext).userToken)
                .post(jsonBody(params))
                .build();
        client.newCall(request).enqueue(new NetworkCallback(response));
    }

    private static RequestBody jsonBody(NetworkParams params) {
        return RequestBody.create(params == null ? "{}" : params.toString(), JSON_TYPE);
    }
}
