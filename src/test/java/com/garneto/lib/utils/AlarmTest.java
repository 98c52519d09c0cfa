/*
 * Uses Robolectric's alarm, service and notification shadows to check three things:
 * GzUtil.AlarmServiceOn schedules an RTC_WAKEUP alarm that starts MyAlarmService after the given
 * seconds; that service posts a notification whose text follows the default locale and opens the
 * named activity, then stops itself; and a boot broadcast after AlarmServiceOff schedules only the
 * time that was left. Because one test switches the default locale, restoreLocale puts back the
 * one captured when the class loaded, so later tests see the same start.
 */
package com.garneto.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.garneto.flybirdfree_G.Play;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSystem;

/** Job 19: the reminder that Main sets on leaving, and the service and boot receiver behind it. */
@RunWith(RobolectricTestRunner.class)
// The library reads System.currentTimeMillis(); instrumenting it puts that on the looper clock.
@Config(instrumentedPackages = "com.garneto.lib")
public class AlarmTest {
	/**
	 * Captured once when the class loads, before any test has changed it.
	 */
	private static final Locale START = Locale.getDefault();
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

	@After
	public void restoreLocale() {
		Locale.setDefault(START);
	}

	/**
	 * Builds, creates and starts the service with the alarm's saved intent (flags 0, start id 1).
	 * It requires that the service stopped itself, then returns whatever the shadow
	 * NotificationManager holds under id 2115638.
	 */
	private Notification remind(Intent service) {
		MyAlarmService started = Robolectric.buildService(MyAlarmService.class, service).create().startCommand(0, 1).get();
		assertTrue(shadowOf(started).isStoppedBySelf());
		return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2115638);
	}

	@Test
	public void alarmStartsTheReminderInTheDeviceLanguage() {
		GzUtil.getUtil(app, "Intro", "icon").AlarmServiceOn(600, "다시 하세요", "Play again");
		ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The 600 seconds passed in come out as 600_000 ms after the current clock time.
		assertEquals(ShadowSystem.currentTimeMillis() + 600_000, alarm.getTriggerAtMs());
		Intent service = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(MyAlarmService.class.getName(), service.getComponent().getClassName());

		// Before the switch the third argument is shown; after Locale.KOREA the second one is. The
		// same saved intent gives both, so the text is chosen when the service runs, not when the
		// alarm is set.
		assertEquals("Play again", remind(service).extras.getString(Notification.EXTRA_TEXT));
		Locale.setDefault(Locale.KOREA);
		Notification korean = remind(service);
		assertEquals("다시 하세요", korean.extras.getString(Notification.EXTRA_TEXT));
		// The first getUtil argument, "Intro", ends up joined to the package as
		// com.garneto.flybirdfree_G.Intro.
		Intent open = shadowOf(korean.contentIntent).getSavedIntent();
		assertEquals("com.garneto.flybirdfree_G.Intro", open.getComponent().getClassName());
	}

	@Test
	public void offCancelsAndBootSchedulesTheRest() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast is delivered on the main looper, so it must idle before the alarms are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(alarms.getScheduledAlarms().isEmpty()); // never switched off: nothing to resume
		GzUtil util = GzUtil.getUtil(app, "Intro", "icon");
		util.AlarmServiceOn(600, "ko", "en");
		// Off removes the pending alarm at once, before any boot.
		util.AlarmServiceOff();
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		// 100 of the 600 seconds pass here, so the boot should schedule the remaining 500 s, which
		// is 500_000 ms from now.
		Play.idle(100); // the device was off for 100 of the 600 seconds
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		ScheduledAlarm rest = alarms.getNextScheduledAlarm();
		assertEquals(ShadowSystem.currentTimeMillis() + 500_000, rest.getTriggerAtMs());
		assertEquals(MyAlarmService.class.getName(), shadowOf(rest.operation).getSavedIntent().getComponent().getClassName());
	}
}
