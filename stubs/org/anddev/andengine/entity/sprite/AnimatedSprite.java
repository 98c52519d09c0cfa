/* Stand-in for AndEngine (not the real engine): steps the current tile through the frame durations (0 ms frames are skipped). */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import java.util.Arrays;

/**
 * This class extends Sprite and only keeps track of the tile index, while AndEngine's
 * AnimatedSprite extends TiledSprite, which also offers setCurrentTileIndex.
 */
public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private long[] mFrameDurations;
	private long mCycleMillis;
	private int mLoopCount; // runs to play, -1 forever
	private float mElapsedMillis;
	private boolean mAnimating;
	private int mCurrentTileIndex;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public void animate(long[] pFrameDurations, boolean pLoop) {
		start(pFrameDurations.clone(), pLoop ? -1 : 1);
	}

	/** Plays every tile pLoopCount times, then stays on the last one. */
	public void animate(long pFrameDurationEach, int pLoopCount) {
		long[] durations = new long[mTileCount];
		Arrays.fill(durations, pFrameDurationEach);
		start(durations, pLoopCount);
	}

	public void stopAnimation() {
		mAnimating = false;
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	private void start(long[] pFrameDurations, int pLoopCount) {
		mFrameDurations = pFrameDurations;
		mCycleMillis = 0;
		for (long duration : pFrameDurations) {
			mCycleMillis += duration;
		}
		mLoopCount = pLoopCount;
		mElapsedMillis = 0;
		mAnimating = mCycleMillis > 0;
		step();
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (mAnimating) {
			mElapsedMillis += pSecondsElapsed * 1000;
			step();
		}
	}

	private void step() {
		if (!mAnimating) {
			return;
		}
		if (mLoopCount >= 0 && mElapsedMillis >= mCycleMillis * mLoopCount) {
			mAnimating = false;
			for (int i = mFrameDurations.length - 1; i >= 0; i--) {
				if (mFrameDurations[i] > 0) {
					mCurrentTileIndex = i;
					return;
				}
			}
		}
		float t = mElapsedMillis % mCycleMillis;
		for (int i = 0; i < mFrameDurations.length; i++) {
			if (t < mFrameDurations[i]) {
				mCurrentTileIndex = i;
				return;
			}
			t -= mFrameDurations[i];
		}
	}
}
