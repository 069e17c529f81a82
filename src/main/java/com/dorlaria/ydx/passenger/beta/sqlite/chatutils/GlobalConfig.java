/*
 * Shared audio capture settings: one mono input channel, 44100 Hz sampling and 16-bit PCM samples.
 */
package com.dorlaria.ydx.passenger.beta.sqlite.chatutils;

import android.media.AudioFormat;

public class GlobalConfig
{
	public static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;

	public static final int SAMPLE_RATE_INHZ = 44100;

	public static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

}
