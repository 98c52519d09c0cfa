/* Stand-in for AndEngine (not the real engine). */
package org.anddev.andengine.util.modifier.ease;

public class EaseExponentialInOut implements IEaseFunction {
	private static final EaseExponentialInOut INSTANCE = new EaseExponentialInOut();

	public static EaseExponentialInOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float t) {
		return t < 0.5f ? (float) Math.pow(2, 20 * t - 10) / 2 : 1 - (float) Math.pow(2, 10 - 20 * t) / 2;
	}
}
