/* Stand-in for AndEngine (not the real engine): position, size, scale, visibility and the running modifiers of a shape; nothing is drawn. */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

import java.util.ArrayList;

public abstract class Shape implements IShape {
	private final ArrayList<IModifier<IShape>> mModifiers = new ArrayList<IModifier<IShape>>();
	private float mX;
	private float mY;
	protected float mWidth;
	protected float mHeight;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mRotation;
	private boolean mVisible = true;

	protected Shape(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	@Override
	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setScale(float pScale) {
		setScale(pScale, pScale);
	}

	public void setScale(float pScaleX, float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(float pRotation) {
		mRotation = pRotation;
	}

	public void setRotationCenter(float pRotationCenterX, float pRotationCenterY) {
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	/**
	 * Ignored here; AndEngine keeps the alpha and draws with it.
	 */
	public void setAlpha(float pAlpha) {
	}

	public void addShapeModifier(IModifier<IShape> pModifier) {
		mModifiers.add(pModifier);
	}

	public void clearShapeModifiers() {
		mModifiers.clear();
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	/** Hit test on the rectangle scaled about its centre (rotation and visibility are not considered). */
	public boolean contains(float pX, float pY) {
		return Math.abs(pX - (mX + mWidth / 2)) <= mWidth * mScaleX / 2 && Math.abs(pY - (mY + mHeight / 2)) <= mHeight * mScaleY / 2;
	}

	/** Runs the modifiers over a copy (a finishing one may add another) and drops the finished ones. */
	public void onUpdate(float pSecondsElapsed) {
		for (IModifier<IShape> modifier : new ArrayList<IModifier<IShape>>(mModifiers)) {
			if (mModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					mModifiers.remove(modifier);
				}
			}
		}
	}
}
