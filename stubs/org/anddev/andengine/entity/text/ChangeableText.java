/* Stand-in for AndEngine (not the real engine): a text whose width follows its text measured in its font. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Shape {
	private final Font mFont;
	private String mText;

	/**
	 * pMaxLength is ignored; AndEngine sizes the text's buffers by it.
	 */
	public ChangeableText(float pX, float pY, Font pFont, String pText, int pMaxLength) {
		super(pX, pY, 0, pFont.getLineHeight());
		mFont = pFont;
		setText(pText);
	}

	public String getText() {
		return mText;
	}

	public void setText(String pText) {
		mText = pText;
		mWidth = mFont.measureText(pText);
	}
}
