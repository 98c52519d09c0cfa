/* Stand-in for AndEngine (not the real engine): nothing is packed, so every build succeeds. */
package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.opengl.texture.builder.ITextureBuilder;

public class BuildableTexture extends Texture {
	public BuildableTexture(int pWidth, int pHeight, TextureOptions pTextureOptions) {
		super(pWidth, pHeight, pTextureOptions);
	}

	/**
	 * Never throws here; AndEngine's texture packs its sources and throws when they do not fit.
	 */
	public void build(ITextureBuilder pTextureBuilder) throws ITextureBuilder.TextureSourcePackingException {
	}
}
