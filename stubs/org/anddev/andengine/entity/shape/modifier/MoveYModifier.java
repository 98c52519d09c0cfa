/* Stand-in for AndEngine (not the real engine): a MoveModifier on y only. */
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class MoveYModifier extends MoveModifier {
	public MoveYModifier(float pDuration, float pFromY, float pToY) {
		super(pDuration, Float.NaN, Float.NaN, pFromY, pToY, null, null);
	}

	public MoveYModifier(float pDuration, float pFromY, float pToY, IShapeModifierListener pListener) {
		super(pDuration, Float.NaN, Float.NaN, pFromY, pToY, pListener, null);
	}

	public MoveYModifier(float pDuration, float pFromY, float pToY, IEaseFunction pEaseFunction) {
		super(pDuration, Float.NaN, Float.NaN, pFromY, pToY, null, pEaseFunction);
	}
}
