/*
 * Handles push-service broadcasts. It records the registration id and, for notifications that are
 * shown or tapped, reads the page and content from the notification's extra JSON and opens the
 * matching screen. onReceive sorts broadcasts by action and passes the extra string to handlePush.
 * handlePush opens ConsumeDetailActivity for page_100 and page_102, or ChargeActivity for
 * page_101, unless that screen is already current. onReceive catches and prints any exception
 * thrown along the way, including JSON parse errors.
 */
package com.welvito.easycharging.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.activity.ChargeActivity;
import com.welvito.easycharging.ui.activity.ConsumeDetailActivity;
import com.welvito.easycharging.utils.ActivityUtils;

public class JPushReceiver extends BroadcastReceiver {
    private final static String TAG = "JIGUANG";

    /**
     * Static and public. It holds the last id read from a REGISTRATION or MESSAGE_RECEIVED
     * broadcast; a message without one keeps it.
     */
    public static String regId;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // REGISTRATION always overwrites regId, with null when the extra is absent.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                regId = bundle.getString("cn.jpush.android.REGISTRATION_ID", regId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

                // Both shown and tapped notifications lead to handlePush, so a screen can open
                // without the user touching the notification.
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                if (extras != null) {
                    // 通知被展示
                    handlePush(context, extras);
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // 通知被点击
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                handlePush(context, extras);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handlePush(Context context, String extras) {
        // The extra is a JSON object whose content and page fields are read as strings.
        JSONObject jsonObject = JSONObject.parseObject(extras);
        if (jsonObject != null) {
            PublicResult publicResult = null;
            String content = jsonObject.getString("content");
            String page = jsonObject.getString("page");
            if (content != null) {
                // The record is the text after the last &, or the whole content when there is no
                // &. Example: content "k=v&{...}" parses the trailing object into PublicResult.
                String[] split = content.split("&");
                if (split != null) {
                    String lastSegment = split[split.length - 1];
                    if (lastSegment != null) {
                        publicResult = JSON.parseObject(lastSegment, PublicResult.class);
                    }
                }
            }
            // Consume-detail pages need a parsed record. It travels as the from extra, with its
            // type overwritten by the page name.
            if (publicResult != null && page != null
                    && page.equals("page_100")) {
                // Skips when ActivityUtils reports a ConsumeDetailActivity as the current screen,
                // so the open one is not covered by a second copy.
                if (!(ActivityUtils.getInstance().getCurrent() instanceof ConsumeDetailActivity)) {
                    publicResult.type = page;
                    Log.e(TAG, "handlePush: " + publicResult);
                    Intent active = new Intent(context, ConsumeDetailActivity.class);
                    active.putExtra("from", publicResult);
                    // a receiver context is not an Activity, so a new task is required
                    active.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(active);
                }
            }

            if (publicResult != null && page != null
                    && page.equals("page_102")) {
                if (!(ActivityUtils.getInstance().getCurrent() instanceof ConsumeDetailActivity)) {
                    publicResult.type = page;
                    Intent active = new Intent(context, ConsumeDetailActivity.class);
                    active.putExtra("from", publicResult);
                    active.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(active);
                }
            }

            // page_101 opens the charging screen with no extras and does not need the content
            // record.
            if (page != null && page != null
                    && page.equals("page_101")) {
                if (!(ActivityUtils.getInstance().getCurrent() instanceof ChargeActivity)) {
                    Intent intent = new Intent(context, ChargeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

            if (page != null && page != null
                    && page.equals("page_103")) {
            }
        }
    }

}
