package com.garneto.lib.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Turns the screen on for a short while when a push message arrives.
 */
public class PushWakeLock {
	private static final long WAKE_TIME = 5000;

	public static void acquireWakeLock(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// Released by itself after WAKE_TIME milliseconds.
		PowerManager.WakeLock wakeLock = pm.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
				"GzLib:PushWakeLock");
		// With a timeout the lock releases itself, so no caller has to keep a reference to it.
		wakeLock.acquire(WAKE_TIME);
	}
}
