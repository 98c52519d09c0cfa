package com.garneto.flybirdfree_G;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.anddev.andengine.entity.shape.Shape;
import org.robolectric.Robolectric;

/** Plays the screens as a user would: touches on the game's view, and time on the looper's clock. */
public final class Play {
	private Play() {
	}

	public static void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object owner, String name) {
		try {
			return (T) field(owner.getClass(), name).get(owner);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	public static void set(Object owner, String name, Object value) {
		try {
			field(owner.getClass(), name).set(owner, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Class<?> type, String name) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new AssertionError("no field " + name + " in " + type);
	}

	/** A touch at a point of the 480x800 camera, dispatched on the screen's render view. */
	public static void touch(Activity screen, int action, float x, float y) {
		View view = get(screen, "mRenderSurfaceView");
		float px = view.getWidth() > 0 ? x * view.getWidth() / 480f : x;
		float py = view.getHeight() > 0 ? y * view.getHeight() / 800f : y;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Press and release in the middle of a shape. */
	public static void tap(Activity screen, Shape shape) {
		float x = shape.getX() + shape.getWidth() / 2;
		float y = shape.getY() + shape.getHeight() / 2;
		touch(screen, MotionEvent.ACTION_DOWN, x, y);
		touch(screen, MotionEvent.ACTION_UP, x, y);
	}

	/** The activity that the screen started next, started as Android would start it. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
