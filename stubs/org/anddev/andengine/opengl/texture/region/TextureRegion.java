/* Stand-in for AndEngine (not the real engine): a spot on a texture, sized from its asset image. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegion {
	private final Texture mTexture;
	private final int mX;
	private final int mY;
	private final int mWidth;
	private final int mHeight;

	public TextureRegion(Texture pTexture, int pX, int pY, int pWidth, int pHeight) {
		mTexture = pTexture;
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	/** The asset path the texture now holds at this region's spot (null once cleared). */
	public String getTextureSource() {
		return mTexture.getTextureSource(mX, mY);
	}
}
