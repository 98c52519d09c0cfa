/* Stand-in for AndEngine (not the real engine): maps elapsed fraction 0..1 to move fraction 0..1. */
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	/**
	 * Takes the elapsed fraction; AndEngine's takes elapsed seconds and the duration.
	 */
	float getPercentage(float pElapsedFraction);
}
