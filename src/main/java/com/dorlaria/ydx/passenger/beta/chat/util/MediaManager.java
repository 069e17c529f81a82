package com.dorlaria.ydx.passenger.beta.chat.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 语音消息播放：一个共用的 MediaPlayer，播放新的语音会停掉正在播放的
 * The path may be a local file or a URL; preparation is asynchronous and playback starts once
 * the player is prepared.
 */
public class MediaManager {

    private static MediaPlayer mMediaPlayer;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener,
                                 MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false lets the completion listener run, so the caller resets its
                    // animation.
                    mp.reset();
                    return false;
                }
            });
        } else {
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing will play: end the caller's animation at once.
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    }
}
