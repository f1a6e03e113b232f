// Stand-in for the iFlytek speech SDK's SpeechError: the code and description of a failed speech session.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;
    private final String errorDescription;

    SpeechError(int errorCode, String errorDescription) {
        super(errorDescription + " (" + errorCode + ")");
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
