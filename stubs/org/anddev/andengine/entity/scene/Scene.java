/* Stand-in for AndEngine (not the real engine): layers of shapes, touch areas and the scene touch listener. */
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

import java.util.ArrayList;

public class Scene {
	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	public static class Layer {
		private final ArrayList<Shape> mEntities = new ArrayList<Shape>();

		public void addEntity(Shape pEntity) {
			mEntities.add(pEntity);
		}

		public boolean removeEntity(Shape pEntity) {
			return mEntities.remove(pEntity);
		}
	}

	private final Layer[] mLayers;
	private final ArrayList<Shape> mTouchAreas = new ArrayList<Shape>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mTouchAreaBindingEnabled;
	private Shape mBoundTouchArea;

	public Scene(int pLayerCount) {
		mLayers = new Layer[pLayerCount];
		for (int i = 0; i < pLayerCount; i++) {
			mLayers[i] = new Layer();
		}
	}

	public Layer getLayer(int pIndex) {
		return mLayers[pIndex];
	}

	/**
	 * Ignored in this stub, which draws nothing; in AndEngine this flag decides whether the
	 * scene's background is drawn.
	 */
	public void setBackgroundEnabled(boolean pEnabled) {
	}

	public void setTouchAreaBindingEnabled(boolean pEnabled) {
		mTouchAreaBindingEnabled = pEnabled;
	}

	public void registerTouchArea(Shape pArea) {
		mTouchAreas.add(pArea);
	}

	public void unregisterTouchArea(Shape pArea) {
		mTouchAreas.remove(pArea);
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pListener) {
		mOnSceneTouchListener = pListener;
	}

	public void onUpdate(float pSecondsElapsed) {
		for (Layer layer : mLayers) {
			for (Shape entity : new ArrayList<Shape>(layer.mEntities)) {
				entity.onUpdate(pSecondsElapsed);
			}
		}
	}

	/** To the bound area, else to the topmost area under the point that takes it, else to the listener. */
	public boolean onSceneTouchEvent(TouchEvent pEvent) {
		int action = pEvent.getAction();
		float x = pEvent.getX();
		float y = pEvent.getY();
		if (mBoundTouchArea != null && action != TouchEvent.ACTION_DOWN) {
			Shape area = mBoundTouchArea;
			if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
				mBoundTouchArea = null;
			}
			if (area.onAreaTouched(pEvent, x - area.getX(), y - area.getY())) {
				return true;
			}
		} else {
			for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
				Shape area = mTouchAreas.get(i);
				if (area.contains(x, y) && area.onAreaTouched(pEvent, x - area.getX(), y - area.getY())) {
					if (mTouchAreaBindingEnabled && action == TouchEvent.ACTION_DOWN) {
						mBoundTouchArea = area;
					}
					return true;
				}
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pEvent);
	}
}
