/* Stand-in for AndEngine (not the real engine): a typeface and size, used only to measure text. */
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {
	private final Paint mPaint = new Paint();

	/**
	 * The texture is ignored; AndEngine's font draws its glyphs into it.
	 */
	public Font(Texture pTexture, Typeface pTypeface, float pSize, boolean pAntialias, int pColor) {
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntialias);
		mPaint.setColor(pColor);
	}

	public float measureText(String pText) {
		return mPaint.measureText(pText);
	}

	public float getLineHeight() {
		Paint.FontMetrics metrics = mPaint.getFontMetrics();
		return metrics.descent - metrics.ascent;
	}
}
