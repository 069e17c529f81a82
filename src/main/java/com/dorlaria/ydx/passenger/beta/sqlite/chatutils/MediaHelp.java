/*
 * Plays one audio file at a time through a single static MediaPlayer that is reused between calls.
 * It tracks whether playback was paused so resume only restarts paused audio. release drops the
 * player, and the next playsound creates a new one.
 */
package com.dorlaria.ydx.passenger.beta.sqlite.chatutils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;

import java.io.IOException;

public class MediaHelp {

	private static MediaPlayer mplayer = null;

	private static boolean ispause;

	public static void playsound(String path, OnCompletionListener l) {

		if (mplayer == null) {
			mplayer = new MediaPlayer();
		} else {
			// Resetting returns the reused player to its idle state, which setDataSource requires.
			mplayer.reset();// 重置为初始状态
		}
		mplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mplayer.setOnCompletionListener(l);
		mplayer.setOnErrorListener(new OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				mplayer.reset();
				// Returning false makes the player call the completion listener after an error as
				// well.
				return false;
			}
		});
		ispause = false;
		// 把音频文件加载到流中
		try {
			mplayer.setDataSource(path);
			mplayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return;
		} catch (SecurityException e) {
			e.printStackTrace();
			return;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			// Only IOException is rethrown. Other setup errors are printed and playback is
			// skipped.
			throw new RuntimeException("读取文件异常：" + e.getMessage());
		}
		// 播放
		mplayer.start();
		ispause = false;
	}

	public static void pause() {
		// 播放器在播放的时候
		if (mplayer != null && mplayer.isPlaying()) {
			// 暂停播放
			mplayer.pause();
			ispause = true;
		}
	}

	public static void resume() {
		// ispause becomes true only in pause, so resume cannot restart audio that finished or was
		// never paused.
		if (mplayer != null && ispause) {
			mplayer.start();
			ispause = false;
		}
	}

	public static void release() {
		if (mplayer != null) {
			mplayer.release();
			mplayer = null;
		}
	}
}
