/*
 * Stand-in for the iFlytek speech SDK's SpeechUtility: the real one logs in to the speech cloud
 * with the app id; the stand-in recogniser takes typed words and needs no login.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static final SpeechUtility INSTANCE = new SpeechUtility();

    public static SpeechUtility createUtility(Context context, String params) {
        return INSTANCE;
    }
}
