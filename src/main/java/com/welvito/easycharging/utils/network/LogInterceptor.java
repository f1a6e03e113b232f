/*
 * Passes each OkHttp request unchanged down the chain and returns its response.
 */
package com.welvito.easycharging.utils.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class LogInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
