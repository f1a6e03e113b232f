// Stand-in for the iFlytek speech SDK's SpeechSynthesizer: "speaks" text by reporting the playback callbacks.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * startSpeaking reports, each posted to the main thread: onSpeakBegin, onBufferProgress and
 * onSpeakProgress at 100% of the text, then onCompleted(null). Empty text completes with error
 * 20009 "无效的文本输入". stopSpeaking drops what is not yet reported. The spoken text is logged
 * under the tag "SpeechSynthesizer" when Setting.setShowLog(true). A synthesizer is only created
 * after SpeechUtility.createUtility.
 */
public class SpeechSynthesizer {

    private static final String TAG = "SpeechSynthesizer";

    private static final int ERROR_EMPTY_TEXT = 20009;
    private static final String EMPTY_TEXT_DESCRIPTION = "无效的文本输入";

    private static SpeechSynthesizer synthesizer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechSynthesizer() {
    }

    /**
     * Null until SpeechUtility.createUtility has been called. The listener is told 0 (ready) on
     * the main thread.
     */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        if (!SpeechUtility.created()) {
            return null;
        }
        if (synthesizer == null) {
            synthesizer = new SpeechSynthesizer();
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    public static SpeechSynthesizer getSynthesizer() {
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /**
     * Text still being spoken is cut off. Returns 0.
     */
    public int startSpeaking(final String text, final SynthesizerListener listener) {
        handler.removeCallbacksAndMessages(null);
        if (text == null || text.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(new SpeechError(ERROR_EMPTY_TEXT, EMPTY_TEXT_DESCRIPTION));
                }
            });
            return 0;
        }
        if (Setting.showLog) {
            Log.d(TAG, "speak with " + parameters.get("voice_name") + ": " + text);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakBegin();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBufferProgress(100, 0, text.length(), null);
                listener.onSpeakProgress(100, 0, text.length());
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(null);
            }
        });
        return 0;
    }

    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
    }
}
