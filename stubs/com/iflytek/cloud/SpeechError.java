/*
 * Stand-in for the iFlytek speech SDK's SpeechError: why a recognition gave no words.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    /** The description, followed by the code when withCode is true. */
    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + "(错误码:" + errorCode + ")" : getMessage();
    }
}
