package com.miritro.javafile;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Plays one bundled raw resource, and releases the player when the tone ends.
 */
public class RingtonePlayer {

	private int rawId;
	private Activity activity;

	public RingtonePlayer(int rawId, Activity activity) {
		this.rawId = rawId;
		this.activity = activity;
	}

	public void startPlaying() {
		MediaPlayer player = MediaPlayer.create(activity, rawId);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		player.start();
	}
}
