/* Stand-in for AndEngine (not the real engine): nothing is drawn, so there is nothing to upload. */
package org.anddev.andengine.opengl.texture;

public class TextureManager {
	/**
	 * Empty here; AndEngine's manager queues the texture for upload.
	 */
	public void loadTexture(Texture pTexture) {
	}

	public void loadTextures(Texture... pTextures) {
	}
}
