/*
 * Lazily created singleton that plays looping sounds through one SoundPool limited to three
 * streams. Each name maps to a loaded sample id in soundIds and to its latest stream in streamIds;
 * a name not yet loaded is loaded on its first playSound and started by SoundLoadListener when the
 * pool reports completion.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.HashMap;
import java.util.Map;

public class SoundPlayer {

	public SoundPool soundPool;

	/**
	 * Caps successful loads at three; after that loadSound returns 0 and adds no entry, so new
	 * names cannot play.
	 */
	private int remainingLoads = 3;

	public Map<String, Integer> soundIds;

	public Map<String, Integer> streamIds;

	private Context context = GDApplication.getAppContext();

	public static volatile SoundPlayer instance;

	private SoundPlayer() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
			soundPool = new SoundPool.Builder().setMaxStreams(3).setAudioAttributes(attributes).build();
		} else {
			soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 5);
		}
		this.soundIds = new HashMap<String, Integer>(3);
		this.streamIds = new HashMap<String, Integer>(3);
		// Preloads exit_diag so its first playSound can start at once.
		this.loadSound("exit_diag");
	}

	public static SoundPlayer getInstance() {
		if (instance == null) {
			synchronized (SoundPlayer.class) {
				if (instance == null) {
					instance = new SoundPlayer();
				}
			}
		}
		return instance;
	}

	private int loadSound(String soundName) {
		if (remainingLoads == 0) {
			return 0;
		}
		// Every name loads the same raw warning resource, so names differ only as keys.
		int soundId = soundPool.load(context, R.raw.warning, 0);
		if (soundId != 0) {
			remainingLoads--;
			soundIds.put(soundName, soundId);
		}
		return soundId;
	}

	public final void playSound(String soundName) {
		if (this.soundIds.containsKey(soundName)) {
			if (this.streamIds.containsKey(soundName)) {
				this.stopSound(soundName);
			}

			// Loop count -1 repeats until stopSound; the earlier stream of this name is stopped
			// first so replays do not overlap.
			int streamId = this.soundPool.play(soundIds.get(soundName).intValue(), 1.0F, 1.0F, 0, -1, 1.0F);
			this.streamIds.put(soundName, streamId);
		} else {
			// Not loaded yet: start playback once loading has completed
			this.soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, soundName));
			this.loadSound(soundName);
		}

	}

	public final void stopSound(String soundName) {
		if (this.soundPool != null && this.streamIds.containsKey(soundName)) {
			this.soundPool.stop(this.streamIds.get(soundName).intValue());
		}

	}
}
