/* Stand-in for AndEngine (not the real engine). */
package org.anddev.andengine.util.modifier.ease;

public class EaseQuartIn implements IEaseFunction {
	private static final EaseQuartIn INSTANCE = new EaseQuartIn();

	public static EaseQuartIn getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float t) {
		return t * t * t * t;
	}
}
