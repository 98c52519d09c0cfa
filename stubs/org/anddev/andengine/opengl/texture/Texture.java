/* Stand-in for AndEngine (not the real engine): keeps which asset sits at which spot; a region shows the one at its spot. */
package org.anddev.andengine.opengl.texture;

import java.util.HashMap;

public class Texture {
	private final HashMap<String, String> mSources = new HashMap<String, String>();

	public Texture(int pWidth, int pHeight, TextureOptions pTextureOptions) {
	}

	public void addTextureSource(String pAssetPath, int pX, int pY) {
		// Reusing a spot replaces its asset; AndEngine's texture keeps every added source.
		mSources.put(pX + "," + pY, pAssetPath);
	}

	public String getTextureSource(int pX, int pY) {
		return mSources.get(pX + "," + pY);
	}

	public void clearTextureSources() {
		mSources.clear();
	}
}
