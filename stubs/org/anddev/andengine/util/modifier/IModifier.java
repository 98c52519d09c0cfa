/* Stand-in for AndEngine (not the real engine): something that changes an item over time until finished. */
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	void onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();
}
