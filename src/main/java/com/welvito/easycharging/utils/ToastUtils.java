/*
 * Shows a long, centered toast and can be called from any thread.
 */
package com.welvito.easycharging.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    /**
     * 在子线程调用时交给主线程显示.
     * @param context
     * @param str
     */
    public static void show(Context context, String str){
        // 判断当前线程是否为主线程
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Toast toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // Off the main thread, the call re-posts itself to the main looper. There the thread
            // check passes and the toast is shown.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, str);
                }
            });
        }
    }
}
