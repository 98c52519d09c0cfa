/* Stand-in for AndEngine (not the real engine): moves a shape over a duration, ends exactly on the target, then tells its listener. */
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/**
 * This stub has no reset(), so a finished modifier stays finished for good, while AndEngine's
 * modifiers can be reset and run again.
 */
public class MoveModifier implements IShapeModifier {
	private final float mDuration;
	private final float mFromX;
	private final float mToX;
	private final float mFromY;
	private final float mToY;
	private final IShapeModifierListener mListener;
	private final IEaseFunction mEaseFunction;
	private float mElapsed;
	private boolean mFinished;

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
		this(pDuration, pFromX, pToX, pFromY, pToY, null, null);
	}

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, IShapeModifierListener pListener) {
		this(pDuration, pFromX, pToX, pFromY, pToY, pListener, null);
	}

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, IEaseFunction pEaseFunction) {
		this(pDuration, pFromX, pToX, pFromY, pToY, null, pEaseFunction);
	}

	/** A NaN from/to pair leaves that axis alone (MoveXModifier, MoveYModifier). */
	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, IShapeModifierListener pListener, IEaseFunction pEaseFunction) {
		mDuration = pDuration;
		mFromX = pFromX;
		mToX = pToX;
		mFromY = pFromY;
		mToY = pToY;
		mListener = pListener;
		mEaseFunction = pEaseFunction;
	}

	@Override
	public void onUpdate(float pSecondsElapsed, IShape pShape) {
		if (mFinished) {
			return;
		}
		mElapsed += pSecondsElapsed;
		mFinished = mElapsed >= mDuration;
		float p = mFinished ? 1 : mElapsed / mDuration;
		if (!mFinished && mEaseFunction != null) {
			p = mEaseFunction.getPercentage(p);
		}
		float x = Float.isNaN(mToX) ? pShape.getX() : mFinished ? mToX : mFromX + (mToX - mFromX) * p;
		float y = Float.isNaN(mToY) ? pShape.getY() : mFinished ? mToY : mFromY + (mToY - mFromY) * p;
		pShape.setPosition(x, y);
		if (mFinished && mListener != null) {
			mListener.onModifierFinished(this, pShape);
		}
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}
}
