/*
 * Holds one process-wide iFlytek speech recognizer set up for cloud Mandarin dictation, and keeps
 * it from running at the same time as wake-word listening. getInstance builds the object on first
 * use. The recognizer's parameters are applied in its init callback, and only when initialization
 * reports 0. startListening pauses wake-up through MainApplication, wraps the caller's listener so
 * that end of speech and errors resume wake-up, and returns the start code. stopListening ends
 * recognition and resumes wake-up.
 */
package com.welvito.easycharging.utils.iflytek;

import android.content.Context;
import android.os.Bundle;

import com.welvito.easycharging.MainApplication;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class SpeechRecognizerUtils {
    private static SpeechRecognizerUtils singleInstance;

    private Context context;

    /**
     * Double-checked lazy creation; only the context passed on the first call is kept, and
     * contexts from later calls are ignored.
     */
    public static SpeechRecognizerUtils getInstance(Context context) {
        if (singleInstance == null) {
            synchronized (SpeechRecognizerUtils.class) {
                if (singleInstance == null) {
                    singleInstance = new SpeechRecognizerUtils(context);
                }
            }
        }
        return singleInstance;
    }

    private SpeechRecognizerUtils(Context context) {
        this.context = context;

        // If initialization reports a non-zero code, none of the parameters below are set.
        speechRecognizer = SpeechRecognizer.createRecognizer(context, new InitListener() {
            @Override
            public void onInit(int code) {
                if (code == 0) {
                    speechRecognizer.setParameter("cloud_grammar", null);
                    speechRecognizer.setParameter("subject", null);
                    //设置返回结果格式，目前支持json,xml以及plain 三种格式，其中plain为纯听写文本内容
                    speechRecognizer.setParameter("result_type", "json");
                    //引擎类型
                    speechRecognizer.setParameter("engine_type", "cloud");
                    //识别语言，accent 为具体的方言
                    speechRecognizer.setParameter("language", "zh_cn");
                    speechRecognizer.setParameter("accent", "mandarin");
                    // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
                    //取值范围{1000～10000}
                    speechRecognizer.setParameter("vad_bos", "10000");
                    // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
                    //自动停止录音，范围{0~10000}
                    speechRecognizer.setParameter("vad_eos", "2000");
                    // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
                    speechRecognizer.setParameter("asr_ptt", "0");
                    // 设置语音输入时长,单位毫秒,不设置或设置为-1表示无限时,
                    //仅在非连续语音听写时有效
                    speechRecognizer.setParameter("speech_timeout", "-1");
                }
            }
        });
    }

    /**
     * Assigned in the constructor from createRecognizer and read by the init callback and both
     * public methods.
     */
    private SpeechRecognizer speechRecognizer;

    /**
     * 开始语音识别
     *
     * @return 启动成功返回0，启动失败返回错误码
     */
    public int startListening(RecognizerListener listener) {
        // Checks the library's current recognizer rather than the field, and returns -1 without
        // touching wake-up when none exists. The listener must be non-null, since every callback
        // forwards to it unchecked.
        if (SpeechRecognizer.getRecognizer() != null) {
            ((MainApplication) context.getApplicationContext()).stopVoiceAwaken();
            // Wake-word listening is paused while recognizing and resumed on end of speech or an
            // error, or at once when the session does not start, so both do not run together.
            int code = speechRecognizer.startListening(new RecognizerListener() {
                @Override
                public void onVolumeChanged(int volume, byte[] data) {
                    // Apart from end of speech and errors, each callback only forwards to the
                    // caller's listener and leaves wake-up alone.
                    listener.onVolumeChanged(volume, data);
                }

                @Override
                public void onBeginOfSpeech() {
                    listener.onBeginOfSpeech();
                }

                @Override
                public void onEndOfSpeech() {
                    ((MainApplication) context.getApplicationContext()).startVoiceAwaken();
                    // Forwarded only after wake-up has been resumed, so the caller's handler runs
                    // after the restart request.
                    listener.onEndOfSpeech();
                }

                @Override
                public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                    listener.onResult(recognizerResult, isLast);
                }

                @Override
                public void onError(SpeechError speechError) {
                    ((MainApplication) context.getApplicationContext()).startVoiceAwaken();
                    listener.onError(speechError);
                }

                @Override
                public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
                    listener.onEvent(eventType, arg1, arg2, obj);
                }
            });
            // For example, a start code of 0 leaves wake-up paused until onEndOfSpeech or onError,
            // while any other code resumes it here and is returned to the caller unchanged.
            if (code != 0) {
                ((MainApplication) context.getApplicationContext()).startVoiceAwaken();
            }
            return code;
        }
        return -1;
    }

    /**
     * 停止语音识别
     */
    public void stopListening() {
        // Does nothing when the library has no recognizer. Otherwise wake-up resumes right after
        // stopping, whether or not a session was running.
        if (SpeechRecognizer.getRecognizer() != null) {
            speechRecognizer.stopListening();
            ((MainApplication) context.getApplicationContext()).startVoiceAwaken();
        }
    }
}
