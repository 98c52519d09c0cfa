/* Stand-in for AndEngine (not the real engine): nothing is drawn, so the options only have names. */
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	/**
	 * No filter or wrap settings here, unlike AndEngine's options.
	 */
	private TextureOptions() {
	}
}
