// Stand-in for the iFlytek speech SDK's SpeechRecognizer: dictation that "hears" text given by a test instead of a microphone.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What is spoken into the microphone comes from {@link #setSpokenText(String)} or, when that
 * holds nothing, from the system property "speech.text". Each utterance is heard once: the next
 * startListening takes it (and clears the property). startListening then reports, each posted to
 * the main thread: onBeginOfSpeech, onVolumeChanged, onEndOfSpeech and onResult(result, true),
 * the result being {"sn":1,"ls":true,"ws":[{"cw":[{"w":"text"}]}]} (the plain text when the
 * "result_type" parameter is "plain"). With nothing spoken the silence times out before any end
 * of speech: it reports onBeginOfSpeech and onError with code 10118 "您好像没有说话哦". A
 * recognizer is only created after SpeechUtility.createUtility.
 */
public class SpeechRecognizer {

    private static final String TAG = "SpeechRecognizer";

    private static final String PROPERTY_SPOKEN_TEXT = "speech.text";
    private static final int ERROR_NO_SPEECH = 10118;
    private static final String NO_SPEECH_DESCRIPTION = "您好像没有说话哦";
    /**
     * Input level reported while the text is spoken, on the 0 to 30 scale.
     */
    private static final int SPEAKING_VOLUME = 12;

    private static SpeechRecognizer recognizer;
    private static String spokenText;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    /**
     * Stands in for the user speaking: the next listening session hears this text.
     */
    public static void setSpokenText(String text) {
        spokenText = text;
    }

    /**
     * Null until SpeechUtility.createUtility has been called. The listener is told 0 (ready) on
     * the main thread.
     */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        if (!SpeechUtility.created()) {
            return null;
        }
        if (recognizer == null) {
            recognizer = new SpeechRecognizer();
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    public static SpeechRecognizer getRecognizer() {
        return recognizer;
    }

    /**
     * A null value removes the parameter.
     */
    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /**
     * A session still reporting is dropped. Returns 0.
     */
    public int startListening(final RecognizerListener listener) {
        handler.removeCallbacksAndMessages(null);
        final String text = takeSpokenText();
        if (Setting.showLog) {
            Log.d(TAG, "startListening: heard " + (text == null ? "nothing" : "\"" + text + "\""));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
            }
        });
        if (text != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onVolumeChanged(SPEAKING_VOLUME, new byte[0]);
                }
            });
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEndOfSpeech();
                }
            });
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (text != null) {
                    listener.onResult(new RecognizerResult(result(text)), true);
                } else {
                    listener.onError(new SpeechError(ERROR_NO_SPEECH, NO_SPEECH_DESCRIPTION));
                }
            }
        });
        return 0;
    }

    /**
     * Ends the recording. The text is heard whole at startListening, so what was heard is still
     * reported and there is nothing left to stop.
     */
    public void stopListening() {
    }

    private static String takeSpokenText() {
        String text = spokenText;
        spokenText = null;
        if (text == null) {
            text = System.getProperty(PROPERTY_SPOKEN_TEXT);
            if (text != null) {
                System.clearProperty(PROPERTY_SPOKEN_TEXT);
            }
        }
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return text;
    }

    private String result(String text) {
        if ("plain".equals(parameters.get("result_type"))) {
            return text;
        }
        try {
            JSONObject word = new JSONObject().put("w", text);
            JSONObject segment = new JSONObject().put("cw", new JSONArray().put(word));
            return new JSONObject()
                    .put("sn", 1)
                    .put("ls", true)
                    .put("ws", new JSONArray().put(segment))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
