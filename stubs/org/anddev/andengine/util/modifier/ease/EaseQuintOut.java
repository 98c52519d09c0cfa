/* Stand-in for AndEngine (not the real engine). */
package org.anddev.andengine.util.modifier.ease;

public class EaseQuintOut implements IEaseFunction {
	private static final EaseQuintOut INSTANCE = new EaseQuintOut();

	public static EaseQuintOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float t) {
		return 1 - (float) Math.pow(1 - t, 5);
	}
}
