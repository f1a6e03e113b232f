package com.welvito.easycharging;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.WakeuperListener;
import com.iflytek.cloud.WakeuperResult;
import com.welvito.easycharging.entity.Account;
import com.welvito.easycharging.ui.activity.ValidateGuestureActivity;
import com.welvito.easycharging.ui.activity.VoiceOperateActivity;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.ActivityUtils;
import com.welvito.easycharging.utils.iflytek.VoiceWakeuperUtils;
import com.welvito.easycharging.utils.network.NetworkReachability;
import com.welvito.easycharging.utils.sp_safe.PreferencesSaveUtils;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import pub.devrel.easypermissions.EasyPermissions;

public class MainApplication extends Application {

    private static final String TAG = "MainApplication";

    public static Context applicationContext;

    /**
     * Activities between onStart and onStop. It goes from 0 to 1 when the app comes to the front.
     */
    private int startedActivityCount;

    /**
     * Set when an activity stops only to be rebuilt (rotation), so its restart is not taken for a
     * return to the front.
     */
    private boolean isChangingConfigurations;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        NetworkReachability.getInstance(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycle());
        initBaidu();
        initJPush();
    }

    //初始化百度地图
    private void initBaidu() {
        LocationClient.setAgreePrivacy(true);
        SDKInitializer.setAgreePrivacy(this, true);
        try {
            SDKInitializer.initialize(this);
        } catch (Exception e) {
            Log.e(TAG, "initBaidu: " + e.getLocalizedMessage());
        }
    }

    //极光推送初始化, only once the user has accepted the privacy agreement
    private void initJPush() {
        if (PreferencesSaveUtils.getBoolean(this, "copyright_key", false)) {
            JCollectionAuth.setAuth(this, true);
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
            if (AccountUtils.isLogin(this)) {
                JPushInterface.setAlias(this, 0, AccountUtils.get(this).userToken);
            }
        }
    }

    /**
     * 开启语音唤醒. Does nothing without microphone permission. A wake-up opens the voice screen
     * unless the gesture validation screen is in front.
     */
    public void startVoiceAwaken() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            VoiceWakeuperUtils.getInstance(this).startListening(new WakeuperListener() {
                @Override
                public void onBeginOfSpeech() {
                }

                @Override
                public void onResult(WakeuperResult result) {
                    if (!(ActivityUtils.getInstance().getCurrent() instanceof ValidateGuestureActivity)) {
                        Intent intent = new Intent(MainApplication.this, VoiceOperateActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }

                @Override
                public void onError(SpeechError error) {
                }

                @Override
                public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
                }

                @Override
                public void onVolumeChanged(int volume) {
                }
            });
        }
    }

    /**
     * 停止语音唤醒
     */
    public void stopVoiceAwaken() {
        VoiceWakeuperUtils.getInstance(this).stopListening();
    }

    /**
     * 手势密码: on when the user is logged in, has switched it on (Account.isOpenGuesture) and has
     * set a password (Account.guesturePassword).
     */
    private boolean isGestureLockOn() {
        Account account = AccountUtils.get(this);
        return AccountUtils.isLogin(this) && account.isOpenGuesture && !TextUtils.isEmpty(account.guesturePassword);
    }

    /**
     * Keeps ActivityUtils' stack current and asks for the gesture password whenever the app comes
     * to the front (cold start included) with the lock on.
     */
    private class ActivityLifecycle implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityUtils.getInstance().add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
            if (startedActivityCount == 1 && !isChangingConfigurations
                    && !(activity instanceof ValidateGuestureActivity) && isGestureLockOn()) {
                activity.startActivity(new Intent(activity, ValidateGuestureActivity.class));
            }
            isChangingConfigurations = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ActivityUtils.getInstance().add(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
            isChangingConfigurations = activity.isChangingConfigurations();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityUtils.getInstance().remove(activity);
        }
    }
}
