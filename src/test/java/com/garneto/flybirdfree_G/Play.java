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
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.robolectric.Robolectric;

/** Plays the screens as a user would: touches on the game's view, and time on the looper's clock. */
public final class Play {
	private Play() {
	}

	public static void idle(double seconds) {
		// Advances Robolectric's main looper clock, cut to whole milliseconds: 5.4 becomes 5400.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object owner, String name) {
		try {
			return (T) field(owner.getClass(), name).get(owner);
		} catch (IllegalAccessException e) {
			// Reflection failures become assertion errors, so tests fail instead of declaring
			// checked exceptions.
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
		// Searches the class first, then each superclass; the first field with the name wins.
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
		// Camera points are scaled to the view's pixels. A view not yet laid out (size 0) gets
		// them as they are; a 960-wide view turns x 240 into 480.
		float px = view.getWidth() > 0 ? x * view.getWidth() / 480f : x;
		float py = view.getHeight() > 0 ? y * view.getHeight() / 800f : y;
		long now = SystemClock.uptimeMillis();
		// The down and event times are the same, and meta state is 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
		view.dispatchTouchEvent(event);
		// The event goes back to the pool and must not be used after this.
		event.recycle();
	}

	/** Press and release in the middle of a shape. */
	public static void tap(Activity screen, Shape shape) {
		// getX and getY are the top-left, so half the size is added to reach the middle.
		float x = shape.getX() + shape.getWidth() / 2;
		float y = shape.getY() + shape.getHeight() / 2;
		touch(screen, MotionEvent.ACTION_DOWN, x, y);
		touch(screen, MotionEvent.ACTION_UP, x, y);
	}

	/** The activity that the screen started next, started as Android would start it. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity takes the intent off the queue, so each call sees the next one.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The shared game state as a new start of the free build has it (Robolectric keeps statics between tests). */
	public static void resetCommon() {
		Common.isFullVersion = false;
		Common.isSound = true;
		Common.isActionMode = false;
		Common.whichFrom = 0;
		Common.index = 1;
		Common.unlocked = 0;
		Common.score = 0;
		Arrays.fill(Common.starCount, 0);
		com.garneto.lib.utils.GzData.SELECTED_PROVIDER = 19; // this build is the Google market one
	}

	/** The shapes on one layer of the screen's scene, in the order they were added. */
	public static List<Shape> layer(Activity screen, int index) {
		Object[] layers = get(((org.anddev.andengine.ui.activity.BaseGameActivity) screen).getEngine().getScene(), "mLayers");
		return get(layers[index], "mEntities");
	}

	/** The asset image a sprite shows now. */
	public static String image(Shape sprite) {
		return ((Sprite) sprite).getTextureRegion().getTextureSource();
	}

	/** Calls a method of the owner, private ones too (found by name and number of arguments). */
	@SuppressWarnings("unchecked")
	public static <T> T call(Object owner, String name, Object... args) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				// The first method with this name and argument count wins, so overloads with the
				// same count cannot be told apart. invoke unboxes arguments, so 7 reaches an int
				// parameter.
				if (m.getName().equals(name) && m.getParameterCount() == args.length) {
					m.setAccessible(true);
					try {
						return (T) m.invoke(owner, args);
					} catch (IllegalAccessException e) {
						throw new AssertionError(e);
					} catch (InvocationTargetException e) {
						// Runtime exceptions are rethrown unwrapped, so tests see the game's own
						// exception.
						if (e.getCause() instanceof RuntimeException) {
							throw (RuntimeException) e.getCause();
						}
						throw new AssertionError(e.getCause());
					}
				}
			}
		}
		throw new AssertionError("no method " + name + " in " + owner.getClass());
	}
}
