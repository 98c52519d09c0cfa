/* Stand-in for AndEngine (not the real engine): a MoveModifier on x only. */
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class MoveXModifier extends MoveModifier {
	public MoveXModifier(float pDuration, float pFromX, float pToX, IEaseFunction pEaseFunction) {
		super(pDuration, pFromX, pToX, Float.NaN, Float.NaN, null, pEaseFunction);
	}
}
