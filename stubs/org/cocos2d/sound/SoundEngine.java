// cocos2d-android stand-in.
package org.cocos2d.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundEngine {
	private static SoundEngine sharedEngine = new SoundEngine();
	private SoundPool soundPool;

	public static SoundEngine sharedEngine() {
		return sharedEngine;
	}

	public void playSound(Context context, int resId, boolean loop) {
		if (soundPool == null)
			soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPool.play(soundPool.load(context, resId, 1), 1, 1, 1, loop ? -1 : 0, 1);
	}

	public void playEffect(Context context, int resId) {
		playSound(context, resId, false);
	}

	public void realesAllSounds() {
		if (soundPool != null)
			soundPool.release();
		soundPool = null;
	}
}
