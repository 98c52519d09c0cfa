/* Stand-in for AndEngine (not the real engine): loads an asset sound (copied to the cache dir) into a SoundPool. */
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		// Unchecked here; AndEngine throws IllegalArgumentException unless the path is empty or
		// ends with a slash.
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
		String path = sAssetBasePath + pAssetPath;
		File file = new File(pContext.getCacheDir(), path.replace('/', '_'));
		try (InputStream in = pContext.getAssets().open(path); OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		}
		return new Sound(pSoundManager, pSoundManager.getSoundPool().load(file.getPath(), 1));
	}
}
