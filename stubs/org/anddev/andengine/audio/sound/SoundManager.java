/* Stand-in for AndEngine (not the real engine): holds the SoundPool the sounds are loaded into. */
package org.anddev.andengine.audio.sound;

import android.media.SoundPool;

public class SoundManager {
	private final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(8).build();

	public SoundPool getSoundPool() {
		return mSoundPool;
	}
}
