/*
 * Requests and releases long-term audio focus on the music stream through one lazily fetched
 * AudioManager that both static methods share. Releasing focus clears that cached instance, so the
 * next request fetches the system service again.
 */
package com.sina.book.tts;

import android.content.Context;
import android.media.AudioManager;

import com.sina.book.base.BaseApp;

/**
 * 请求音频焦点
 */
public class AudioFocusManager {
    private static AudioManager mAudioFocusManager;

    public static int requestAudioFocus(AudioManager.OnAudioFocusChangeListener runnableImpl) {
        // Stays 0, the value of AudioManager.AUDIOFOCUS_REQUEST_FAILED, when no AudioManager could
        // be obtained.
        int requestAudioFocus = 0;
        if (mAudioFocusManager == null) {
            mAudioFocusManager = (AudioManager) BaseApp.appContext.getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioFocusManager != null) {
            requestAudioFocus = mAudioFocusManager.requestAudioFocus(runnableImpl, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        return requestAudioFocus;
    }

    public static void abandonAudioFocus(AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener) {
        // A call made before any request does nothing, because the cached manager is still null.
        if (mAudioFocusManager != null) {
            mAudioFocusManager.abandonAudioFocus(onAudioFocusChangeListener);
            mAudioFocusManager = null;
        }
    }
}
