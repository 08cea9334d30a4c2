/*
 * Plays a raw sound resource on its own player each time. Speaks text through one TextToSpeech
 * engine that is shared by every call.
 */
package com.galvitor.talent.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;

/**
 * Plays a key sound, and reads a result aloud.
 */
public class NumberSpeaker {

	private static TextToSpeech tts;

	public static void playResource(Context context, int rawId) {
		MediaPlayer player = MediaPlayer.create(context, rawId);
		// create returns null when the resource cannot be played, and then nothing happens.
		if (player != null) {
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Each player releases itself once playback ends.
					mp.release();
				}
			});
			player.start();
		}
	}

	public static void speak(Context context, final String text) {
		if (tts != null) {
			tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
			return;
		}
		// The first call builds the engine and speaks only after onInit reports success. Later
		// calls reuse the engine and flush anything still queued.
		tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
				}
			}
		});
	}
}
