/* Stand-in for AndEngine (not the real engine): loads engine, resources and scene, and ticks the engine on the main looper while resumed. */
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class BaseGameActivity extends Activity {
	private static final long TICK_MILLIS = 16;

	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;

	/**
	 * The engine is updated on the main looper about every 16 ms, unlike AndEngine, where updates
	 * run on the engine's own update thread.
	 */
	private final Handler mTickHandler = new Handler(Looper.getMainLooper());
	private long mLastTick;
	private boolean mTicking;
	private boolean mInResume;
	private boolean mInPause;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (!mTicking || isFinishing()) {
				return; // a finishing activity is paused next on a device
			}
			long now = SystemClock.uptimeMillis();
			mEngine.onUpdate((now - mLastTick) / 1000f);
			mLastTick = now;
			if (mTicking) {
				mTickHandler.postDelayed(this, TICK_MILLIS);
			}
		}
	};

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public void onGameResumed() {
	}

	public void onGamePaused() {
	}

	public Engine getEngine() {
		return mEngine;
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = onLoadEngine();
		mRenderSurfaceView = new RenderSurfaceView(this, mEngine);
		setContentView(mRenderSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		onLoadResources();
		mEngine.setScene(onLoadScene());
		onLoadComplete();
	}

	/* The screens' onGameResumed/onGamePaused call super.onResume()/super.onPause() back: the flags stop that loop. */
	@Override
	protected void onResume() {
		if (mInResume) {
			return;
		}
		mInResume = true;
		try {
			super.onResume();
			onGameResumed();
		} finally {
			mInResume = false;
		}
		if (!mTicking) {
			mTicking = true;
			mLastTick = SystemClock.uptimeMillis();
			mTickHandler.postDelayed(mTick, TICK_MILLIS);
		}
	}

	@Override
	protected void onPause() {
		if (mInPause) {
			return;
		}
		mInPause = true;
		try {
			stopTicking();
			onGamePaused();
			super.onPause();
		} finally {
			mInPause = false;
		}
	}

	@Override
	protected void onDestroy() {
		stopTicking();
		super.onDestroy();
	}

	private void stopTicking() {
		mTicking = false;
		mTickHandler.removeCallbacks(mTick);
	}
}
