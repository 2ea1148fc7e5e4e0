/*
 * Stand-in for the iFlytek speech SDK's SpeechRecognizer: keeps the parameters the app sets. The
 * microphone is a device; the words come from the stand-in RecognizerDialog instead.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    /** The listener hears "ready" (0) on the main looper, as from the SDK. */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return new SpeechRecognizer();
    }

    /** A "params" key with a null value clears every parameter. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }
}
