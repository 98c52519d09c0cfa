/* Stand-in for AndEngine (not the real engine): regions sized from the asset images (bounds only, cached by path). */
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import org.anddev.andengine.opengl.texture.Texture;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class TextureRegionFactory {
	private static final HashMap<String, int[]> sSizes = new HashMap<String, int[]>();
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(Texture pTexture, Context pContext, String pAssetPath, int pX, int pY) {
		int[] size = place(pTexture, pContext, pAssetPath, pX, pY);
		return new TextureRegion(pTexture, pX, pY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(Texture pTexture, Context pContext, String pAssetPath, int pX, int pY, int pColumns, int pRows) {
		int[] size = place(pTexture, pContext, pAssetPath, pX, pY);
		return new TiledTextureRegion(pTexture, pX, pY, size[0], size[1], pColumns, pRows);
	}

	/**
	 * Only the image bounds are read, and they are cached by path, so nothing is ever uploaded,
	 * unlike AndEngine, which loads the pixels into the texture.
	 */
	private static int[] place(Texture pTexture, Context pContext, String pAssetPath, int pX, int pY) {
		String path = sAssetBasePath + pAssetPath;
		pTexture.addTextureSource(path, pX, pY);
		int[] size = sSizes.get(path);
		if (size == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			try (InputStream in = pContext.getAssets().open(path)) {
				BitmapFactory.decodeStream(in, null, options);
			} catch (IOException e) {
				Log.e("AndEngine", "Missing asset " + path);
			}
			size = new int[] { Math.max(0, options.outWidth), Math.max(0, options.outHeight) };
			sSizes.put(path, size);
		}
		return size;
	}
}
