/*
 * Holds one process-wide iFlytek wake-word listener, configured in the constructor when the
 * library reports a wakeuper. startListening starts it with the caller's listener unless it is
 * already listening, and stopListening stops it.
 */
package com.welvito.easycharging.utils.iflytek;

import android.content.Context;

import com.iflytek.cloud.VoiceWakeuper;
import com.iflytek.cloud.WakeuperListener;
import com.iflytek.cloud.util.ResourceUtil;

public class VoiceWakeuperUtils {
    private static VoiceWakeuperUtils singleInstance;

    private Context context;

    public static VoiceWakeuperUtils getInstance(Context context) {
        if (singleInstance == null) {
            synchronized (SpeechSynthesizerUtils.class) {
                if (singleInstance == null) {
                    singleInstance = new VoiceWakeuperUtils(context);
                }
            }
        }
        return singleInstance;
    }

    private VoiceWakeuperUtils(Context context) {
        this.context = context;

        // Created with no init listener, so the parameters below are applied at once, and only if
        // the library then reports a wakeuper.
        voiceWakeuper = VoiceWakeuper.createWakeuper(context, null);

        if (VoiceWakeuper.getWakeuper() != null) {
            //设置唤醒门限值
            voiceWakeuper.setParameter("ivw_threshold", "0:1600");
            //设置唤醒模式
            voiceWakeuper.setParameter("sst", "wakeup");
            //设置持续唤醒
            voiceWakeuper.setParameter("keep_alive", "1");
            //设置闭环优化网络模式
            voiceWakeuper.setParameter("ivw_net_mode", "0");
            //设置唤醒词识别资源路径
            voiceWakeuper.setParameter("ivw_res_path", ResourceUtil.generateResourcePath(context, ResourceUtil.RESOURCE_TYPE.assets, "ivw/5c90609c.jet"));
        }
    }

    private VoiceWakeuper voiceWakeuper;

    /**
     * 开始唤醒词识别
     */
    public int startListening(WakeuperListener wakeuperListener) {
        // Returns -1 when no wakeuper exists or one is already listening, so a repeated start
        // keeps the first listener instead of replacing it.
        if (VoiceWakeuper.getWakeuper() != null && !voiceWakeuper.isListening()) {
            return voiceWakeuper.startListening(wakeuperListener);
        }
        return -1;
    }

    public void stopListening() {
        if (VoiceWakeuper.getWakeuper() != null) {
            voiceWakeuper.stopListening();
        }
    }
}
