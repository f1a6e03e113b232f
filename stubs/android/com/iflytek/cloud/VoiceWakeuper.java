// Stand-in for the iFlytek speech SDK's VoiceWakeuper: wake-word listening that a test triggers with VoiceWakeuper.wake().
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link #wake()} stands in for the user saying the wake word: while the wakeuper listens, its
 * listener gets onResult on the main thread. Unless the "keep_alive" parameter is "1", listening
 * then ends. startListening reports onBeginOfSpeech on the main thread. A wakeuper is only created
 * after SpeechUtility.createUtility.
 */
public class VoiceWakeuper {

    private static final String TAG = "VoiceWakeuper";

    private static VoiceWakeuper wakeuper;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private WakeuperListener listener;

    private VoiceWakeuper() {
    }

    /**
     * Stands in for the user saying the wake word. Returns false when nothing is listening.
     */
    public static boolean wake() {
        if (wakeuper == null || wakeuper.listener == null) {
            return false;
        }
        final WakeuperListener listener = wakeuper.listener;
        if (!"1".equals(wakeuper.parameters.get("keep_alive"))) {
            wakeuper.listener = null;
        }
        final WakeuperResult result = new WakeuperResult(wakeuper.result());
        if (Setting.showLog) {
            Log.d(TAG, "woken: " + result);
        }
        wakeuper.handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
        return true;
    }

    /**
     * Null until SpeechUtility.createUtility has been called. A listener is told 0 (ready) on the
     * main thread.
     */
    public static VoiceWakeuper createWakeuper(Context context, final InitListener listener) {
        if (!SpeechUtility.created()) {
            return null;
        }
        if (wakeuper == null) {
            wakeuper = new VoiceWakeuper();
        }
        if (listener != null) {
            wakeuper.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return wakeuper;
    }

    public static VoiceWakeuper getWakeuper() {
        return wakeuper;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public boolean isListening() {
        return listener != null;
    }

    /**
     * Returns 0.
     */
    public int startListening(final WakeuperListener listener) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
            }
        });
        return 0;
    }

    public void stopListening() {
        listener = null;
    }

    /**
     * The wake word's id is the one the "ivw_threshold" parameter ("id:threshold") names.
     */
    private String result() {
        String threshold = parameters.get("ivw_threshold");
        int id = threshold != null && threshold.contains(":") ? Integer.parseInt(threshold.substring(0, threshold.indexOf(':'))) : 0;
        try {
            return new JSONObject()
                    .put("sst", parameters.containsKey("sst") ? parameters.get("sst") : "wakeup")
                    .put("id", id)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
