/* Stand-in for AndEngine (not the real engine): a grid of tiles; its size is one tile's. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TiledTextureRegion extends TextureRegion {
	private final int mTileCount;

	public TiledTextureRegion(Texture pTexture, int pX, int pY, int pWidth, int pHeight, int pColumns, int pRows) {
		super(pTexture, pX, pY, pWidth / pColumns, pHeight / pRows);
		mTileCount = pColumns * pRows;
	}

	public int getTileCount() {
		return mTileCount;
	}
}
