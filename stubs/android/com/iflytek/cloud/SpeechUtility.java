// Stand-in for the iFlytek speech SDK's SpeechUtility: the one-time set-up without which no recognizer, synthesizer or wakeuper is created.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    /**
     * params is the "key=value,key=value" string the app passes (its appid and the like).
     */
    public static SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility(params);
        }
        return utility;
    }

    static boolean created() {
        return utility != null;
    }
}
