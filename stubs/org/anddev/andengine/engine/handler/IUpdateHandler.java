/* Stand-in for AndEngine (not the real engine): something the engine updates every tick. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
