/* Stand-in for AndEngine (not the real engine): nothing is drawn, so there is nothing to load. */
package org.anddev.andengine.opengl.font;

public class FontManager {
	/**
	 * Empty here; AndEngine's manager queues the font for loading.
	 */
	public void loadFont(Font pFont) {
	}
}
