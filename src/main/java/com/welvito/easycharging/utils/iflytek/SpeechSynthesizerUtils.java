/*
 * Holds one process-wide iFlytek speech synthesizer that reads text aloud with a cloud voice, and
 * pauses wake-word listening while it speaks. getInstance creates the object once. Voice, speed,
 * pitch and volume are set in the init callback, and only when initialization reports 0.
 * startSpeaking pauses wake-up through MainApplication, wraps the caller's listener so that
 * completion resumes wake-up, and returns the start code. stopSpeaking halts playback and resumes
 * wake-up.
 */
package com.welvito.easycharging.utils.iflytek;

import android.content.Context;
import android.os.Bundle;

import com.welvito.easycharging.MainApplication;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class SpeechSynthesizerUtils {
    private static SpeechSynthesizerUtils singleInstance;

    private Context context;

    /**
     * Double-checked lazy creation; the context from the first call is the one kept for
     * MainApplication lookups.
     */
    public static SpeechSynthesizerUtils getInstance(Context context) {
        if (singleInstance == null) {
            synchronized (SpeechSynthesizerUtils.class) {
                if (singleInstance == null) {
                    singleInstance = new SpeechSynthesizerUtils(context);
                }
            }
        }
        return singleInstance;
    }

    private SpeechSynthesizerUtils(Context context) {
        this.context = context;

        speechSynthesizer = SpeechSynthesizer.createSynthesizer(context, new InitListener() {
            @Override
            public void onInit(int code) {
                // Any non-zero init code skips every setting below.
                if (code == 0) {
                    //设置合成
                    //设置使用云端引擎
                    speechSynthesizer.setParameter("engine_type", "cloud");
                    //设置合成音频数据回调
                    speechSynthesizer.setParameter("tts_data_notify", "1");
                    //设置发音人
                    speechSynthesizer.setParameter("voice_name", "xiaoyan");
                    //设置语速
                    speechSynthesizer.setParameter("speed", "50");
                    //设置音调
                    speechSynthesizer.setParameter("pitch", "50");
                    //设置音量
                    speechSynthesizer.setParameter("volume", "50");
                }
            }
        });
    }

    /**
     * Set from createSynthesizer in the constructor and used by the init callback and both public
     * methods.
     */
    private SpeechSynthesizer speechSynthesizer;

    /**
     * 朗读
     */
    public int startSpeaking(String text, SynthesizerListener synthesizerListener) {
        // Returns -1 with wake-up untouched when the library has no synthesizer.
        // synthesizerListener must be non-null, as each callback forwards to it unchecked.
        if (SpeechSynthesizer.getSynthesizer() != null) {
            ((MainApplication) context.getApplicationContext()).stopVoiceAwaken();
            // Wake-word listening is paused while speaking and resumed in onCompleted, which also
            // reports errors, or at once when speaking does not start.
            int code = speechSynthesizer.startSpeaking(text, new SynthesizerListener() {
                @Override
                public void onSpeakBegin() {
                    // Apart from onCompleted, every callback only forwards to the caller's
                    // listener; pausing and resuming playback does not change wake-up.
                    synthesizerListener.onSpeakBegin();
                }

                @Override
                public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
                    synthesizerListener.onBufferProgress(percent, beginPos, endPos, info);
                }

                @Override
                public void onSpeakPaused() {
                    synthesizerListener.onSpeakPaused();
                }

                @Override
                public void onSpeakResumed() {
                    synthesizerListener.onSpeakResumed();
                }

                @Override
                public void onSpeakProgress(int percent, int beginPos, int endPos) {
                    synthesizerListener.onSpeakProgress(percent, beginPos, endPos);
                }

                @Override
                public void onCompleted(SpeechError speechError) {
                    ((MainApplication) context.getApplicationContext()).startVoiceAwaken();
                    synthesizerListener.onCompleted(speechError);
                }

                @Override
                public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
                    synthesizerListener.onEvent(eventType, arg1, arg2, obj);
                }
            });
            // With code 0, wake-up stays paused until onCompleted; any other code resumes it here
            // and is returned as is.
            if (code != 0) {
                ((MainApplication) context.getApplicationContext()).startVoiceAwaken();
            }
            return code;
        }
        return -1;
    }

    /**
     * 停止朗读
     */
    public void stopSpeaking() {
        // Skipped when the library has no synthesizer. Otherwise wake-up resumes right after
        // stopping, even if nothing was speaking.
        if (SpeechSynthesizer.getSynthesizer() != null) {
            speechSynthesizer.stopSpeaking();
            ((MainApplication) context.getApplicationContext()).startVoiceAwaken();
        }
    }
}
