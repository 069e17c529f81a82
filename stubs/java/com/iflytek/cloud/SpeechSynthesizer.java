/*
 * Stand-in for the iFlytek MSC speech SDK (not the SDK itself), written from the app's calls.
 * There is no speech engine here, so no sound is made; a synthesis is played out in time
 * instead: startSpeaking reports buffering, begin, progress through the text (one character
 * every CHAR_MS) and completion to the listener on the main thread, and stopSpeaking ends it
 * early without completion.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    /** Playback time of one character. */
    private static final long CHAR_MS = 150;
    private static final int SUCCESS = 0;

    /** Carries this synthesizer's playback steps only. */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(SUCCESS);
                }
            });
        }
        return synthesizer;
    }

    /** A null value removes the parameter ("params", null clears them all). */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startSpeaking(final String text, final SynthesizerListener listener) {
        stopSpeaking();
        final int length = text == null ? 0 : text.length();
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onBufferProgress(100, 0, length, null);
                listener.onSpeakBegin();
            }
        });
        for (int i = 1; i <= length; i++) {
            final int end = i;
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onSpeakProgress(end * 100 / length, end - 1, end);
                }
            }, i * CHAR_MS);
        }
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(null);
            }
        }, length * CHAR_MS);
        return SUCCESS;
    }

    public void stopSpeaking() {
        main.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }
}
