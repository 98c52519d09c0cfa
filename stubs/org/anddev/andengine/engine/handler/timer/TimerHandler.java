/* Stand-in for AndEngine (not the real engine): fires once after its seconds (reset() re-arms), or every period with auto-reset. */
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final ITimerCallback mCallback;
	private float mTimerSeconds;
	private float mElapsed;
	private boolean mAutoReset;
	private boolean mPassed;

	public TimerHandler(float pTimerSeconds, ITimerCallback pCallback) {
		mTimerSeconds = pTimerSeconds;
		mCallback = pCallback;
	}

	public void setAutoReset(boolean pAutoReset) {
		mAutoReset = pAutoReset;
	}

	public void setTimerSeconds(float pTimerSeconds) {
		mTimerSeconds = pTimerSeconds;
	}

	public void reset() {
		mPassed = false;
		mElapsed = 0;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (mPassed) {
			return;
		}
		mElapsed += pSecondsElapsed;
		if (mElapsed >= mTimerSeconds) {
			// With auto-reset this fires once per tick, where AndEngine fires once for each whole
			// period passed.
			if (mAutoReset) {
				mElapsed = Math.max(0, mElapsed - mTimerSeconds);
			} else {
				mPassed = true;
			}
			mCallback.onTimePassed(this);
		}
	}
}
