/* Stand-in for AndEngine (not the real engine): nothing is packed. */
package org.anddev.andengine.opengl.texture.builder;

public class BlackPawnTextureBuilder implements ITextureBuilder {
	/**
	 * Spacing is ignored; AndEngine's builder leaves that gap between packed sources.
	 */
	public BlackPawnTextureBuilder(int pSpacing) {
	}
}
