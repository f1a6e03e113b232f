// Stand-in for the iFlytek speech SDK's WakeuperResult: the report that the wake word was heard.
package com.iflytek.cloud;

public class WakeuperResult {

    private final String resultString;

    WakeuperResult(String resultString) {
        this.resultString = resultString;
    }

    @Override
    public String toString() {
        return resultString;
    }
}
