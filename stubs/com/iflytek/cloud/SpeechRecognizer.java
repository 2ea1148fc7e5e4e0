/*
 * Stand-in for the iFlytek speech SDK's SpeechRecognizer: takes the parameters the app sets. The
 * microphone is a device; the words come from the stand-in RecognizerDialog instead, so the
 * parameters are not kept.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {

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

    public boolean setParameter(String key, String value) {
        return true;
    }

    public void cancel() {
    }

    /** No microphone or engine is held, so there is nothing to release. */
    public boolean destroy() {
        return true;
    }
}
