package com.renvenix.x431pro.utils;

import android.media.SoundPool;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

	final SoundPlayer owner;

	final boolean loop;

	final String soundName;

	SoundLoadListener(SoundPlayer owner, String soundName) {
		this.owner = owner;
		this.soundName = soundName;
		this.loop = true;
	}

	@Override
	public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
		// This plays only when the successfully completed load is the one for soundName. Because
		// loop is always true, playback repeats until stopped.
		Integer soundId = owner.soundIds.get(this.soundName);
		if (status != 0 || soundId == null || soundId.intValue() != sampleId) {
			return;
		}
		int streamId = pool.play(soundId.intValue(), 1.0F, 1.0F, 0, this.loop ? -1 : 0, 1.0F);
		this.owner.streamIds.put(this.soundName, Integer.valueOf(streamId));
	}
}
